package com.gallavel.yd;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lists products either in a ListView or a GridView. The state flags are kept as the
 * strings "true" and "false", not as booleans.
 */
public class SubCategoryProduct extends Activity {

    ListView list;
    GridView gridview;
    ImageView list_menu, grid_menu;
    String data;
    TextView textresultt;
    RelativeLayout errorrel;

    String subcategory_id;
    String user_id;
    String flag1;
    AllProductAdapter adapter1;
    Grid_view_adapter adapter2;
String id,location;
    String viewall_flag="false";
String most_recent_flag="false";

String category_searching="false";

    /**
     * These lists are parallel, with one entry per kept product at the same index in every list.
     * The exceptions are the three image lists and filter_category_id_list.
     */
    ArrayList<String> product_id_list = new ArrayList<>();
    ArrayList<String> product_name_list = new ArrayList<>();
    ArrayList<String> product_price_list = new ArrayList<>();
    ArrayList<String> product_description_list = new ArrayList<>();
    /**
     * product_image_list, product_image_id_list and image_product_id_list hold one entry per image
     * across all products. They are matched to products by image_product_id, not by index.
     */
    ArrayList<String> product_image_list = new ArrayList<>();
    ArrayList<String> product_category_id_list = new ArrayList<>();
    ArrayList<String> product_image_id_list = new ArrayList<>();
    ArrayList<String> image_product_id_list = new ArrayList<>();
    ArrayList<String> location_list = new ArrayList<>();
    ArrayList<String> date_list = new ArrayList<>();
    ArrayList<String> user_list = new ArrayList<>();
    ArrayList<String> free_paid_list = new ArrayList<>();
    ArrayList<String> subcategory_id_arr = new ArrayList<>();
    ArrayList<String> user_name_arr = new ArrayList<>();
    ArrayList<String> user_image_arr = new ArrayList<>();
    ArrayList<String> user_phone_arr = new ArrayList<>();
    ArrayList<String> address_list = new ArrayList<>();
    ArrayList<String> latitude_list = new ArrayList<>();
    ArrayList<String> longitude_list = new ArrayList<>();
    ArrayList<String> state_id_list = new ArrayList<>();
    ArrayList<String> favroite_flag_list = new ArrayList<>();
    ArrayList<String> filter_category_id_list = new ArrayList<>();


    /**
     * Loads the products of one subcategory for a city or a state, fills the shared lists and
     * rebinds both views.
     */
    class GetSubCategoryCityTask extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        String success, msg, category_id, title_name, web_flag;
        String city_id, sub_category_id;
        String flag;
        ArrayList<String> category_id_arr;

        public GetSubCategoryCityTask(String cityid, String subcategory_id, String flag2) {

            this.city_id = cityid;
            this.sub_category_id = subcategory_id;
            this.flag = flag2;

        }

        public GetSubCategoryCityTask(String cityid, ArrayList<String> category_id_list, String flag2) {


            this.category_id_arr = category_id_list;

        }

        /**
         * The activity's shared lists are cleared here, on the UI thread, before the request
         * starts. filter_category_id_list is not cleared.
         */
        protected void onPreExecute() {
            super.onPreExecute();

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
            latitude_list.clear();
            longitude_list.clear();
            address_list.clear();
            state_id_list.clear();
            favroite_flag_list.clear();

            mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);
        }

        /**
         * Every failure is caught here. If the request throws before json is assigned, json stays
         * null and onPostExecute shows the retry alert.
         */
        protected String doInBackground(String... args) {

            try {


                List<NameValuePair> params = new ArrayList<>();

                // An empty city_id is replaced with the value of id before the request is built.
                if (city_id.equals("")) {
                    city_id = id;
                }
                // Only "city_title" and "state_title" add parameters. Any other flag sends the
                // request with no parameters.
                if (flag.equals("city_title")) {
                    params.add(new BasicNameValuePair("flag", "city_subcategory"));
                    params.add(new BasicNameValuePair("city_id", city_id));
                    params.add(new BasicNameValuePair("subcategory_id", subcategory_id));
                } else if (flag.equals("state_title")) {
                    params.add(new BasicNameValuePair("flag", "state_subcategory"));
                    // For a state search, the same city_id value is sent under the name state_id.
                    params.add(new BasicNameValuePair("state_id", city_id));
                    params.add(new BasicNameValuePair("subcategory_id", subcategory_id));
                }

                json = jsonParser.makeHttpRequest(
                        "http://marketplace.example/webservice/search_product.php", "GET", params);

                data = json.toString();
                // If a key is missing here, json is already non-null while success may still be
                // null. onPostExecute then throws inside its own try block.
                success = json.getString("success");
                msg = json.getString("msg");
                Log.d("data", data);

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It rebuilds both adapters on every outcome, so a failure leaves
         * the views bound to the cleared, empty lists.
         */
        protected void onPostExecute(String file_url) {

            // A null json means no response was parsed. The user gets the retry alert and the
            // lists stay empty.
            if (json != null) {
                try {
                    if (success.equals("true")) {
                        // Both flags are set to "true" only after a successful response.
                        most_recent_flag="true";
                        viewall_flag="true";

                        JSONArray categoryarray = json.getJSONArray("data");

                        for (int i = 0; i < categoryarray.length(); i++) {

                            JSONObject categoryjson = (JSONObject) categoryarray.get(i);

                            JSONArray productarray = categoryjson.getJSONArray("product_data");
                            for (int j = 0; j < productarray.length(); j++) {

                                JSONObject productjson = (JSONObject) productarray.get(j);
                                // user_id must be non-null here. A null user_id throws, which ends
                                // the parse.
                                String product_user_id = productjson.getString("user_id");
                                // the current user's own products are left out
                                if (!user_id.equals(product_user_id)) {

                                // getString throws JSONException when a key is absent. One missing
                                // field stops the whole parse: products already appended remain,
                                // but the result count and visibility below are not updated.
                                String product_category_id = productjson.getString("category_id");
                                String product_id = productjson.getString("product_id");
                                String product_name = productjson.getString("title");
                                String product_description = productjson.getString("description");
                                String product_price = productjson.getString("price");
                                String location = productjson.getString("city_name");
                                String date = productjson.getString("post_date");

                                String user_name = productjson.getString("user_name");
                                String user_image = productjson.getString("user_image");
                                String user_phone = productjson.getString("user_phone");

                                String free_paid = productjson.getString("free_paid");
                                String subcategory_id = productjson.getString("subcategory_id");

                                String address = productjson.getString("address");
                                String latitude = productjson.getString("latitude");
                                String longitude = productjson.getString("longitude");
                                String state_id = productjson.getString("state_id");
                                String favroit_flag = productjson.getString("favorite_flag");

                                // Images are appended before the product itself. For example, a
                                // product with 3 images followed by one with 1 image gives 2
                                // entries in product_id_list and 4 in product_image_list, where
                                // indices 0 to 2 belong to the first product.
                                JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                                Log.d("json arry", productimagearray.toString());
                                for (int k = 0; k < productimagearray.length(); k++) {

                                    JSONObject productimagejson = (JSONObject) productimagearray.get(k);

                                    String image_product_id = productimagejson.getString("product_id");
                                    String product_image_id = productimagejson.getString("product_image_id");
                                    String productimage = productimagejson.getString("image");


                                    product_image_list.add(productimage);
                                    image_product_id_list.add(image_product_id);
                                    product_image_id_list.add(product_image_id);


                                }


                                // Each kept product adds exactly one entry to each parallel list.
                                // Adding or removing a field means changing every list, both tasks
                                // and both adapter constructors.
                                product_id_list.add(product_id);
                                product_name_list.add(product_name);
                                product_description_list.add(product_description);
                                product_price_list.add(product_price);
                                product_category_id_list.add(product_category_id);

                                location_list.add(location);
                                date_list.add(date);

                                user_list.add(product_user_id);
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


                                Log.d("product_name", product_name_list.toString());


                            }


                            }


                        }


                        // Only the view whose menu icon is currently visible is shown. If neither
                        // icon is visible, both views keep their current visibility.
                        errorrel.setVisibility(View.GONE);
                        if (list_menu.getVisibility()==View.VISIBLE) {

                            list.setVisibility(View.VISIBLE);

                        }

                        else if (grid_menu.getVisibility()==View.VISIBLE){

                            gridview.setVisibility(View.VISIBLE);

                        }
                        // The count covers only the products kept after the user_id check. For
                        // example, 5 products with 2 of them the user's own shows "3 Results".
                        textresultt.setText(String.valueOf(product_id_list.size())+" Results");

                    } else {
                        // A response whose success is not "true" hides both views and shows the
                        // error layout.
                        textresultt.setText("");
                        errorrel.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String ab = "Please try again after sometime";
                Alert_show.show_infomsg(ab, SubCategoryProduct.this);

            }

            // The adapters receive the same list objects that the tasks clear and refill. Clearing
            // them in onPreExecute therefore also empties what the previous adapters hold.
            adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            list.setAdapter(adapter1);

            adapter2 = new Grid_view_adapter(SubCategoryProduct.this,  product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list,  product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter2);




            // This is reached after a caught parse error as well, since the catch block ends
            // before this point.
            mProgressHUD.dismiss();


        }
    }

    /**
     * Loads products across the whole country for the chosen categories. It fills the same shared
     * lists and follows the same display rules as GetSubCategoryCityTask.
     */
    class AllIndiaCategoryTask extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        String success, msg, category_id, title_name, web_flag;
        String city_id;
        String flag;
        ArrayList<String> category_id_arr;

        /**
         * The list is kept by reference and read only in doInBackground.
         */
        public AllIndiaCategoryTask(ArrayList<String> category_id) {

            this.category_id_arr = category_id;
        }

        protected void onPreExecute() {
            super.onPreExecute();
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
            latitude_list.clear();
            longitude_list.clear();
            address_list.clear();
            state_id_list.clear();
            favroite_flag_list.clear();

            mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);
        }

        protected String doInBackground(String... args) {

            try {


                List<NameValuePair> params = new ArrayList<>();

                    // The fixed flag values "india" and "category" select the country-wide
                    // category search.
                    params.add(new BasicNameValuePair("flag", "india"));
                params.add(new BasicNameValuePair("flag1", "category"));

                // Each category id is sent as a repeated "category[]" parameter. An empty list
                // sends none, and a null list throws, which leaves json null.
                for (int i=0;i<category_id_arr.size();i++){
                    params.add(new BasicNameValuePair("category[]", category_id_arr.get(i)));
                }

                json = jsonParser.makeHttpRequest(
                        "http://marketplace.example/webservice/search_by_country.php", "GET", params);

                data = json.toString();
                success = json.getString("success");
                msg = json.getString("msg");
                Log.d("data", data);
                Log.e("response",json.toString());

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {

            if (json != null) {
                try {
                    if (success.equals("true")) {

                        // A successful country search resets category_searching to "false" as well
                        // as setting the other two flags.
                        category_searching="false";
                        most_recent_flag="true";
                        viewall_flag="true";

                        JSONArray categoryarray = json.getJSONArray("data");

                        for (int i = 0; i < categoryarray.length(); i++) {

                            JSONObject categoryjson = (JSONObject) categoryarray.get(i);

                            JSONArray productarray = categoryjson.getJSONArray("product_data");
                            for (int j = 0; j < productarray.length(); j++) {

                                JSONObject productjson = (JSONObject) productarray.get(j);
                                String product_user_id = productjson.getString("user_id");

                                // the current user's own products are left out
                                if (!user_id.equals(product_user_id)) {

                                String product_category_id = productjson.getString("category_id");
                                String product_id = productjson.getString("product_id");
                                String product_name = productjson.getString("title");
                                String product_description = productjson.getString("description");
                                String product_price = productjson.getString("price");
                                String location = productjson.getString("city_name");
                                String date = productjson.getString("post_date");

                                String user_name = productjson.getString("user_name");
                                String user_image = productjson.getString("user_image");
                                String user_phone = productjson.getString("user_phone");

                                String free_paid = productjson.getString("free_paid");
                                String subcategory_id = productjson.getString("subcategory_id");

                                String address = productjson.getString("address");
                                String latitude = productjson.getString("latitude");
                                String longitude = productjson.getString("longitude");
                                String state_id = productjson.getString("state_id");
                                String favroit_flag = productjson.getString("favorite_flag");

                                JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                                Log.d("json arry", productimagearray.toString());
                                for (int k = 0; k < productimagearray.length(); k++) {

                                    JSONObject productimagejson = (JSONObject) productimagearray.get(k);

                                    String image_product_id = productimagejson.getString("product_id");
                                    String product_image_id = productimagejson.getString("product_image_id");
                                    String productimage = productimagejson.getString("image");


                                    product_image_list.add(productimage);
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

                                user_list.add(product_user_id);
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


                                Log.d("product_name", product_name_list.toString());


                            }
                            }


                        }


                        // Here the count is set before the view visibility changes, with the same
                        // counting rule as the city and state search.
                        textresultt.setText(String.valueOf(product_id_list.size())+" Results");
                        errorrel.setVisibility(View.GONE);
                        if (list_menu.getVisibility()==View.VISIBLE) {

                            list.setVisibility(View.VISIBLE);

                        }

                        else if (grid_menu.getVisibility()==View.VISIBLE){

                            gridview.setVisibility(View.VISIBLE);

                        }

                    } else {
                        textresultt.setText("");
                        errorrel.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String ab = "Please try again after sometime";

                Alert_show.show_infomsg(ab, SubCategoryProduct.this);
            }

            // Both adapters are rebuilt whatever the outcome, over the shared lists.
            adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            list.setAdapter(adapter1);

            adapter2 = new Grid_view_adapter(SubCategoryProduct.this,  product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list,  product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter2);

            mProgressHUD.dismiss();


        }
    }

}
