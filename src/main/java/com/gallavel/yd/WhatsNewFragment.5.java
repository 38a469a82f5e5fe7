package com.gallavel.yd;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that shows up to six category rows. Each row is a horizontal strip of product tiles
 * built from a product search response. A tap on a tile opens ProductPageActivity with that
 * category's products.
 */
public class WhatsNewFragment extends Fragment implements
        Animation.AnimationListener {
    /**
     * Compared with each product's user_id so the user's own products are dropped. It must be set
     * before the task finishes; a null throws on the first product and stops rendering.
     */
    String user_id;
    String location;
    /**
     * Set to true only when the sixth row gets a tile. Nothing here sets it back to false.
     */
    boolean first_flag = false;
    /**
     * Rows are built only when this differs from the prompt text "Choose Your Location".
     */
    String searchproduct;
    LinearLayout firstlinear, secondlinear, thirdlinear, fourthlinear, fifthlinear, sixthlinear;
    HorizontalScrollView firsthorizontal;
    HorizontalScrollView secondhorizontal;
    HorizontalScrollView thirdhorizontal;
    HorizontalScrollView fourthhorizontal;
    HorizontalScrollView fifthhorizontal;
    HorizontalScrollView sixthhorizontal;
    RelativeLayout secondhorirel, thirdhorirel, fourthhorirel, fifthhorirel, sixthhorirel;
    RelativeLayout firsthorizontalrelative;
    ImageView categoryfirstimg, categorysecondimg, categorythirdimg, categoryfourthimg, categoryfifthimg, categorysixthimg;
    TextView categoryfirsttext, categorysecondtext, categorythirdtext, categoryfourthtext, categoryfifthtext, categorysixthtext;
    TextView firstcategory, secondcategory, thirdcategory, fourthcategory, fifthcategory, sixthcategory;
    TextView firstcounttext, secondcounttext, thirdcounttext, fourthcounttext, fifthcounttext, sixthcounttext;
    TextView firstheadtext, secondheadtext, thirdheadertext, fourthheadertext, fifthheadertext, sixthheadtext;


    /**
     * These three lists are parallel: index l is the same category in each. The same index also
     * picks the UI slot, 0 through 5.
     */
    ArrayList<String> category_id_list = new ArrayList<>();
    ArrayList<String> category_name_list = new ArrayList<>();
    ArrayList<String> category_image_list = new ArrayList<>();
    /**
     * Parallel per-product lists: index i is the same product in every search_ list from product
     * id through state id. Tiles and the click handler rely on that alignment.
     */
    ArrayList<String> search_product_id_list = new ArrayList<>();
    ArrayList<String> search_product_name_list = new ArrayList<>();
    ArrayList<String> search_product_price_list = new ArrayList<>();
    ArrayList<String> search_product_description_list = new ArrayList<>();
    /**
     * Together with search_product_image_id_list and search_image_product_id_list, this forms a
     * separate triple indexed per image, not per product. An image is linked to its product only
     * by the product id stored beside it.
     */
    ArrayList<String> search_product_image_list = new ArrayList<>();
    ArrayList<String> search_product_category_id_list = new ArrayList<>();
    ArrayList<String> search_product_image_id_list = new ArrayList<>();
    ArrayList<String> search_image_product_id_list = new ArrayList<>();
    ArrayList<String> search_user_id_list = new ArrayList<>();
    ArrayList<String> search_product_free_paid_list = new ArrayList<>();
    ArrayList<String> search_user_name_list = new ArrayList<>();
    ArrayList<String> search_user_image_list = new ArrayList<>();
    ArrayList<String> search_user_phone_list = new ArrayList<>();
    ArrayList<String> search_product_subcategory_id_list = new ArrayList<>();
    ArrayList<String> search_date_list = new ArrayList<>();
    ArrayList<String> search_location_list = new ArrayList<>();
    ArrayList<String> search_latitude_list = new ArrayList<>();
    ArrayList<String> search_longitude_list = new ArrayList<>();
    ArrayList<String> search_address_list = new ArrayList<>();
    ArrayList<String> search_favorite_flag_list = new ArrayList<>();
    ArrayList<String> search_state_id_list = new ArrayList<>();

    /**
     * These lists are rebuilt on every tile click with only the clicked category's products, then
     * sent as intent extras. They are cleared first so an earlier click leaves nothing behind.
     */
    ArrayList<String> new_search_product_id_list = new ArrayList<>();
    ArrayList<String> new_search_product_name_list = new ArrayList<>();
    ArrayList<String> new_search_product_price_list = new ArrayList<>();
    ArrayList<String> new_search_product_description_list = new ArrayList<>();
    ArrayList<String> new_search_product_image_list = new ArrayList<>();
    ArrayList<String> new_search_product_category_id_list = new ArrayList<>();
    ArrayList<String> new_search_product_image_id_list = new ArrayList<>();
    ArrayList<String> new_search_image_product_id_list = new ArrayList<>();
    ArrayList<String> new_search_user_id_list = new ArrayList<>();
    ArrayList<String> new_search_product_city_name_list = new ArrayList<>();
    ArrayList<String> new_search_product_free_paid_list = new ArrayList<>();
    ArrayList<String> new_search_user_name_list = new ArrayList<>();
    ArrayList<String> new_search_user_image_list = new ArrayList<>();
    ArrayList<String> new_search_user_phone_list = new ArrayList<>();
    ArrayList<String> new_search_product_subcategory_id_list = new ArrayList<>();
    ArrayList<String> new_search_date_list = new ArrayList<>();
    ArrayList<String> new_search_location_list = new ArrayList<>();
    ArrayList<String> new_search_latitude_list = new ArrayList<>();
    ArrayList<String> new_search_longitude_list = new ArrayList<>();
    ArrayList<String> new_search_address_list = new ArrayList<>();


    /**
     * onPostExecute runs on the main thread, which is why all view changes happen there. It reads
     * the json and success fields.
     */
    class SearchProductTask extends AsyncTask<String, String, String> {

        /**
         * When null, onPostExecute skips all parsing and only shows the retry message.
         */
        JSONObject json;
        /**
         * Compared as the string "true", not parsed as a boolean. It must be non-null whenever
         * json is non-null, or the equals call throws inside the try and nothing is rendered.
         */
        String success;

        @Override
        protected String doInBackground(String... params) {
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            if (json != null) {
                try {
                    // Only the exact lowercase string "true" counts as success.
                    if (success.equals("true")) {

                        JSONArray mainarray = json.getJSONArray("data");

                        Log.d("json arry", mainarray.toString());

                        // Products from every entry of "data" are flattened into the same lists,
                        // in response order.
                        for (int i = 0; i < mainarray.length(); i++) {

                            JSONObject mainjson = (JSONObject) mainarray.get(i);

                            JSONArray productarray = mainjson.getJSONArray("product_data");

                            Log.d("productarray", productarray.toString());

                            for (int k = 0; k < productarray.length(); k++) {
                                JSONObject productjson = (JSONObject) productarray.get(k);
                                // getString and getJSONArray throw JSONException when a key is
                                // missing. The outer catch then abandons the rest of the parse and
                                // the rendering.
                                String product_user_id = productjson.getString("user_id");

                                // the user's own products are left out
                                if (!user_id.equals(product_user_id)) {
                                    String new_user_id = product_user_id;
                                    String product_id = productjson.getString("product_id");
                                    String product_name = productjson.getString("title");
                                    String product_description = productjson.getString("description");
                                    String product_price = productjson.getString("price");
                                    String product_category_id = productjson.getString("category_id");
                                    String user_name = productjson.getString("user_name");
                                    String user_image = productjson.getString("user_image");
                                    String user_phone = productjson.getString("user_phone");
                                    String free_paid = productjson.getString("free_paid");
                                    String product_subcategory_id = productjson.getString("subcategory_id");
                                    // This local shadows the location field. The city_name value
                                    // goes into search_location_list.
                                    String location = productjson.getString("city_name");
                                    String date = productjson.getString("post_date");
                                    String latitude = productjson.getString("latitude");
                                    String longitude = productjson.getString("longitude");
                                    String address = productjson.getString("address");
                                    String favorite_flag = productjson.getString("favorite_flag");
                                    String state_id = productjson.getString("state_id");

                                    // Every getString above runs before the first add. A product
                                    // missing any key throws before any list grows, so the
                                    // eighteen product lists keep the same length.
                                    search_product_id_list.add(product_id);
                                    search_product_name_list.add(product_name);
                                    search_product_description_list.add(product_description);
                                    search_product_price_list.add(product_price);
                                    search_product_category_id_list.add(product_category_id);
                                    search_product_free_paid_list.add(free_paid);
                                    search_user_id_list.add(new_user_id);
                                    search_product_subcategory_id_list.add(product_subcategory_id);
                                    search_user_image_list.add(user_image);
                                    search_user_name_list.add(user_name);
                                    search_user_phone_list.add(user_phone);
                                    search_date_list.add(date);
                                    search_location_list.add(location);
                                    search_latitude_list.add(latitude);
                                    search_longitude_list.add(longitude);
                                    search_address_list.add(address);
                                    search_state_id_list.add(state_id);
                                    search_favorite_flag_list.add(favorite_flag);


                                    // A product can have any number of images, including none, so
                                    // image lists grow apart from product lists. For example, two
                                    // products with 3 and 1 images give product lists of length 2
                                    // and image lists of length 4.
                                    JSONArray productimagearray = productjson.getJSONArray("product_image_data");

                                    Log.d("json arry", productimagearray.toString());

                                    for (int l = 0; l < productimagearray.length(); l++) {
                                        JSONObject productimagejson = (JSONObject) productimagearray.get(l);

                                        String image_product_id = productimagejson.getString("product_id");
                                        String product_image_id = productimagejson.getString("product_image_id");
                                        String product_image = productimagejson.getString("image");

                                        search_product_image_list.add(product_image);
                                        search_image_product_id_list.add(image_product_id);
                                        search_product_image_id_list.add(product_image_id);

                                    }


                                }
                            }


                        }


                        // While the prompt text is still set, the category rows are left as they
                        // are.
                        if (!searchproduct.equals("Choose Your Location")) {


                            // l picks both the category and its fixed UI slot. Only l from 0 to 5
                            // has a branch, so categories past the sixth get no row.
                            for (int l = 0; l <= category_id_list.size(); l++) {

                                // Reset for each category so the count and the 20-tile limit start
                                // from zero per row. Without it, later rows would count earlier
                                // categories' matches.
                                limit_size.clear();
                                if (l == 0) {


                                    categoryfirsttext.setText(category_name_list.get(l));
                                    firstcategory.setText(category_id_list.get(l));

                                    // Category icon resized to 60x60; the placeholder shows while
                                    // it loads.
                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);



                                    // Products are scanned in list order, so tiles appear in
                                    // response order.
                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            // only the first 20 products of a category get a tile
                                            if (limit_size.size() < 21) {

                                                // The row becomes visible only once a match exists.
                                                // A category with no products keeps the visibility
                                                // the row already had.
                                                firsthorizontalrelative.setVisibility(View.VISIBLE);
                                                firstheadtext.setText(category_name_list.get(l));
                                                firsthorizontal.setVisibility(View.VISIBLE);
                                                // Groups the views of one tile; a new holder is made
                                                // for each tile.
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                // A fresh product_list layout is inflated for every
                                                // product, and its productlinear view is appended to
                                                // this row's strip.
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                firstlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);
                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                // Only the exact lowercase "free" shows "Free"; any
                                                // other value shows the price.
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    // Rupee sign, a space, then the raw price string
                                                    // with no formatting, e.g. "1500" becomes "₹ 1500".
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                // This shared list is reused for every tile and
                                                // refilled with this product's images. Only the
                                                // first entry is shown, resized to 200x200.
                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                // A product with no images makes get(0) throw. The
                                                // local catch keeps the tile and the loop going, and
                                                // Picasso is never called, so the tile keeps the
                                                // image from its layout.
                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // Each pass replaces the tag and the listener, so
                                                // only the last pass counts. The tag ends as
                                                // limit_size.size() - 1, which is this tile's
                                                // 0-based place among its category's matches. For
                                                // example, the third matching product gets tag 2.
                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // pos is the tile's place within its category, taken
                                                            // from the tag set below.
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            // The category index is a literal because l is not
                                                            // effectively final and cannot be read inside the
                                                            // listener. This literal must stay equal to the slot
                                                            // index of the enclosing branch, here 0.
                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                if(category_id_list.get(0).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }
                                                            }
                                                            // Image lists are passed whole, not filtered by
                                                            // category. Images are tied to products only through
                                                            // image_product_id.
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }

                                                            // Each extra key must stay exactly as written,
                                                            // "favroite_flag" included, for the values to be
                                                            // found by that name.
                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            // Tiles and the filtered lists both follow response
                                                            // order, so the tile tagged n matches entry n of the
                                                            // new_search lists. Tags only reach 19 because at
                                                            // most 20 tiles are made.
                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }
                                    // Counts every match, including those past the 20 that got
                                    // tiles. For example, 27 matches give 20 tiles and "There are
                                    // total 27 items".
                                    firstcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 1) {
                                    // Slot 1: the same steps as slot 0, drawn into secondlinear.
                                    categorysecondtext.setText(category_name_list.get(l));
                                    secondcategory.setText(category_id_list.get(l));


                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                secondhorirel.setVisibility(View.VISIBLE);
                                                secondheadtext.setText(category_name_list.get(l));
                                                secondhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                secondlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);




                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());


                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 1 must match this slot's index.
                                                                if(category_id_list.get(1).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    secondcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 2) {
                                    // Slot 2: the same steps, drawn into thirdlinear.
                                    categorythirdtext.setText(category_name_list.get(l));
                                    thirdcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                thirdhorirel.setVisibility(View.VISIBLE);
                                                thirdheadertext.setText(category_name_list.get(l));
                                                thirdhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                thirdlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 2 must match this slot's index.
                                                                if(category_id_list.get(2).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    thirdcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 3) {
                                    // Slot 3: the same steps, drawn into fourthlinear.
                                    categoryfourthtext.setText(category_name_list.get(l));
                                    fourthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                fourthhorirel.setVisibility(View.VISIBLE);
                                                fourthheadertext.setText(category_name_list.get(l));
                                                fourthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                fourthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);


                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 3 must match this slot's index.
                                                                if(category_id_list.get(3).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    fourthcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 4) {
                                    // Slot 4: the same steps, drawn into fifthlinear.
                                    categoryfifthtext.setText(category_name_list.get(l));
                                    fifthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);


                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                fifthhorirel.setVisibility(View.VISIBLE);
                                                fifthheadertext.setText(category_name_list.get(l));
                                                fifthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                fifthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 4 must match this slot's index.
                                                                if(category_id_list.get(4).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    fifthcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 5) {
                                    // Slot 5, the last slot; categories after this one are never
                                    // drawn.
                                    categorysixthtext.setText(category_name_list.get(l));
                                    sixthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);


                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                // Only this slot sets first_flag, and only when it
                                                // receives at least one tile.
                                                first_flag = true;
                                                sixthhorirel.setVisibility(View.VISIBLE);
                                                sixthheadtext.setText(category_name_list.get(l));
                                                sixthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                sixthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);


                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 5 must match this slot's index.
                                                                if(category_id_list.get(5).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }


                                            }
                                        }

                                    }

                                    // Same count rule as the other rows: all matches are counted,
                                    // not just the 20 tiles.
                                    sixthcounttext.setText("There are total " + limit_size.size() + " items");
                                }
                            }
                        }


                    } else {

                        // Unlike the success path, this loop stops at the list size, so fewer than
                        // six categories fill only the matching slots. Category ids are not
                        // written here.
                        for (int i = 0; i < category_id_list.size(); i++) {
                            if (i == 0) {
                                categoryfirsttext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);
                                // Hidden with GONE so the row takes no space when there are no
                                // results.
                                firsthorizontalrelative.setVisibility(View.GONE);
                            } else if (i == 1) {
                                categorysecondtext.setText(category_name_list.get(i));
                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);
                                secondhorirel.setVisibility(View.GONE);

                            } else if (i == 2) {
                                categorythirdtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);
                                thirdhorirel.setVisibility(View.GONE);
                            } else if (i == 3) {
                                categoryfourthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);
                                fourthhorirel.setVisibility(View.GONE);

                            } else if (i == 4) {
                                categoryfifthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);
                                fifthhorirel.setVisibility(View.GONE);

                            } else if (i == 5) {
                                categorysixthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);
                                sixthhorirel.setVisibility(View.GONE);
                            }
                        }


                        // The rows are hidden before the message is shown.
                        Alert_show.show_errormsg(msg, getActivity());
                    }
                } catch (Exception e) {
                    // A failure leaves any rows and tiles already built in place; the rest of the
                    // rendering is skipped.
                    e.printStackTrace();
                }
            } else {
                // No response at all: the views are left untouched and only a retry message is
                // shown.
                Alert_show.show_infomsg("Please try after sometime", getActivity());
            }
            // Runs after all three paths, including after the catch below, so the progress
            // indicator closes even when parsing fails partway.
            mProgressHUD.dismiss();
        }
    }

}
