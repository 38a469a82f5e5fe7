package com.gallavel.yd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity listing products of one subcategory. Each loader below rebuilds the same set of
 * parallel lists from a server JSON response, then rebinds both the list view and the grid view.
 */
public class SubCategoryProduct extends Activity {
    String user_id,subcategory_id,location;

    /**
     * These lists are parallel: index i in each one describes the same kept product. Every loader
     * clears all of them and appends to all of them together so the indexes stay aligned.
     */
    ArrayList<String> product_id_list=new ArrayList<>();
    ArrayList<String> product_name_list=new ArrayList<>();
    ArrayList<String> product_price_list=new ArrayList<>();
    ArrayList<String> product_description_list=new ArrayList<>();
    /**
     * The three image lists do not follow the per-product index. They get one entry per image
     * across all products, so their length can differ from product_id_list. image_product_id_list
     * records which product owns each image.
     */
    ArrayList<String> product_image_list=new ArrayList<>();
    ArrayList<String> product_category_id_list=new ArrayList<>();
    ArrayList<String> product_image_id_list=new ArrayList<>();
    ArrayList<String> image_product_id_list =new ArrayList<>();
    ArrayList<String> location_list =new ArrayList<>();
    ArrayList<String> date_list =new ArrayList<>();
    ArrayList<String> user_list =new ArrayList<>();
    ArrayList<String> free_paid_list =new ArrayList<>();
    ArrayList<String> subcategory_id_arr = new ArrayList<>();
    ArrayList<String> user_name_arr = new ArrayList<>();
    ArrayList<String> user_image_arr = new ArrayList<>();
    ArrayList<String> user_phone_arr = new ArrayList<>();
    ArrayList<String> address_list = new ArrayList<>();
    ArrayList<String> latitude_list = new ArrayList<>();
    ArrayList<String> longitude_list = new ArrayList<>();
    ArrayList<String> state_id_list = new ArrayList<>();
    ArrayList<String> favroite_flag_list = new ArrayList<>();

    /**
     * String flags holding "true" or "false". Only mostRecentcategory sets them, and it does so as
     * soon as the response reports success.
     */
    String viewall_flag ="false",most_recent_flag="false";
    String category_searching="false";

    GridView gridview;
    ListView list;
    ImageView list_menu,grid_menu;
    Grid_view_adapter adapter2;
    AllProductAdapter adapter1;
    TextView textresultt;
    RelativeLayout errorrel;


    /**
     * Loads products from a response whose "data" array holds categories, each with its own
     * "product_data" array. The products are shown ordered by price, highest first.
     */
    protected void highTolowall(String data ) {
        JSONArray sortedJsonArray = new JSONArray();
        JSONArray productarray=null;
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();

        // Clearing first means rows from an earlier load or sort never mix with this one. The
        // adapters are rebuilt below even when parsing fails, so a failed load shows an empty or
        // partial list rather than stale rows.
        product_id_list.clear();
        product_name_list.clear();
        product_price_list.clear();
        product_description_list.clear();
        product_image_list.clear();
        product_category_id_list.clear();
        product_image_id_list.clear();
        image_product_id_list.clear();
        location_list.clear();
        date_list.clear();
        free_paid_list.clear();
        user_list.clear();
        user_name_arr.clear();
        user_image_arr.clear();
        user_phone_arr.clear();
        subcategory_id_arr.clear();
        address_list.clear();
        latitude_list.clear();
        longitude_list.clear();
        state_id_list.clear();
        favroite_flag_list.clear();

        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.d("low data",  data);

            String success = jsonObject.getString("success");
            // Any value other than "true" takes the error branch, and all lists stay empty.
            if (success.equals("true")) {

                JSONArray categoryarray=jsonObject.getJSONArray("data");

                // Products from every category are gathered into one list before sorting, so the
                // price order is global and not per category.
                for(int i=0;i<categoryarray.length();i++) {
                    JSONObject categoryjson = (JSONObject)categoryarray.get(i);
                    productarray = categoryjson.getJSONArray("product_data");

                    for (int j = 0; j < productarray.length(); j++) {
                        jsonValues.add(productarray.getJSONObject(j));

                    }
                }

                // Sort products by price, highest first
                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    private static final String KEY_NAME = "price";

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        String valA = new String();
                        String valB = new String();

                        try {
                            // "price" must be a JSON string that parses as a float, such as "250"
                            // or "99.5". A missing key leaves an empty string. A value that does
                            // not parse throws out of the sort into the outer catch, and then
                            // nothing is listed.
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        }
                        catch (JSONException e) {
                        }
                        // Float.compareTo only returns -1, 0 or 1, so negating it cannot overflow.
                        // For prices 10 and 25 it returns 1, which puts 25 first. Collections.sort
                        // is stable, so equal prices keep their order from the response.
                        return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
                    }
                });

                // The sorted objects are copied into a JSONArray, and the copy is what gets read
                // below.
                for (int i = 0; i < jsonValues.size(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }
                for(int i=0;i<sortedJsonArray.length();i++)
                {
                    JSONObject json=(JSONObject)sortedJsonArray.get(i);
                    String  product_user_id = json.getString("user_id");
                    // The current user's own products are skipped, so the result count and both
                    // views show only other users' listings. user_id must be set before this runs.
                    if (!user_id.equals(product_user_id)) {
                        String new_product_user_id=product_user_id;

                        String  product_category_id=json.getString("category_id");
                        String  product_id=json.getString("product_id");
                        String  product_name=json.getString("title");
                        String  product_description=json.getString("description");
                        String  product_price=json.getString("price");
                        String  location=json.getString("city_name");
                        String  date=json.getString("post_date");
                        String user_name = json.getString("user_name");
                        String user_image = json.getString("user_image");
                        String user_phone = json.getString("user_phone");
                        String free_paid = json.getString("free_paid");
                        String subcategory_id = json.getString("subcategory_id");

                        String address = json.getString("address");
                        String latitude = json.getString("latitude");
                        String longitude = json.getString("longitude");
                        String state_id = json.getString("state_id");
                        String favroit_flag = json.getString("favorite_flag");



                        // Every field above, and this array, is required. A missing key throws and
                        // stops the loop. Products already added stay in the lists.
                        JSONArray productimagearray=json.getJSONArray("product_image_data");
                        Log.d("json arry", productimagearray.toString());

                        for(int k=0;k<productimagearray.length();k++)
                        {
                            JSONObject productimagejson=(JSONObject)productimagearray.get(k);
                            String image_product_id=productimagejson.getString("product_id");
                            String  product_image_id=productimagejson.getString("product_image_id");
                            String  product_image=productimagejson.getString("image");
                            // Images are appended before the product's own row. If a later image
                            // entry fails, earlier images of that product stay in the image lists
                            // even though the product has no row.
                            product_image_list.add(product_image);
                            image_product_id_list.add(image_product_id);
                            product_image_id_list.add(product_image_id);
                        }

                        // The product row is appended only after all its fields and images have
                        // been read.
                        product_id_list.add(product_id);
                        product_name_list.add(product_name);
                        product_description_list.add(product_description);
                        product_price_list.add(product_price);
                        product_category_id_list.add(product_category_id);
                        location_list.add(location);
                        date_list.add(date);
                        user_list.add(new_product_user_id);
                        free_paid_list.add(free_paid);
                        subcategory_id_arr.add(subcategory_id);
                        user_name_arr.add(user_name);
                        user_phone_arr.add(user_phone);
                        user_image_arr.add(user_image);
                        address_list.add(address);
                        latitude_list.add(latitude);
                        longitude_list.add(longitude);
                        state_id_list.add(state_id);
                        favroite_flag_list.add(favroit_flag);
                        Log.d("product_name",product_name_list.toString());

                    }


                }
                // This counts the products kept after the current user's own listings were
                // removed, not the size of the response.
                Integer cp = product_id_list.size();
                String new_count = String.valueOf(cp);
                textresultt.setText(new_count + " Results");
                errorrel.setVisibility(View.GONE);
                // 0 is View.VISIBLE. Whichever menu icon is visible decides whether the list or
                // the grid is shown. If neither is visible, neither view is made visible here.
                if (list_menu.getVisibility() == 0) {
                    list.setVisibility(View.VISIBLE);
                } else if (grid_menu.getVisibility() == 0) {
                    gridview.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                // This branch hides the list and the grid and shows the error layout.
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);

            }


        } catch (Exception e)
        {
            // Parse errors are only printed. Execution falls through to the adapter setup, so the
            // views get whatever the lists hold at this point.
            e.printStackTrace();

        }
        // Both adapters are rebuilt on every call with all parallel lists, and the argument order
        // must match the adapter constructors. The list view and the grid view share the same list
        // objects.
        adapter1 = new AllProductAdapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        list.setAdapter(adapter1);

        adapter2 = new Grid_view_adapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        gridview.setAdapter(adapter2);
    }

    /**
     * Same parsing and filtering as highTolowall, but the products are ordered by price, lowest
     * first.
     */
    protected void lowTohighall(String data) {
        JSONArray sortedJsonArray = new JSONArray();
        JSONArray productarray=null;
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();

        product_id_list.clear();
        product_name_list.clear();
        product_price_list.clear();
        product_description_list.clear();
        product_image_list.clear();
        product_category_id_list.clear();
        product_image_id_list.clear();
        image_product_id_list.clear();
        location_list.clear();
        date_list.clear();
        free_paid_list.clear();
        user_list.clear();
        user_name_arr.clear();
        user_image_arr.clear();
        user_phone_arr.clear();
        subcategory_id_arr.clear();
        address_list.clear();
        latitude_list.clear();
        longitude_list.clear();
        state_id_list.clear();
        favroite_flag_list.clear();

        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.d("low data",  data);

            String success = jsonObject.getString("success");
            if (success.equals("true")) {

                JSONArray categoryarray=jsonObject.getJSONArray("data");


                for(int i=0;i<categoryarray.length();i++) {
                    JSONObject categoryjson = (JSONObject)categoryarray.get(i);
                    productarray = categoryjson.getJSONArray("product_data");

                    for (int j = 0; j < productarray.length(); j++) {
                        jsonValues.add(productarray.getJSONObject(j));

                    }
                }
                // Sort products by price, lowest first
                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    private static final String KEY_NAME = "price";

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        String valA = new String();
                        String valB = new String();

                        try {
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        }
                        catch (JSONException e) {
                        }
                        // This is ascending order. For prices 10 and 25 it returns -1, so 10 comes
                        // first. Equal prices keep their order from the response.
                        return Float.valueOf(valA).compareTo(Float.valueOf(valB));
                    }
                });

                for (int i = 0; i < jsonValues.size(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }
                for(int i=0;i<sortedJsonArray.length();i++)
                {
                    JSONObject json=(JSONObject)sortedJsonArray.get(i);
                    String  product_user_id = json.getString("user_id");
                    // Products posted by the current user are left out, as in highTolowall.
                    if (!user_id.equals(product_user_id)) {
                        String new_product_user_id=product_user_id;

                        String  product_category_id=json.getString("category_id");
                        String  product_id=json.getString("product_id");
                        String  product_name=json.getString("title");
                        String  product_description=json.getString("description");
                        String  product_price=json.getString("price");
                        String  location=json.getString("city_name");
                        String  date=json.getString("post_date");
                        String user_name = json.getString("user_name");
                        String user_image = json.getString("user_image");
                        String user_phone = json.getString("user_phone");
                        String free_paid = json.getString("free_paid");
                        String subcategory_id = json.getString("subcategory_id");
                        String address = json.getString("address");
                        String latitude = json.getString("latitude");
                        String longitude = json.getString("longitude");
                        String state_id = json.getString("state_id");
                        String favroit_flag = json.getString("favorite_flag");



                        JSONArray productimagearray=json.getJSONArray("product_image_data");
                        Log.d("json arry", productimagearray.toString());

                        for(int k=0;k<productimagearray.length();k++)
                        {
                            JSONObject productimagejson=(JSONObject)productimagearray.get(k);
                            String image_product_id=productimagejson.getString("product_id");
                            String  product_image_id=productimagejson.getString("product_image_id");
                            String  product_image=productimagejson.getString("image");
                            product_image_list.add(product_image);
                            image_product_id_list.add(image_product_id);
                            product_image_id_list.add(product_image_id);
                        }

                        product_id_list.add(product_id);
                        product_name_list.add(product_name);
                        product_description_list.add(product_description);
                        product_price_list.add(product_price);
                        product_category_id_list.add(product_category_id);
                        location_list.add(location);
                        date_list.add(date);
                        user_list.add(new_product_user_id);
                        free_paid_list.add(free_paid);
                        subcategory_id_arr.add(subcategory_id);
                        user_name_arr.add(user_name);
                        user_phone_arr.add(user_phone);
                        user_image_arr.add(user_image);
                        address_list.add(address);
                        latitude_list.add(latitude);
                        longitude_list.add(longitude);
                        state_id_list.add(state_id);
                        favroite_flag_list.add(favroit_flag);
                        Log.d("product_name",product_name_list.toString());

                    }
                }
                Integer cp = product_id_list.size();
                String new_count = String.valueOf(cp);
                textresultt.setText(new_count + " Results");
                errorrel.setVisibility(View.GONE);
                if (list_menu.getVisibility() == 0) {
                    list.setVisibility(View.VISIBLE);
                } else if (grid_menu.getVisibility() == 0) {
                    gridview.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);

            }


        } catch (Exception e)
        {
            e.printStackTrace();

        }
        adapter1 = new AllProductAdapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        list.setAdapter(adapter1);

        adapter2 = new Grid_view_adapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        gridview.setAdapter(adapter2);
    }


    /**
     * Loads products from a response whose "data" is a flat array of products, not grouped by
     * category. No sort is applied, so the rows keep the order given in the response.
     */
    protected void mostRecentcategory(String data){



        JSONArray productarray=null;

        product_id_list.clear();
        product_name_list.clear();
        product_price_list.clear();
        product_description_list.clear();
        product_image_list.clear();
        product_category_id_list.clear();
        product_image_id_list.clear();
        image_product_id_list.clear();
        location_list.clear();
        date_list.clear();
        free_paid_list.clear();
        user_list.clear();
        user_name_arr.clear();
        user_image_arr.clear();
        user_phone_arr.clear();
        subcategory_id_arr.clear();
        address_list.clear();
        latitude_list.clear();
        longitude_list.clear();
        state_id_list.clear();
        favroite_flag_list.clear();

        try {
            Log.d("high data",  data);
            JSONObject jsonObject = new JSONObject(data);
            String success = jsonObject.getString("success");



            if (success.equals("true")) {
                // The flags are set before any product is parsed. They stay set even if parsing
                // fails further down.
                viewall_flag="false";
                most_recent_flag = "true";
                category_searching = "true";

                productarray=jsonObject.getJSONArray("data");



                for(int i=0;i<productarray.length();i++)
                {
                    JSONObject productjson=(JSONObject)productarray.get(i);
                    String  product_user_id = productjson.getString("user_id");
                    // Products posted by the current user are left out here too, so the count
                    // reflects only other users' listings.
                    if (!user_id.equals(product_user_id)) {
                        String new_product_user_id=product_user_id;
                        String  product_id=productjson.getString("product_id");
                        String  product_name=productjson.getString("title");
                        String  product_description=productjson.getString("description");
                        String  product_price=productjson.getString("price");
                        String  product_category_id=productjson.getString("category_id");
                        String  location=productjson.getString("city_name");
                        String  date=productjson.getString("post_date");
                        String user_name = productjson.getString("user_name");
                        String user_image = productjson.getString("user_image");
                        String user_phone = productjson.getString("user_phone");
                        String free_paid = productjson.getString("free_paid");
                        String subcategory_id = productjson.getString("subcategory_id");
                        String address = productjson.getString("address");
                        String latitude = productjson.getString("latitude");
                        String longitude = productjson.getString("longitude");
                        String state_id = productjson.getString("state_id");
                        String favroite_flag = productjson.getString("favorite_flag");



                        // A missing key in a product or image entry throws. Products parsed before
                        // it stay in the lists.
                        JSONArray productimagearray=productjson.getJSONArray("product_image_data");
                        Log.d("json arry", productimagearray.toString());

                        for(int j=0;j<productimagearray.length();j++)
                        {
                            JSONObject productimagejson=(JSONObject)productimagearray.get(j);
                            String image_product_id=productimagejson.getString("product_id");
                            String  product_image_id=productimagejson.getString("product_image_id");
                            String  product_image=productimagejson.getString("image");
                            product_image_list.add(product_image);
                            image_product_id_list.add(image_product_id);
                            product_image_id_list.add(product_image_id);
                        }

                        product_id_list.add(product_id);
                        product_name_list.add(product_name);
                        product_description_list.add(product_description);
                        product_price_list.add(product_price);
                        product_category_id_list.add(product_category_id);
                        location_list.add(location);
                        date_list.add(date);
                        user_list.add(new_product_user_id);
                        free_paid_list.add(free_paid);
                        subcategory_id_arr.add(subcategory_id);
                        user_name_arr.add(user_name);
                        user_phone_arr.add(user_phone);
                        user_image_arr.add(user_image);
                        address_list.add(address);
                        latitude_list.add(latitude);
                        longitude_list.add(longitude);
                        state_id_list.add(state_id);
                        favroite_flag_list.add(favroite_flag);
                        Log.d("product_name",product_name_list.toString());
                    }

                }

                Integer cp = product_id_list.size();
                String new_count = String.valueOf(cp);
                textresultt.setText(new_count+" Results");
                errorrel.setVisibility(View.GONE);
                if (list_menu.getVisibility() == 0) {
                    list.setVisibility(View.VISIBLE);
                } else if (grid_menu.getVisibility() == 0) {
                    gridview.setVisibility(View.VISIBLE);
                }

            }
            else {
                // Unlike the price loaders, this branch also calls show_errormsg before switching
                // to the error layout.
                String ab="no data found";
                show_errormsg(ab);
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The adapters are rebuilt even after a failure, so the views reflect the lists cleared at
        // the top of this method.
        adapter1 = new AllProductAdapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        list.setAdapter(adapter1);

        adapter2 = new Grid_view_adapter(this, product_id_list,product_name_list,product_description_list,
                product_price_list,product_category_id_list,
                product_image_list,image_product_id_list,product_image_id_list,date_list,
                location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,
                user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                state_id_list,favroite_flag_list);
        gridview.setAdapter(adapter2);


    }
}
