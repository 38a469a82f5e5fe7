package com.gallavel.yd;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen built from one server response. It fills a slider pager, a home image or text, and
 * up to six category strips of product cards. Tapping a card opens ProductPageActivity with that
 * card's category.
 */
public class WhatsNewFragment extends Fragment implements Animation.AnimationListener {

    /**
     * Receives its adapter only after the response has been handled.
     */
    ViewPager myPager = null;


    /**
     * Per-slot header and count views, first to sixth. The names do not follow one pattern, so
     * each slot branch must use its own set.
     */
    TextView hometext, firstheadtext, secondheadtext, thirdheadertext, fourthheadertext, fifthheadertext, sixthheadtext;
    TextView firstcounttext, secondcounttext, thirdcounttext, fourthcounttext, fifthcounttext, sixthcounttext;

    /**
     * Each of these receives the raw category id of its slot as text.
     */
    TextView firstcategory, secondcategory, thirdcategory, fourthcategory, fifthcategory, sixthcategory;
    /**
     * Category name labels beside the six icons.
     */
    TextView categoryfirsttext,categorysecondtext,categorythirdtext,categoryfourthtext,categoryfifthtext,categorysixthtext;
    ImageView place_image, shop_img;
    ImageView categoryfirstimg, categorysecondimg, categorythirdimg, categoryfourthimg, categoryfifthimg, categorysixthimg;

    /**
     * The six product strips. Each is shown only once its category has a kept product.
     */
    HorizontalScrollView firsthorizontal, secondhorizontal, thirdhorizontal, fourthhorizontal, fifthhorizontal, sixthhorizontal;
    RelativeLayout firsthorizontalrelative, secondhorirel, thirdhorirel, fourthhorirel, fifthhorirel, sixthhorirel;
    /**
     * Product cards are added into these, one per shown product, in match order.
     */
    LinearLayout firstlinear, secondlinear, thirdlinear, fourthlinear, fifthlinear, sixthlinear;

    /**
     * city_id and user_id drive the product filter, searchproduct decides whether strips are
     * built, and location is copied into every kept product.
     */
    String city_id, location, searchproduct, user_id;
    /**
     * Becomes true only when the sixth strip gets a card.
     */
    boolean first_flag = false;

    /**
     * The three category lists are parallel, one entry per category in response order. They are
     * also what gets saved to preferences.
     */
    ArrayList<String> category_id_list = new ArrayList<String>();
    ArrayList<String> category_name_list = new ArrayList<String>();
    ArrayList<String> category_image_list = new ArrayList<String>();
    ArrayList<String> city_name_list = new ArrayList<String>();
    ArrayList<String> city_id_list = new ArrayList<String>();
    /**
     * The three slider lists are parallel, one entry per slider, and feed the pager.
     */
    ArrayList<String> slider_image_list = new ArrayList<String>();
    ArrayList<String> slider_id_list = new ArrayList<String>();
    ArrayList<String> slider_url_list = new ArrayList<String>();
    /**
     * The product and user lists below, through state_id_list, are parallel: index i in each one
     * is the same listing. All are only ever appended to while parsing.
     */
    ArrayList<String> product_id_list = new ArrayList<String>();
    ArrayList<String> product_name_list = new ArrayList<String>();
    ArrayList<String> product_price_list = new ArrayList<String>();
    ArrayList<String> product_description_list = new ArrayList<String>();
    ArrayList<String> product_image_list = new ArrayList<String>();
    ArrayList<String> product_category_id_list = new ArrayList<String>();
    /**
     * The image lists are parallel to each other, one entry per image rather than per product.
     */
    ArrayList<String> product_image_id_list = new ArrayList<String>();
    ArrayList<String> image_product_id_list = new ArrayList<String>();
    ArrayList<String> user_id_list = new ArrayList<String>();
    ArrayList<String> product_city_name_list = new ArrayList<String>();
    ArrayList<String> product_free_paid_list = new ArrayList<String>();
    ArrayList<String> user_name_list = new ArrayList<String>();
    ArrayList<String> user_image_list = new ArrayList<String>();
    ArrayList<String> user_phone_list = new ArrayList<String>();
    ArrayList<String> product_subcategory_id_list = new ArrayList<String>();
    ArrayList<String> date_list = new ArrayList<String>();
    ArrayList<String> location_list = new ArrayList<String>();
    ArrayList<String> latitude_list = new ArrayList<String>();
    ArrayList<String> longitude_list = new ArrayList<String>();
    ArrayList<String> address_list = new ArrayList<String>();
    ArrayList<String> favorite_flag_list = new ArrayList<String>();
    ArrayList<String> state_id_list = new ArrayList<String>();
    /**
     * The new_ lists hold the products of one tapped category. They are rebuilt on every tap and
     * handed to ProductPageActivity.
     */
    ArrayList<String> new_product_id_list = new ArrayList<String>();
    ArrayList<String> new_product_name_list = new ArrayList<String>();
    ArrayList<String> new_product_price_list = new ArrayList<String>();
    ArrayList<String> new_product_description_list = new ArrayList<String>();
    ArrayList<String> new_product_image_list = new ArrayList<String>();
    ArrayList<String> new_product_category_id_list = new ArrayList<String>();
    ArrayList<String> new_product_image_id_list = new ArrayList<String>();
    ArrayList<String> new_image_product_id_list = new ArrayList<String>();
    ArrayList<String> new_user_id_list = new ArrayList<String>();
    ArrayList<String> new_product_city_name_list = new ArrayList<String>();
    ArrayList<String> new_product_free_paid_list = new ArrayList<String>();
    ArrayList<String> new_user_name_list = new ArrayList<String>();
    ArrayList<String> new_user_image_list = new ArrayList<String>();
    ArrayList<String> new_user_phone_list = new ArrayList<String>();
    ArrayList<String> new_product_subcategory_id_list = new ArrayList<String>();


    /**
     * Loads the home data. onPostExecute runs on the main thread and needs the fragment attached,
     * since it calls getActivity() throughout.
     */
    class GetAllProductTask extends AsyncTask<String, String, String> {

        /**
         * The parsed response. null means nothing usable came back.
         */
        JSONObject json;

        /**
         * success gates the main branch, and msg is the text shown when it is not "true".
         */
        String success, msg;

        /**
         * Reads json, success and msg rather than result. The lists are only appended to here and
         * none is cleared first, so a second run adds to the first run's entries.
         */
        @Override
        protected void onPostExecute(String result) {

            // A null json takes the info-message branch. The pager and progress steps at the end
            // run either way.
            if (json != null) {
                try {
                    // success is compared as the text "true", so it must be set whenever json is.
                    // Any other value takes the error branch and shows msg.
                    if (success.equals("true")) {
                        // Each state carries its own array of cities.
                        JSONArray statearray = json.getJSONArray("state_record");
                        for (int i = 0; i < statearray.length(); i++) {

                            JSONObject statejson = (JSONObject) statearray.get(i);

                            JSONArray cityArray = statejson.getJSONArray("city_record");

                            Log.d("json arry", cityArray.toString());

                            // A "City" entry goes in ahead of each state's cities. city_name_list
                            // therefore runs one longer per state than city_id_list: two states of
                            // three cities each give 8 names against 6 ids, so the two lists do
                            // not share indices.
                            city_name_list.add("City");
                            for (int j = 0; j < cityArray.length(); j++) {
                                JSONObject cityjson = (JSONObject) cityArray.get(j);

                                // This city_id is local to the loop and hides the field only
                                // inside it. The product filter further down reads the field.
                                String city_id = cityjson.getString("city_id");
                                String city_name = cityjson.getString("city_name");

                                city_id_list.add(city_id);
                                city_name_list.add(city_name);

                            }

                        }

                        // Sliders are parsed before categories, so a failure in the category data
                        // still leaves them for the pager.
                        JSONArray sliderArray = json.getJSONArray("sliderimage");
                        for (int j = 0; j<sliderArray.length(); j++){
                            JSONObject sliderjson = (JSONObject) sliderArray.get(j);

                            String slider_id = sliderjson.getString("slider_id");
                            String slider_image = sliderjson.getString("image");
                            String slider_url = sliderjson.getString("url");

                            slider_id_list.add(slider_id);
                            slider_image_list.add(slider_image);
                            slider_url_list.add(slider_url);

                        }

                        // Categories nest subcategories, subcategories nest products, and products
                        // nest images. A missing key at any level throws JSONException and ends
                        // parsing at the outer catch.
                        JSONArray categoryArray = json.getJSONArray("categoryrecord");

                        for (int k = 0; k < categoryArray.length(); k++) {
                            JSONObject categoryjson = (JSONObject) categoryArray.get(k);

                            String category_id = categoryjson.getString("category_id");
                            String category_image = categoryjson.getString("categoryimage");
                            String category_name = categoryjson.getString("category");
                            String cat_name = category_name.toLowerCase();
                            // Lower-cases the whole name, then upper-cases its first letter, so
                            // "HOME DECOR" becomes "Home decor". An empty name makes substring(0,
                            // 1) throw, which ends the whole parse at the outer catch.
                            String capital = cat_name.substring(0, 1).toUpperCase() + cat_name.substring(1, cat_name.length());

                            JSONArray subcategoryArray = categoryjson.getJSONArray("subcategory_data");

                            for (int l = 0; l < subcategoryArray.length(); l++) {
                                JSONObject subcategoryjson = (JSONObject) subcategoryArray.get(l);

                                String subcategory_category_id = subcategoryjson.getString("category_id");
                                String subcategory_id = subcategoryjson.getString("subcategory_id");
                                String subcategory_name = subcategoryjson.getString("subcategory");
                                String subcategory_image = subcategoryjson.getString("subcategoryimage");

                                // Products are read from every subcategory. The strip a product
                                // appears in is chosen later by the product's own category_id.
                                JSONArray productarray = subcategoryjson.getJSONArray("product_data");

                                for (int m = 0; m < productarray.length(); m++) {
                                    JSONObject productjson = (JSONObject) productarray.get(m);

                                    // Both ids are read before the filter, because the filter
                                    // needs them even for skipped listings.
                                    String new_city_id = productjson.getString("city_id");
                                    String new_user_id = productjson.getString("user_id");

                                    // Listings posted by the current user are left out. Of the
                                    // rest, only those whose city_id equals the fragment's city_id
                                    // are kept. Both checks are exact string comparisons, so "7"
                                    // and "07" differ.
                                    if (!(new_user_id.equals(user_id))) {
                                        // This city_id is the field again, because the local of
                                        // the same name in the city loop is out of scope here.
                                        if (city_id.equals(new_city_id)) {

                                            String product_category_id = productjson.getString("category_id");
                                            String city_name = productjson.getString("city_name");
                                            // From here on, user_id names the poster of this
                                            // listing, not the field. The comparison above already
                                            // used the field.
                                            String user_id = new_user_id;
                                            String product_id = productjson.getString("product_id");
                                            String product_name = productjson.getString("title");
                                            String product_description = productjson.getString("description");
                                            String product_price = productjson.getString("price");
                                            String user_name = productjson.getString("user_name");
                                            String user_image = productjson.getString("user_image");
                                            String user_phone = productjson.getString("user_phone");
                                            String free_paid = productjson.getString("free_paid");
                                            String product_subcategory_id = productjson.getString("subcategory_id");
                                            String date = productjson.getString("post_date");
                                            String address = productjson.getString("address");
                                            String latitude = productjson.getString("latitude");
                                            String longitude = productjson.getString("longitude");
                                            String state_id = productjson.getString("state_id");
                                            // The flag is kept as the raw string the response
                                            // sends.
                                            String favroite_flag = productjson.getString("favorite_flag");

                                            // These product and user lists are appended together,
                                            // one entry each per kept product, so the same index
                                            // in any of them refers to one listing. Every later
                                            // lookup by r, j or pos relies on that alignment.
                                            // Adding a field means adding it here, in every new_
                                            // copy loop and in the intent.
                                            product_id_list.add(product_id);
                                            product_name_list.add(product_name);
                                            product_description_list.add(product_description);
                                            product_price_list.add(product_price);
                                            product_category_id_list.add(product_category_id);
                                            product_city_name_list.add(city_name);
                                            product_free_paid_list.add(free_paid);
                                            user_id_list.add(user_id);
                                            user_name_list.add(user_name);
                                            user_image_list.add(user_image);
                                            user_phone_list.add(user_phone);
                                            product_subcategory_id_list.add(product_subcategory_id);
                                            date_list.add(date);
                                            // location is the fragment's field, not a value from
                                            // the response, so every entry in location_list is the
                                            // same string.
                                            location_list.add(location);
                                            address_list.add(address);
                                            latitude_list.add(latitude);
                                            longitude_list.add(longitude);
                                            state_id_list.add(state_id);
                                            favorite_flag_list.add(favroite_flag);

                                            // Images live in their own parallel lists, with any
                                            // number per product, including none. They are tied
                                            // back to a product only by matching
                                            // image_product_id_list against product_id_list.
                                            JSONArray productimagearray = productjson.getJSONArray("product_image_data");

                                            Log.d("json arry", productimagearray.toString());

                                            for (int n = 0; n < productimagearray.length(); n++) {
                                                JSONObject productimagejson = (JSONObject) productimagearray.get(n);

                                                // The image's product_id is the join key to its
                                                // listing. The image's order in the response decides
                                                // which image becomes the card thumbnail.
                                                String image_product_id = productimagejson.getString("product_id");
                                                String product_image_id = productimagejson.getString("product_image_id");
                                                String product_image = productimagejson.getString("image");

                                                // Appended together so that index k matches across
                                                // all three image lists.
                                                product_image_list.add(product_image);
                                                image_product_id_list.add(image_product_id);
                                                product_image_id_list.add(product_image_id);

                                            }
                                        }

                                    }

                                    // This runs once per product in the subcategory, whether the
                                    // product was kept or not. A subcategory with three products
                                    // therefore adds three identical entries, and one with no
                                    // products adds none.
                                    subcategory_category_id_list.add(subcategory_category_id);
                                    subcategory_id_list.add(subcategory_id);
                                    subcategory_image_list.add(subcategory_image);
                                    subcategory_name_list.add(subcategory_name);
                                }
                            }

                            // A category is added only after its subcategories and products have
                            // been walked. Categories keep the response order, and that order
                            // alone decides which of the six slots each one lands in.
                            category_id_list.add(category_id);
                            category_image_list.add(category_image);
                            // The capitalised name is stored, not the raw one, so headers and
                            // saved names use it.
                            category_name_list.add(capital);
                        }

                            // Custom Home Image or Description

                            JSONArray homeimageArray = json.getJSONArray("home_image_data");

                            Log.d("json arry", homeimageArray.toString());

                            for (int o = 0; o < homeimageArray.length(); o++) {
                                JSONObject homeimagejson = (JSONObject) homeimageArray.get(o);

                                // Both fields are required on every entry, even when one is "NA".
                                String description = homeimagejson.getString("description");
                                final String home_image = homeimagejson.getString("image");

                                // "NA" marks an absent value. An image takes precedence over a
                                // description. When both are "NA" nothing changes, and with
                                // several entries the last one carrying a value decides what
                                // shows.
                                if (!(home_image.equals("NA"))) {
                                    shop_img.setVisibility(View.VISIBLE);
                                    hometext.setVisibility(View.GONE);

                                    // Picasso loads off the main thread and calls back on it, so
                                    // the callback may change views. The fragment must still be
                                    // attached when this runs, since getActivity() supplies the
                                    // context.
                                    Picasso.with(getActivity()).load(home_image).into(shop_img, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // place_image is hidden only once the image has
                                            // loaded. On error it stays, while shop_img has
                                            // already been made visible.
                                            place_image.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });


                                } else if (!(description.equals("NA"))) {
                                    // The description is shown only when there is no image. It
                                    // replaces the image area rather than adding to it.
                                    shop_img.setVisibility(View.GONE);
                                    hometext.setVisibility(View.VISIBLE);

                                    // The description text is shown exactly as received.
                                    hometext.setText(description);


                                }
                            }

                            // Strips are built only when searchproduct holds exactly this text.
                            // For any other value the response is still parsed and the categories
                            // still saved, but no strip or count text is filled.
                            if (searchproduct.equals("Choose Your Location")) {

                                // Any exception while filling the strips stops the remaining slots
                                // here. The home image, sliders and saved categories are
                                // unaffected, because they are handled outside this try.
                                try {
                                    // Slots 0 to 5 each have their own fixed set of views. A
                                    // category at index 6 or above matches no branch and gets no
                                    // strip, but it is still saved to preferences below.
                                    for (int q = 0; q <= category_id_list.size(); q++) {
                                        // limit_size is shared by all six slots and counts matches
                                        // for the current category only, so it has to be emptied
                                        // before each one. Otherwise the second slot would start
                                        // from the first slot's count and hit the 20-card limit
                                        // early.
                                        limit_size.clear();
                                        if (q == 0) {

                                            categoryfirsttext.setText(category_name_list.get(q));
                                            // Shows the category id itself, not its name.
                                            firstcategory.setText(category_id_list.get(q));

                                            // Category icons are scaled to 60 by 60 pixels, and
                                            // user_pic is shown while they load.
                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {
                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    // The category id string is stored only to count
                                                    // matches. Its size is what limits the cards and
                                                    // feeds the count text.
                                                    limit_size.add(product_category_id_list.get(r));

                                                    // Cards are built only for the first 20 matches in a
                                                    // category. Later matches still grow limit_size, so
                                                    // the count text reports the full total. With 25
                                                    // matches the strip holds 20 cards and the text
                                                    // reads "There are total 25 items".
                                                    if (limit_size.size() < 21) {

                                                        // The strip and its header are made visible only
                                                        // once the category has a first match. A category
                                                        // with no products leaves them as the layout set
                                                        // them.
                                                        firsthorizontalrelative.setVisibility(View.VISIBLE);
                                                        firstheadtext.setText(category_name_list.get(q));
                                                        firsthorizontal.setVisibility(View.VISIBLE);

                                                        // This local class is declared anew in each slot,
                                                        // because a local class is visible only inside the
                                                        // block that declares it.
                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        // final so the holder can be reached from code
                                                        // nested in this block.
                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        // Inflated without a parent, so layout parameters on
                                                        // the row's root element are not applied.
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        // The strip grows by one card per shown match, in
                                                        // match order, which is the order the tag and pos
                                                        // rely on.
                                                        firstlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        // Fonts are read from assets again for every card.
                                                        // The file names must match the asset files exactly,
                                                        // including the spaces in the regular font's name. A
                                                        // missing file throws, which stops the remaining
                                                        // slots at the catch below.
                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        // Regular face for the name and bold for the price.
                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            // Concatenated as received, with no number
                                                            // formatting.
                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        // multiple_images_list is shared across cards. It is
                                                        // rebuilt here for each card, so get(0) is this
                                                        // product's first image in response order.
                                                        multiple_images_list.clear();

                                                        // Linear scan over all images for each card, keeping
                                                        // those whose product id matches this card's
                                                        // product.
                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        // A product with no images makes get(0) throw. The
                                                        // catch leaves the thumbnail as the layout defines
                                                        // it, and the card stays in the strip.
                                                        try {
                                                            // The product's first image, scaled to 200 by 200
                                                            // pixels, with bg_image shown while it loads.
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // After this loop the tag holds limit_size.size() -
                                                            // 1, which is this row's zero-based position among
                                                            // the category's matching products. The third match
                                                            // gets tag 2, for example. Each pass replaces the
                                                            // listener set on the pass before, so only the last
                                                            // one stays attached and every pass sees the same
                                                            // row.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                            // pos indexes the new_ lists built below. Those
                                                                            // lists hold this category's products in the same
                                                                            // order the rows were added to the strip, so the
                                                                            // third card maps to new_product_id_list.get(2).
                                                                            // Only the first 20 matches get a card, so pos stays
                                                                            // below 20 even when the filtered lists are longer.
                                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                                            // The new_ lists are fragment fields shared by every
                                                                            // card of every slot, so each tap empties them
                                                                            // before filling them again. Without the clearing, a
                                                                            // second tap would send the earlier category's
                                                                            // products ahead of this one's, and pos would point
                                                                            // at the wrong entry.
                                                                            new_product_id_list.clear();
                                                                            new_product_name_list.clear();
                                                                            new_product_price_list.clear();
                                                                            new_product_description_list.clear();
                                                                            new_product_image_list.clear();
                                                                            new_product_category_id_list.clear();
                                                                            new_product_image_id_list.clear();
                                                                            new_image_product_id_list.clear();
                                                                            new_user_id_list.clear();
                                                                            new_product_city_name_list.clear();
                                                                            new_product_free_paid_list.clear();
                                                                            new_user_name_list.clear();
                                                                            new_user_image_list.clear();
                                                                            new_user_phone_list.clear();
                                                                            new_product_subcategory_id_list.clear();
                                                                            new_date_list.clear();
                                                                            new_location_list.clear();
                                                                            new_latitude_list.clear();
                                                                            new_longitude_list.clear();
                                                                            new_address_list.clear();
                                                                            new_favorite_flag_list.clear();
                                                                            new_state_id_list.clear();


                                                                            // The category index is written as the literal 0
                                                                            // because the loop variable q is not final and
                                                                            // cannot be read from inside the anonymous listener.
                                                                            // Each slot's listener uses its own slot number here
                                                                            // and in the log calls, and that number has to match
                                                                            // the branch it sits in.
                                                                            for (int j = 0; j < product_category_id_list.size(); j++) {

                                                                                Log.d("category_name", category_name_list.get(0));
                                                                                Log.d("category_id", category_id_list.get(0));
                                                                                Log.d("product_category_id", product_category_id_list.get(j));
                                                                                Log.d("pos", "0");
                                                                                // The card list and this filtered list walk
                                                                                // product_category_id_list in the same order, so the
                                                                                // positions agree.
                                                                                if (category_id_list.get(0).equals(product_category_id_list.get(j))) {
                                                                                    new_product_id_list.add(product_id_list.get(j));
                                                                                    new_product_name_list.add(product_name_list.get(j));
                                                                                    new_product_price_list.add(product_price_list.get(j));
                                                                                    new_product_description_list.add(product_description_list.get(j));
                                                                                    Log.d("what description_list", product_description_list.toString());
                                                                                    new_product_category_id_list.add(product_category_id_list.get(j));
                                                                                    new_user_id_list.add(user_id_list.get(j));
                                                                                    new_product_city_name_list.add(product_city_name_list.get(j));
                                                                                    new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                                    new_user_name_list.add(user_name_list.get(j));
                                                                                    new_user_image_list.add(user_image_list.get(j));
                                                                                    new_user_phone_list.add(user_phone_list.get(j));
                                                                                    new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                                    new_date_list.add(date_list.get(j));
                                                                                    new_location_list.add(location_list.get(j));
                                                                                    new_latitude_list.add(latitude_list.get(j));
                                                                                    new_longitude_list.add(longitude_list.get(j));
                                                                                    new_address_list.add(address_list.get(j));
                                                                                    new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                                    new_state_id_list.add(state_id_list.get(j));

                                                                                }
                                                                            }
                                                                            // The image lists are passed whole, covering every
                                                                            // kept product in the city and not only this
                                                                            // category. image_product_id_list runs parallel to
                                                                            // product_image_list and product_image_id_list, so
                                                                            // the receiving screen can join images to any
                                                                            // product by id.
                                                                            new_image_product_id_list.addAll(image_product_id_list);
                                                                            new_product_image_list.addAll(product_image_list);
                                                                            new_product_image_id_list.addAll(product_image_id_list);

                                                                            multiple_images_list.clear();

                                                                            for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                                if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                                    multiple_images_list.add(product_image_list.get(k));
                                                                                }

                                                                            }


                                                                        // These keys must match what ProductPageActivity
                                                                        // reads. "favroite_flag" is spelled as it stands.
                                                                        // "product_location" carries the city names, and
                                                                        // "position" is pos into the filtered lists.
                                                                        Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                        in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                        in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                        in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                        in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                        in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                        in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                        in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                        in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                        in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                        in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                        in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                        in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                        in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                        in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                        in.putStringArrayListExtra("date", new_date_list);
                                                                        in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                        in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                        in.putStringArrayListExtra("address", new_address_list);
                                                                        // The key is spelled as it stands and must match the
                                                                        // reader's key exactly.
                                                                        in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                        in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                        in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                        // pos is a row position within this category, not an
                                                                        // index into the full product lists.
                                                                        in.putExtra("position", pos);
                                                                        // The extras hold references to the shared new_
                                                                        // lists. The next tap clears and refills those same
                                                                        // lists.
                                                                        startActivity(in);

                                                                }
                                                            });

                                                        }
                                                    }

                                                }



                                            }
                                            // limit_size now counts every product of this
                                            // category, not only the cards shown. With no match it
                                            // reads 0, and the strip's visibility is left as the
                                            // layout set it.
                                            firstcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 1) {

                                            categorysecondtext.setText(category_name_list.get(q));
                                            secondcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the second category
                                                    // get a card. The count below still includes the
                                                    // rest.
                                                    if (limit_size.size() < 21) {

                                                        secondhorirel.setVisibility(View.VISIBLE);
                                                        secondheadtext.setText(category_name_list.get(q));
                                                        secondhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        secondlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The same rule applies as in the first slot: the
                                                            // tag ends as this card's position among the second
                                                            // category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // pos indexes the second category's filtered lists,
                                                                    // in card order.
                                                                    int pos = Integer.parseInt(v.getTag().toString());

                                                                    // These are the same shared lists every slot uses,
                                                                    // emptied before this category's products are copied
                                                                    // in.
                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 1 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(1));
                                                                        Log.d("category_id", category_id_list.get(1));
                                                                        Log.d("pos", "1");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(1).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);

                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the second category's matches,
                                            // shown or not.
                                            secondcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 2) {


                                            categorythirdtext.setText(category_name_list.get(q));
                                            thirdcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {

                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the third category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        thirdhorirel.setVisibility(View.VISIBLE);
                                                        thirdheadertext.setText(category_name_list.get(q));
                                                        thirdhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        thirdlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // third category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 2 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(2));
                                                                        Log.d("category_id", category_id_list.get(2));
                                                                        Log.d("pos", "2");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(2).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);

                                                                    multiple_images_list.clear();
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the third category's matches,
                                            // shown or not.
                                            thirdcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 3) {


                                            categoryfourthtext.setText(category_name_list.get(q));
                                            fourthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the fourth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        fourthhorirel.setVisibility(View.VISIBLE);
                                                        fourthheadertext.setText(category_name_list.get(q));
                                                        fourthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        fourthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // fourth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 3 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(3));
                                                                        Log.d("pos", "3");
                                                                        Log.d("category_id", category_id_list.get(3));

                                                                        Log.d("product_category_id", product_category_id_list.get(j));


                                                                        if (category_id_list.get(3).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);

                                                                    new_product_image_list.addAll(product_image_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the fourth category's matches,
                                            // shown or not.
                                            fourthcounttext.setText("There are total " + limit_size.size() + " items");


                                        } else if (q == 4) {


                                            categoryfifthtext.setText(category_name_list.get(q));
                                            fifthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the fifth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        fifthhorirel.setVisibility(View.VISIBLE);
                                                        fifthheadertext.setText(category_name_list.get(q));
                                                        fifthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        fifthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // fifth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 4 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(4));
                                                                        Log.d("category_id", category_id_list.get(4));
                                                                        Log.d("pos", "4");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(4).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the fifth category's matches,
                                            // shown or not.
                                            fifthcounttext.setText("There are total " + limit_size.size() + " items");


                                        } else if (q == 5) {

                                            categorysixthtext.setText(category_name_list.get(q));
                                            sixthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the sixth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                         // Set only here, once the sixth category gets a
                                                         // card. No other slot sets it, and nothing in this
                                                         // task clears it.
                                                         first_flag = true;

                                                        sixthhorirel.setVisibility(View.VISIBLE);
                                                        sixthheadtext.setText(category_name_list.get(q));
                                                        sixthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        sixthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // sixth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 5 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(5));
                                                                        Log.d("category_id", category_id_list.get(5));
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        Log.d("pos", "5");
                                                                        if (category_id_list.get(5).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the sixth category's matches,
                                            // shown or not.
                                            sixthcounttext.setText("There are total " + limit_size.size() + " items");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Prints the stack trace and carries on with category saving.
                                    // Slots not yet reached keep their layout state.
                                    e.printStackTrace();
                                }

                            }
                            // Declared apart from the try above so that category saving runs even
                            // when strip building stops early.
                            SharedPreferences category_flag_preferences;



                            // This is the private preferences file "category". It is written on
                            // every successful response, whether or not strips were built.
                            category_flag_preferences = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
                            SharedPreferences.Editor category_pref = category_flag_preferences.edit();


                            // Each entry is stored under its list name plus its index, such as
                            // "category_id_list0" and "category_id_list1". Keys left from an
                            // earlier, longer list are not removed, so a reader has to stop at the
                            // stored size.
                            for (int i = 0; i < category_id_list.size(); i++) {

                                category_pref.putString("category_id_list"+i, category_id_list.get(i));

                            }
                            for (int i = 0; i < category_name_list.size(); i++) {

                                category_pref.putString("category_name_list"+i, category_name_list.get(i));

                            }
                            for (int i = 0; i < category_image_list.size(); i++) {

                                category_pref.putString("category_image_list"+i, category_image_list.get(i));

                            }

                            // The three sizes are stored separately even though the lists grow
                            // together. A reader can check each one before reading entries 0 up to
                            // size minus one.
                            category_pref.putInt("category_id_size",category_id_list.size());
                            category_pref.putInt("category_name_size",category_name_list.size());
                            category_pref.putInt("category_image_size",category_image_list.size());

                            // commit() writes synchronously on the main thread and returns whether
                            // the write succeeded. The result is not checked here.
                            category_pref.commit();

                    } else {


                        // On an unsuccessful response, only the category icons and names are
                        // refreshed, from whatever the category lists already hold, and every
                        // product strip is hidden. The bound here is strictly below the list size,
                        // so an empty list skips the loop.
                        for (int q = 0; q < category_id_list.size(); q++) {
                            if (q == 0) {
                                categoryfirsttext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);
                                // Hides the first strip while keeping its icon and name.
                                firsthorizontalrelative.setVisibility(View.GONE);

                            } else if (q == 1) {

                                categorysecondtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);
                                secondhorirel.setVisibility(View.GONE);

                            } else if (q == 2) {
                                categorythirdtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);
                                thirdhorirel.setVisibility(View.GONE);

                            } else if (q == 3) {
                                categoryfourthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);
                                fourthhorirel.setVisibility(View.GONE);

                            } else if (q == 4) {
                                categoryfifthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);
                                fifthhorirel.setVisibility(View.GONE);

                            } else if (q == 5) {
                                categorysixthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);
                                sixthhorirel.setVisibility(View.GONE);

                            }
                        }


                        // msg is the text the response carried, shown as it stands.
                        String ab = msg;
                        // The error alert is shown after the slots are refreshed.
                        Alert_show.show_errormsg(ab, getActivity());
                    }

                } catch (Exception e) {
                    // A missing key or a value of the wrong type stops parsing here. Everything
                    // added to the lists so far stays, and the pager step below still runs.
                    e.printStackTrace();
                }
            } else {
                // Shown only when no parsed response exists.
                String ab = "Please try after sometime";
                Alert_show.show_infomsg(ab, getActivity());
            }

            // This runs whatever happened above, even after a parse failure or a null response, so
            // the pager always gets an adapter. With empty slider lists it simply has no pages.
            // The three lists passed are parallel, one entry per slider.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(),slider_id_list, slider_image_list,slider_url_list);
            myPager.setAdapter(adapter);
            // Starts the pager on the first slider.
            myPager.setCurrentItem(0);

            // Dismissed last, so the progress indicator stays up until the screen has been rebuilt
            // and the pager set.
            mProgressHUD.dismiss();
        }

    }

}
