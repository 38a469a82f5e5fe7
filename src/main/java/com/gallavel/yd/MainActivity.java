package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists products for one title, either country-wide or in the saved city, and can be refined by
 * search text, category filter and sort. Results are held in parallel lists that the list adapter
 * and the grid adapter share.
 */
public class MainActivity extends Activity {
    ImageView back, list_menu, grid_menu, imageView1, cross;
    RelativeLayout backrel;
    String title, price, location, id;
    TextView sorttext, headername, cityname, textresultt;
    ListView list;
    GridView gridview;
    ArrayList prgmName;
    AllProductAdapter adapter;
    Grid_view_adapter adapter1;
    SearchView search;
    LinearLayout filterrel;
    Context context;
    String sort, flag, category_id, user_id;
    SortPopupDialog popup;
    Spinner sortby;
    RelativeLayout sortbyrelative, errorrel;
    EditText searchtext;
    String location_flag = "false";
    String adapter_flag = "false";
     /**
      * The product_* lists (id, name, price and so on) hold one entry per product, all at the same
      * index. The three image lists are flat across all products, so their indexes do not line up
      * with product indexes.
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
    ArrayList<String> filter_category_id_list = new ArrayList<String>();
    ArrayList<String> filter_category_name_list = new ArrayList<String>();
    private static final String url = "http://marketplace.example/webservice/home.php";
   private static final String sort_url = "http://marketplace.example/webservice/sort_product.php";
    private static final String search_url = "http://marketplace.example/webservice/search_product.php";
    private static final String all_india_url = "http://marketplace.example/webservice/search_by_country.php";
    String data;
    String search_flag = "title";
    /**
     * An empty city_id means the filter screen has not set a city yet. The filter click then falls
     * back to the city id saved at login.
     */
    String flag1 = "", city_id = "", viewall_flag = "false", most_recent_flag = "false", city_searching = "false", category_searching = "false", category_flag = "";
    String category_check_flag = "";
    String[] sort_spinner = new String[]{
            "Most Recent",
            "High To Low Price",
            "Low To High Price"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden until the search field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        SharedPreferences mSharedPreference = getSharedPreferences("login", Context.MODE_PRIVATE);
        user_id = mSharedPreference.getString("user_id", "");
        category_flag = mSharedPreference.getString("category_flag", "");
        id = mSharedPreference.getString("city_id", "");
        flag1 = mSharedPreference.getString("flag1", "");
        // category_check_flag keeps the flag1 value read at startup.
        category_check_flag = flag1;
        location = mSharedPreference.getString("location", "");
        context = MainActivity.this;
        // The "india" flag replaces the saved city with a country-wide label and switches the
        // first load to the country-wide request.
        if (flag1.equals("india")) {
            location = "All India";

        }

        back = (ImageView) findViewById(R.id.back);
        list = (ListView) findViewById(R.id.list);
        gridview = (GridView) findViewById(R.id.gridview);
        list_menu = (ImageView) findViewById(R.id.list_menu);
        grid_menu = (ImageView) findViewById(R.id.grid_menu);
        sortbyrelative = (RelativeLayout) findViewById(R.id.sortbyrelative);
        filterrel = (LinearLayout) findViewById(R.id.filterrel);
        sorttext = (TextView) findViewById(R.id.sortitem);
        headername = (TextView) findViewById(R.id.headername);
        cityname = (TextView) findViewById(R.id.cityname);
        errorrel = (RelativeLayout) findViewById(R.id.errorrel);
        textresultt = (TextView) findViewById(R.id.textresult);
        searchtext = (EditText) findViewById(R.id.searchtext);
        cross = (ImageView) findViewById(R.id.cross);
        // The cursor stays hidden until the field is tapped, so the search box looks inactive on
        // entry.
        searchtext.setCursorVisible(false);
        headername.setText(title);
        cityname.setText("in " + location);

        sortbyrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so it never reuses the state of an earlier
                // one.
                popup = new SortPopupDialog(MainActivity.this);
                popup.setCanceledOnTouchOutside(true);
                popup.setCancelable(true);
                popup.show();

            }
        });
        // Each branch checks connectivity first and shows a message instead of starting a request
        // when offline.
        if (flag1.equals("india")) {

            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                new AllindiaTitletask().execute();
            } else {
                String ab = "Please Check Your Internet Connection";
                Alert_show.show_infomsg(ab, this);
            }

        } else {

            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                new StateCityTitleTask(id, flag1, title).execute();
            } else {
                String ab = "Please Check Your Internet Connection";
                Alert_show.show_infomsg(ab, this);
            }
        }
        // Passes the current city and category selection to FilterActivity through the
        // "check_category" preferences rather than the Intent.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                cross.setVisibility(View.GONE);
                // Before any filter result, city_id is empty, so the saved city is used.
                if (city_id.equals("")) {
                    city_id = id;
                }
                SharedPreferences sPrefs = getSharedPreferences("check_category", 0);
                SharedPreferences.Editor sEdit = sPrefs.edit();

                sEdit.putString("city_name", location);
                sEdit.putString("city_id", city_id);
                Log.e("category_name_size", filter_category_name_list.toString());
                Log.e("category_id_size", filter_category_id_list.toString());

                // For the single "All Category" entry, every id is written but only name slot 0
                // is. Readers must use the two stored sizes, which can differ.
                if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                    for (int i = 0; i < filter_category_id_list.size(); i++) {
                        // Keys are numbered from 0, e.g. three ids give category_id_list0,
                        // category_id_list1 and category_id_list2. Slots beyond the new size are
                        // not removed and may still hold earlier values.
                        String category_id = "category_id_list" + i;
                        sEdit.putString(category_id, filter_category_id_list.get(i));
                    }
                    String category_name = "category_name_list" + 0;
                    sEdit.putString(category_name, filter_category_name_list.get(0));
                } else {
                    for (int i = 0; i < filter_category_id_list.size(); i++) {
                        String category_id = "category_id_list" + i;
                        sEdit.putString(category_id, filter_category_id_list.get(i));
                        String category_name = "category_name_list" + i;
                        sEdit.putString(category_name, filter_category_name_list.get(i));
                    }
                }
                sEdit.putInt("category_name_size", filter_category_name_list.size());
                sEdit.putInt("category_id_size", filter_category_id_list.size());
                // commit() writes synchronously, so the values are stored before FilterActivity
                // starts and reads them.
                sEdit.commit();

                Intent i = new Intent(MainActivity.this, FilterActivity.class);
                // Request code 2 identifies this screen's result when FilterActivity returns.
                startActivityForResult(i, 2);
            }
        });
        // The visible toggle marks the current mode. When list_menu is visible the list is shown,
        // and when grid_menu is visible the grid is shown. mostRecentcategory relies on this.
        // adapter_flag "true" means grid mode.
        list_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                adapter_flag = "true";
                cross.setVisibility(View.GONE);
                list_menu.setVisibility(View.GONE);
                grid_menu.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            }
        });
        grid_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                adapter_flag = "false";
                cross.setVisibility(View.GONE);
                list_menu.setVisibility(View.VISIBLE);
                grid_menu.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }
        });
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                onBackPressed();
                return false;
            }
        });

        searchtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field enables the keyboard and cursor that onCreate hid.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                searchtext.setCursorVisible(true);
            }
        });

        searchtext.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // Enter on an empty field does nothing but is still consumed below.
                    if (searchtext.getText().toString().length() != 0) {
                        headername.setText(searchtext.getText().toString());
                        // The search text becomes the new title and header, and the field is
                        // cleared before the request starts.
                        title = searchtext.getText().toString();
                        searchtext.setText("");
                        hideKeyBoard();
                        // Picks the request from two conditions, whether categories are selected
                        // and whether the scope is country-wide. The city branches send city_id as
                        // it stands, which is empty if the filter has not set it.
                        if (filter_category_id_list.size() != 0 && !flag1.equals("india")) {
                            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                new CategoryTitleTask(city_id, flag1, filter_category_id_list, title).execute();
                            } else {
                                String ab = "Please Check Your Internet Connection";
                                Alert_show.show_infomsg(ab, MainActivity.this);
                            }
                        } else if (filter_category_id_list.size() != 0 && flag1.equals("india")) {

                            new AllindiaCategoryTitletask(filter_category_id_list).execute();
                        } else if (filter_category_id_list.size() == 0 && flag1.equals("india")) {

                            new AllindiaTitletask().execute();
                        } else {

                            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                new StateCityTitleTask(city_id, flag1, title).execute();
                            } else {
                                String ab = "Please Check Your Internet Connection";
                                Alert_show.show_infomsg(ab, MainActivity.this);
                            }
                        }
                    }

                    // Consuming every Enter key-down keeps the key from reaching the field, so no
                    // newline is inserted.
                    return true;
                }
                return false;
            }
        });
        searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // A leading space clears the whole field, so a query can never start with a space.
                // The setText("") below triggers this callback again with empty text, which takes
                // the second branch.
                if (text.length() > 0 && text.startsWith(" ")) {
                    Log.v("", "Cannot begin with space");
                    cross.setVisibility(View.GONE);
                    searchtext.setText("");
                } else if (text.length() == 0) {
                    cross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                cross.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the window mode back to hidden and closes any keyboard that is open.
     */
    public void hideKeyBoard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);


        // With no focused view there is no window token, and only the soft input mode changes.
        View v = getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Rebuilds every list from one response shaped as {"success", "data":[{"product_data":[{...,
     * "product_image_data":[...]}]}]}, then rebinds both adapters.
     */
    protected void mostRecentcategory(String data) {
        JSONArray star = new JSONArray();
        JSONObject jsonObject;
        ArrayList<String> country = new ArrayList<String>();
        // All lists are cleared first so a new response replaces the old results instead of adding
        // to them. When success is not "true", both adapters are bound to empty lists.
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
            Log.d("high data", data);

            jsonObject = new JSONObject(data);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {

                JSONArray categoryarray = jsonObject.getJSONArray("data");
                for (int i = 0; i < categoryarray.length(); i++) {

                    // Categories are flattened. Every product of every category goes into the same
                    // lists.
                    JSONObject categoryjson = (JSONObject) categoryarray.get(i);
                    JSONArray productarray = categoryjson.getJSONArray("product_data");
                    for (int j = 0; j < productarray.length(); j++) {

                        JSONObject productjson = (JSONObject) productarray.get(j);

                        String product_user_id = productjson.getString("user_id");

                        // Products posted by the logged-in user are not listed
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

                            // Images are added inside the user check, so images of skipped
                            // products never enter the image lists. Example: product A with 2
                            // images and product B with 1 image give 2 product entries but 3 image
                            // entries. Adapters must match images through image_product_id_list.
                            for (int k = 0; k < productimagearray.length(); k++) {
                                JSONObject productimagejson = (JSONObject) productimagearray.get(k);
                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

                                product_image_list.add(product_image);
                                image_product_id_list.add(image_product_id);
                                product_image_id_list.add(product_image_id);
                            }

                            // Every product list gains exactly one entry per kept product here,
                            // which keeps the indexes aligned.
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
                // The count is taken after the logged-in user's own products are skipped, so it
                // can be lower than the server total.
                textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
                errorrel.setVisibility(View.GONE);
                // Only the view that matches the current mode is shown again.
                if (list_menu.getVisibility() == View.VISIBLE) {

                    list.setVisibility(View.VISIBLE);
                } else {
                    if (grid_menu.getVisibility() == View.VISIBLE) {

                        gridview.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // A non-"true" success hides both views and shows the error panel.
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both adapters are recreated on every parse and receive the same list instances, so
        // switching between list and grid needs no new request.
        adapter = new AllProductAdapter(this, product_id_list, product_name_list, product_description_list, product_price_list,
                product_category_id_list,
                product_image_list,
                image_product_id_list,
                product_image_id_list,
                date_list,
                location_list,
                free_paid_list,
                user_list,
                subcategory_id_arr,
                user_name_arr,
                user_image_arr,
                user_phone_arr,
                address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);

        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(this, product_id_list, product_name_list, product_description_list, product_price_list,
                product_category_id_list,
                product_image_list,
                image_product_id_list,
                product_image_id_list,
                date_list,
                location_list,
                free_paid_list,
                user_list,
                subcategory_id_arr,
                user_name_arr,
                user_image_arr,
                user_phone_arr,
                address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);

        gridview.setAdapter(adapter1);
    }

}
