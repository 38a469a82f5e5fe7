package com.gallavel.yd;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
 * Search results are kept in parallel lists indexed by product: entry i of each product list
 * belongs to the same product. Image lists are flattened across all products and are matched back
 * through image_product_id_list.
 */
public class MainActivity extends Activity {
    ImageView cross;
    ListView list;
    ImageView grid_menu, list_menu;
    String flag1 = "",viewall_flag = "false";
    String id, title, location, user_id, data, category_searching = "false", most_recent_flag = "false", city_searching = "false";
    RelativeLayout errorrel;
    TextView textresultt, sorttext;
    /**
     * These list instances are cleared and refilled by each search, and then handed to both
     * adapters.
     */
    ArrayList<String> product_id_list = new ArrayList<String>();
    ArrayList<String> product_name_list = new ArrayList<String>();
    ArrayList<String> product_price_list = new ArrayList<String>();
    ArrayList<String> product_description_list = new ArrayList<String>();
    ArrayList<String> product_image_list = new ArrayList<String>();
    ArrayList<String> product_category_id_list = new ArrayList<String>();
    ArrayList<String> product_image_id_list = new ArrayList<String>();
    ArrayList<String> image_product_id_list = new ArrayList<String>();
    ArrayList<String> location_list = new ArrayList<String>();
    ArrayList<String> date_list = new ArrayList<String>();
    ArrayList<String> user_list = new ArrayList<String>();
    ArrayList<String> free_paid_list = new ArrayList<String>();
    ArrayList<String> subcategory_id_arr = new ArrayList<String>();
    ArrayList<String> user_name_arr = new ArrayList<String>();
    ArrayList<String> user_image_arr = new ArrayList<String>();
    ArrayList<String> user_phone_arr = new ArrayList<String>();
    ArrayList<String> address_list = new ArrayList<String>();
    ArrayList<String> latitude_list = new ArrayList<String>();
    ArrayList<String> longitude_list = new ArrayList<String>();
    ArrayList<String> state_id_list = new ArrayList<String>();
    ArrayList<String> favroite_flag_list = new ArrayList<String>();
    AllProductAdapter adapter;
    Grid_view_adapter adapter1;
    GridView gridview;
    SortPopupDialog popup;
    String price_flag;

    /**
     * Runs a title search limited to one city or state. It replaces the current result lists and
     * rebuilds the list and grid adapters from them.
     */
    class StateCityTitleTask extends AsyncTask<String, String, String> {
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        String success, msg;
        String sid, sflag1, stitle;

        ProgressHUD mProgressHUD;

        /**
         * flag1 picks the filter ("city_title" or "state_title"). An empty id falls back to the
         * activity's id field when the task runs.
         */
        public StateCityTitleTask(String id, String flag1, String title) {
            this.sid = id;
            this.sflag1 = flag1;
            this.stitle = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The lists are cleared on the UI thread before the request. This way a failed or
            // empty search ends with empty adapters rather than stale results.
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
            state_id_list.clear();
            address_list.clear();
            latitude_list.clear();
            longitude_list.clear();
            favroite_flag_list.clear();
            // The HUD is dismissed at the end of onPostExecute, on both the success and the
            // failure path.
            mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);
        }

        @Override
        protected String doInBackground(String... args) {
            if (sid.equals("")) {
                sid = id;
            }
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // With any other flag1 value no parameters are sent, and the request goes out
                // unfiltered.
                if (sflag1.equals("city_title")) {
                    params.add(new BasicNameValuePair("flag", "title"));
                    params.add(new BasicNameValuePair("title", stitle));
                    params.add(new BasicNameValuePair("flag1", sflag1));
                    params.add(new BasicNameValuePair("city_id", sid));
                } else if (sflag1.equals("state_title")) {
                    params.add(new BasicNameValuePair("flag", "title"));
                    params.add(new BasicNameValuePair("title", stitle));
                    params.add(new BasicNameValuePair("flag1", sflag1));
                    params.add(new BasicNameValuePair("state_id", sid));
                }

                // Any failure here, including a missing "success" or "msg" key, is only logged.
                // The json field then keeps whatever was assigned before the failure.
                json = jsonParser.makeHttpRequest("https://shop.example/webservice/search_product.php", "GET", params);
                // The raw response is kept in data so the sort dialog can reorder these results
                // without another request.
                data = json.toString();
                success = json.getString("success");
                msg = json.getString("msg");
                data = json.toString();
                Log.d("data", data);

            } catch (Throwable t) {

                t.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null json means the request itself failed. Only that case shows the retry message.
            if (json != null) {
                try {
                    if (success.equals("true")) {
                        // Marking the result as a view-all search makes the sort dialog route to
                        // the *all variants. Enabling most_recent_flag allows the "Most Recent"
                        // sort.
                        viewall_flag = "true";
                        most_recent_flag = "true";
                        final JSONArray productarray = json.getJSONArray("data");
                        for (int i = 0; i < productarray.length(); i++) {
                            JSONObject productjson = (JSONObject) productarray.get(i);

                            final String product_user_id = productjson.getString("user_id");
                            // skip the current user's own products
                            if (!user_id.equals(product_user_id)) {
                                // Every field of a product is read before anything is added. A
                                // missing key throws before any of that product's entries go in,
                                // so the product lists stay aligned. Products that were added
                                // earlier are kept.
                                final String product_id = productjson.getString("product_id");
                                final String product_name = productjson.getString("title");
                                final String product_description = productjson.getString("description");
                                final String product_price = productjson.getString("price");
                                final String product_category_id = productjson.getString("category_id");
                                final String location = productjson.getString("city_name");
                                final String date = productjson.getString("post_date");
                                final String user_name = productjson.getString("user_name");
                                final String user_image = productjson.getString("user_image");
                                final String user_phone = productjson.getString("user_phone");
                                final String free_paid = productjson.getString("free_paid");
                                final String subcategory_id = productjson.getString("subcategory_id");
                                final String address = productjson.getString("address");
                                final String latitude = productjson.getString("latitude");
                                final String longitude = productjson.getString("longitude");
                                final String state_id = productjson.getString("state_id");
                                final String favroite_flag = productjson.getString("favorite_flag");

                                // Images are appended to the shared image lists, not to a
                                // per-product list. A product with three images adds three entries
                                // there and one entry to each product list.
                                final JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                                Log.d("json arry", productimagearray.toString());
                                for (int j = 0; j < productimagearray.length(); j++) {
                                    JSONObject productimagejson = (JSONObject) productimagearray.get(j);
                                    final String image_product_id = productimagejson.getString("product_id");
                                    final String product_image_id = productimagejson.getString("product_image_id");
                                    final String product_image = productimagejson.getString("image");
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
                                favroite_flag_list.add(favroite_flag);
                                Log.d("product_name", product_name_list.toString());
                            }

                        }
                        // The count covers only products from other users. For example, 5 returned
                        // with 2 of them the user's own shows "3 Results".
                        textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
                        errorrel.setVisibility(View.GONE);
                        // The view shown follows whichever menu icon is visible. If neither icon
                        // is visible, both views keep their current visibility.
                        if (list_menu.getVisibility() == View.VISIBLE) {
                            list.setVisibility(View.VISIBLE);
                        } else if (grid_menu.getVisibility() == View.VISIBLE) {
                            gridview.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A response with success other than "true" clears the count and shows the
                        // error panel in place of both views.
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
                Alert_show.show_infomsg(ab, MainActivity.this);
            }
            // Both adapters are rebuilt on every path, including failures, so the views always
            // reflect the cleared or refilled lists.
            adapter = new AllProductAdapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list, free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr, address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
            list.setAdapter(adapter);
            adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list, location_list, free_paid_list, user_list,
                    subcategory_id_arr,user_name_arr, user_image_arr, user_phone_arr, address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
            gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();
        }
    }


    /**
     * Popup with the sort choices. Each choice re-sorts the stored response in data according to
     * the active search mode.
     */
    public class SortPopupDialog extends Dialog implements
            View.OnClickListener {

        public Activity a;
        public Dialog d;
        EditText priceedit;
        TextView mosttext, lowtext, hightext, sortitem,okbutton,cancelbutton;

        public SortPopupDialog(Activity a) {
            super(a);
            this.a = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The soft keyboard is kept hidden when the dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            super.onCreate(savedInstanceState);
            // The no-title feature must be requested before setContentView. Android rejects window
            // features requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sort_activity);
            mosttext = (TextView) findViewById(R.id.mosttext);
            lowtext = (TextView) findViewById(R.id.lowtext);
            hightext = (TextView) findViewById(R.id.hightext);
            cancelbutton = (TextView) findViewById(R.id.cancelbutton);
            mosttext.setOnClickListener(this);
            lowtext.setOnClickListener(this);
            hightext.setOnClickListener(this);
            cancelbutton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each sort hides the cross icon and updates the sort label. Dispatch checks the mode
            // flags in a fixed order: view-all first, then category, then city. If none is "true",
            // only the label changes.
            switch (v.getId()) {
                case R.id.mosttext:
                    cross.setVisibility(View.GONE);
                    sorttext.setText("Most Recent");
                    // "Most Recent" does nothing until a search has succeeded and set
                    // most_recent_flag. The price sorts have no such guard.
                    if (most_recent_flag.equals("true")) {
                        if(viewall_flag.equals("true")){
                            mostRecentAll(data);
                        }else if(category_searching.equals("true")){
                            mostRecentcategory(data);
                        }else if(city_searching.equals("true")){
                            mostRecentCity(data);
                        }
                    }
                    popup.dismiss();
                    break;
                case R.id.hightext:
                    cross.setVisibility(View.GONE);
                    sorttext.setText("High To Low Price");
                    // price_flag records the chosen price order separately from the label text.
                    price_flag = "high_to_low";
                    Log.d("high data", data);
                    if(viewall_flag.equals("true")){
                        highTolowall(data);
                    }else if(category_searching.equals("true")){
                        highTolowCategory(data);
                    }else if(city_searching.equals("true")){
                        highToLowcity(data);
                    }
                    popup.dismiss();
                    break;
                case R.id.lowtext:
                    sorttext.setText("Low To High Price");
                    price_flag = "low_to_high";
                    cross.setVisibility(View.GONE);
                    Log.d("low data", data);
                    if(viewall_flag.equals("true")){
                        lowTohighall(data);
                    }else if(category_searching.equals("true")){
                        lowTohighCategory(data);
                    }else if(city_searching.equals("true")){
                        LowTohighcity(data);
                    }
                    popup.dismiss();
                    break;
                // Cancel closes the popup and leaves the sort label and results unchanged.
                case R.id.cancelbutton:
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

}
