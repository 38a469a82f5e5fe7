/*
 * Searches marketplace products by place, title and categories, shows them as a list or a grid,
 * re-sorts them by price or recency, and starts the filter, product and chat activities. Each
 * search is an AsyncTask with three steps. It clears the shared lists, calls
 * JSONParser.makeHttpRequest with GET and keeps the raw reply in data. It then fills the lists,
 * skipping the user's own products, and binds new adapters. The sort dialog parses data again,
 * choosing a parser by the string flags viewall_flag, category_searching and city_searching.
 * Product fields sit at matching indexes across parallel ArrayLists, and images sit in three lists
 * keyed by product id.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All search state lives in fields shared by the click listeners, the parser methods, the
 * AsyncTask subclasses and the two inner adapters. Everything except each task's doInBackground
 * runs on the UI thread. doInBackground writes the task's own json, success and msg fields and the
 * activity's data field, which onPostExecute and the sort dialog read later.
 */
public class MainActivity extends Activity {
    /**
     * back, list_menu, grid_menu and cross act as buttons. The two toggle handlers keep list_menu
     * visible together with the list and grid_menu visible together with the grid. That is why
     * every parser checks these two icons to decide which of the two views to reveal after a
     * reload.
     */
    ImageView back, list_menu, grid_menu, imageView1, cross;
    RelativeLayout backrel;
    /**
     * title is both the header text and the search text sent by the title tasks. id is the place
     * id read from the login preferences and is the fallback whenever city_id or a task's id is
     * empty. location is the place name shown after "in " in the place label.
     */
    String title, price, location, id;
    TextView sorttext, headername, cityname, textresultt;
    ListView list;
    GridView gridview;
    ArrayList prgmName;
    /**
     * adapter drives the ListView and adapter1 drives the GridView. Every parser and every task
     * completion replaces both with new instances built over the same list objects, so both views
     * always show the same rows.
     */
    AllProductAdapter adapter;
    Grid_view_adapter adapter1;
    SearchView search;
    LinearLayout filterrel;
    Context context;
    /**
     * user_id is the logged-in user read from the login preferences. Every parser compares each
     * product's user_id string with it and drops exact matches, so the user never sees their own
     * listings in any result or sort.
     */
    String sort, flag, user_id;
    /**
     * Holds the sort dialog that is currently open. The dialog's own buttons close it through this
     * field rather than through this, so the field must be assigned before show() is called, as
     * the sort row's click handler does.
     */
    SortPopupDialog popup;
    Spinner sortby;
    RelativeLayout sortbyrelative, errorrel;
    EditText searchtext;
    String location_flag = "false";
    /**
     * Records the current view mode as a string: "true" after switching to the grid, "false" after
     * switching back to the list. Only the two toggle handlers set it.
     */
    String adapter_flag = "false";
     /**
      * Parallel product lists. For the product at index i, every list from product_id_list through
      * favroite_flag_list holds that product's field at index i. Each parser appends to all of
      * them in the same loop iteration, and each task clears all of them before a request. The
      * adapters keep references to these very objects, so a clear here also empties the adapters'
      * data at once.
      */
     ArrayList<String> product_id_list = new ArrayList<String>();
    ArrayList<String> product_name_list = new ArrayList<String>();
     ArrayList<String> product_price_list = new ArrayList<String>();
    ArrayList<String> product_description_list = new ArrayList<String>();
    ArrayList<String> product_image_list = new ArrayList<String>();
    ArrayList<String> product_category_id_list = new ArrayList<String>();
    /**
     * product_image_list, product_image_id_list and image_product_id_list are parallel to each
     * other but not to the product lists: they hold one entry per image. A row finds its pictures
     * by matching image_product_id_list against its product id. Example: product 12 with two
     * images adds two entries to each of these three lists but only one entry to product_id_list.
     */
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
    /**
     * The category ids and names chosen through FilterActivity, replaced as a whole by
     * onActivityResult. A non-empty id list makes the Enter-key search use the category tasks, and
     * the city parsers keep only products whose category id is in it. A name list holding only one
     * name that contains "All Category" is treated as the all-categories choice.
     */
    ArrayList<String> filter_category_id_list = new ArrayList<String>();
    ArrayList<String> filter_category_name_list = new ArrayList<String>();
    private static final String url = "http://marketplace.example/webservice/home.php";
   private static final String sort_url = "http://marketplace.example/webservice/sort_product.php";
    private static final String search_url = "http://marketplace.example/webservice/search_product.php";
    private static final String all_india_url = "http://marketplace.example/webservice/search_by_country.php";
    /**
     * Raw JSON text of the most recent reply, written in doInBackground by whichever task ran
     * last. The sort dialog parses this string again instead of reordering the current lists, so a
     * sort always reflects the last completed request.
     */
    String data;
    String search_flag = "title";
    /**
     * String flags compared with equals. flag1 is the place mode, such as "india", "city_title" or
     * "state_title", from preferences or the filter result. city_id is the place chosen in the
     * filter and stays empty until then. viewall_flag, category_searching and city_searching pick
     * the sort parser. most_recent_flag gates the Most Recent choice. category_flag picks the
     * reply shape in the city parsers.
     */
    String flag1 = "", city_id = "", viewall_flag = "false", most_recent_flag = "false", city_searching = "false", category_searching = "false", category_flag = "";
    /**
     * A copy of flag1 as read at start-up. onActivityResult replaces flag1 but never this copy.
     */
    String category_check_flag = "";
    /**
     * Set by the sort dialog to "high_to_low" or "low_to_high" when a price order is picked.
     */
    String price_flag;
    String[] sort_spinner = new String[]{
            "Most Recent",
            "High To Low Price",
            "Low To High Price"
    };

    /**
     * Reads the login preferences, looks up and wires every control, then starts the first search.
     * That search is AllindiaTitletask when flag1 is "india", otherwise StateCityTitleTask with
     * the stored id, flag1 and the title extra. Each launch first asks AppStatus for isOnline and
     * passes a connection message to Alert_show.show_infomsg instead when it reports false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden. The search field's click handler asks for it again, and
        // hideKeyBoard hides it after a search is submitted.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // The title extra becomes both the header text and the search text that the title tasks
        // send.
        title = intent.getStringExtra("title");
        // Every preference read here has "" as its default, so a missing key yields an empty
        // string rather than null, and the later equals calls on these fields do not fail for a
        // missing key.
        SharedPreferences mSharedPreference = getSharedPreferences("login", Context.MODE_PRIVATE);
        user_id = mSharedPreference.getString("user_id", "");
        category_flag = mSharedPreference.getString("category_flag", "");
        id = mSharedPreference.getString("city_id", "");
        flag1 = mSharedPreference.getString("flag1", "");
        // Keeps the start-up place mode separately from flag1, which a filter result may later
        // overwrite.
        category_check_flag = flag1;
        location = mSharedPreference.getString("location", "");
        context = MainActivity.this;
        // In the country-wide mode the stored location name is replaced by the fixed label that
        // the header then shows after "in ".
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
        // The cursor stays hidden until the field is tapped, which matches the hidden keyboard.
        searchtext.setCursorVisible(false);
        headername.setText(title);
        // The place label is "in " plus the location name. onActivityResult rebuilds it in the
        // same form after a city change.
        cityname.setText("in " + location);

        // Each tap builds a fresh SortPopupDialog, stores it in popup and shows it. A tap outside
        // the dialog or the Back key also closes it, leaving the lists unchanged.
        sortbyrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup = new SortPopupDialog(MainActivity.this);
                popup.setCanceledOnTouchOutside(true);
                popup.setCancelable(true);
                popup.show();

            }
        });
        // Start-up search: the country-wide title search, or the city or state title search using
        // the stored id. Both tasks clear the lists first and bind new adapters when they finish.
        if (flag1.equals("india")) {

            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                new AllindiaTitletask().execute();
            } else {
                String ab = "Please Check Your Internet Connection";
                Alert_show.show_infomsg(ab, this);
            }

        } else {

            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                // id, flag1 and title are copied into the task when it is constructed, so changes
                // to these fields after this line do not affect this request.
                new StateCityTitleTask(id, flag1, title).execute();
            } else {
                String ab = "Please Check Your Internet Connection";
                Alert_show.show_infomsg(ab, this);
            }
        }
        // Passes the current place and category choice to FilterActivity through the
        // check_category preferences and starts it for request code 2, which onActivityResult
        // handles. The search field and its clear icon are reset first.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                cross.setVisibility(View.GONE);
                // Before the first filter result city_id is empty, so the stored place id is
                // written instead. It is also kept in city_id from now on, so later searches use
                // it.
                if (city_id.equals("")) {
                    city_id = id;
                }
                SharedPreferences sPrefs = getSharedPreferences("check_category", 0);
                SharedPreferences.Editor sEdit = sPrefs.edit();

                sEdit.putString("city_name", location);
                sEdit.putString("city_id", city_id);
                Log.e("category_name_size", filter_category_name_list.toString());
                Log.e("category_id_size", filter_category_id_list.toString());

                // When the only chosen name contains "All Category", every id is saved but only
                // that one name. Otherwise ids and names are saved in pairs at the same index,
                // which needs at least as many names as ids. Example: ids [3, 5, 9] with names
                // ["All Category"] save category_id_list0 to category_id_list2 and
                // category_name_list0, with name size 1 and id size 3.
                if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                    for (int i = 0; i < filter_category_id_list.size(); i++) {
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
                // The two sizes tell the reader how many indexed keys to load for each list. They
                // differ only in the All Category case.
                sEdit.putInt("category_name_size", filter_category_name_list.size());
                sEdit.putInt("category_id_size", filter_category_id_list.size());
                // commit writes synchronously, so the values are already stored when
                // FilterActivity starts and reads them.
                sEdit.commit();

                Intent i = new Intent(MainActivity.this, FilterActivity.class);
                // Request code 2 is the only code onActivityResult acts on.
                startActivityForResult(i, 2);
            }
        });
        // Switches to the grid: hides the list and list_menu, shows gridview and grid_menu,
        // records adapter_flag "true" and clears the search text. Both adapters are always bound
        // to the same lists, so no reload is needed for the switch.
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
        // The reverse switch back to the list, recording adapter_flag "false". The visible icon
        // afterwards is list_menu, which the parsers read as list mode.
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
        // Calls onBackPressed for every touch event delivered to the back icon, not only for a
        // completed tap. Returning false leaves the event unconsumed.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                onBackPressed();
                return false;
            }
        });

        // Tapping the field asks for the keyboard and shows the cursor, undoing the hidden state
        // set in onCreate.
        searchtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                searchtext.setCursorVisible(true);
            }
        });

        // Runs a title search when Enter goes down with text in the field. The text becomes the
        // header and the new title, the field is cleared and the keyboard hidden. The task is then
        // picked by two conditions: whether any filter categories are chosen and whether flag1 is
        // "india".
        searchtext.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // An empty field starts no search, though the Enter key-down is still consumed
                    // by the return true below.
                    if (searchtext.getText().toString().length() != 0) {
                        headername.setText(searchtext.getText().toString());
                        // title is assigned before any task is built because AllindiaTitletask and
                        // AllindiaCategoryTitletask read this field when they run rather than
                        // taking it as an argument.
                        title = searchtext.getText().toString();
                        searchtext.setText("");
                        hideKeyBoard();
                        // Categories chosen with a city or state mode: search by title inside
                        // those categories and the current city_id.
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

                            // No categories with a city or state mode: plain title search in
                            // city_id. If city_id is still empty because no filter result has
                            // arrived, the task falls back to the start-up id.
                            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                new StateCityTitleTask(city_id, flag1, title).execute();
                            } else {
                                String ab = "Please Check Your Internet Connection";
                                Alert_show.show_infomsg(ab, MainActivity.this);
                            }
                        }
                    }

                    // Every Enter key-down is consumed. The key-up and all other keys return false
                    // and reach the field as usual.
                    return true;
                }
                return false;
            }
        });
        // Rejects text that starts with a space and hides the clear icon whenever the field
        // becomes empty.
        searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Clearing the text here re-enters onTextChanged with an empty string, which then
                // takes the length-zero branch. Example: typing " a" as the first characters
                // leaves the field empty after the first space.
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
        // The clear icon empties the field and hides itself. The text watcher would also hide it
        // once the length reaches zero.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext.setText("");
                cross.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the on-screen keyboard in two steps. The soft input mode keeps it hidden for the
     * window, and hideSoftInputFromWindow closes it for the focused view. With no focused view
     * only the mode is changed.
     */
    public void hideKeyBoard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);


        View v = getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Rebuilds the lists in server order from a reply whose data array holds category objects,
     * each with a product_data array, the shape the category tasks receive. Products of all
     * categories are appended one category after another and the user's own products are skipped.
     * Both adapters are rebuilt at the end even after a parse error.
     */
    protected void mostRecentcategory(String data) {
        JSONArray star = new JSONArray();
        JSONObject jsonObject;
        ArrayList<String> country = new ArrayList<String>();
        // All parallel lists are cleared together so their indexes stay aligned. Leaving one out
        // would shift every later row's fields by the number of stale entries.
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
            // success is compared with the string "true". Any other value shows the error panel
            // and leaves the cleared lists empty.
            String success = jsonObject.getString("success");
            if (success.equals("true")) {

                JSONArray categoryarray = jsonObject.getJSONArray("data");
                for (int i = 0; i < categoryarray.length(); i++) {

                    JSONObject categoryjson = (JSONObject) categoryarray.get(i);
                    JSONArray productarray = categoryjson.getJSONArray("product_data");
                    for (int j = 0; j < productarray.length(); j++) {

                        JSONObject productjson = (JSONObject) productarray.get(j);

                        // A product whose user_id matches the logged-in user contributes nothing,
                        // neither fields nor images.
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

                            // Each image of the product adds one entry to each of the three image
                            // lists. A product with no images adds none, and its row then loads no
                            // picture.
                            for (int k = 0; k < productimagearray.length(); k++) {
                                JSONObject productimagejson = (JSONObject) productimagearray.get(k);
                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

                                product_image_list.add(product_image);
                                image_product_id_list.add(image_product_id);
                                product_image_id_list.add(product_image_id);
                            }

                            // The product fields are appended after its image loop, one value per
                            // list, so index i of every product list describes the same product.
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
                // The count is the number of products kept after the user's own are dropped.
                // Example: 5 products in the reply with 2 by the user shows "3 Results".
                textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
                errorrel.setVisibility(View.GONE);
                // Reveals the view for the current mode: list_menu visible means list mode and
                // grid_menu visible means grid mode. The other view keeps its current visibility.
                if (list_menu.getVisibility() == View.VISIBLE) {

                    list.setVisibility(View.VISIBLE);
                } else {
                    if (grid_menu.getVisibility() == View.VISIBLE) {

                        gridview.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // A reply without success "true" clears the count text, shows the error panel and
                // hides both views.
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New adapters are built over the same list objects for both views, so a later switch
        // between list and grid shows the same rows without a reload.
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

    /**
     * Rebuilds the lists in server order from a reply whose shape depends on category_flag. With
     * "false" it reads the flat data array and product_image_data. With "true" it reads
     * all_product_data with all_product_image_data and also filters by category and city. With any
     * other value no products are read, but the count still shows "0 Results" and the error panel
     * stays hidden.
     */
    protected void mostRecentCity(String data2) {

        JSONArray productarray = new JSONArray();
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
            Log.d("high data", data2);
            JSONObject jsonObject = new JSONObject(data2);
            String success = jsonObject.getString("success");

            if (success.equals("true")) {

                // category_flag is a string, and only the exact values "false" and "true" choose a
                // branch.
                if(category_flag.equals("false")){

                    productarray = jsonObject.getJSONArray("data");

                for (int i = 0; i < productarray.length(); i++) {

                    JSONObject productjson = (JSONObject) productarray.get(i);
                    String product_user_id = productjson.getString("user_id");

                    // Only the user's own products are skipped here. No category or city filter
                    // applies in this branch.
                    if(!user_id.equals(product_user_id)){

                    String product_id = productjson.getString("product_id");
                    String product_name = productjson.getString("title");
                    String product_description = productjson.getString("description");
                    String product_price = productjson.getString("price");
                    String product_category_id = productjson.getString("category_id");
                    String location = productjson.getString("city_name");
                    String date = productjson.getString("post_date");
                    String user_name=productjson.getString("user_name");
                    String user_image=productjson.getString("user_image");
                    String user_phone=productjson.getString("user_phone");
                    String free_paid=productjson.getString("free_paid");
                    String  subcategory_id=productjson.getString("subcategory_id");
                    String address = productjson.getString("address");
                    String latitude = productjson.getString("latitude");
                    String longitude = productjson.getString("longitude");
                    String state_id = productjson.getString("state_id");
                    String favroite_flag = productjson.getString("favorite_flag");

                    JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                    Log.d("json arry",productimagearray.toString());
                    for (int i2 = 0; i2 < productimagearray.length(); i2++) {

                    JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
                    String image_product_id= productimagejson.getString("product_id");
                    String product_image_id= productimagejson.getString("product_image_id");
                    String product_image= productimagejson.getString("image");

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
                    Log.d("product_name",product_name_list.toString());


                }

                }
                // The count is set here and again after both branches, and the second assignment
                // also covers the case where neither branch ran.
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");
                }

                else if(category_flag.equals("true")) {
                    // In this branch the reply carries every product, and the filter below narrows
                    // them locally to the chosen categories and to city_id.
                    productarray = jsonObject.getJSONArray("all_product_data");

                    for (int i = 0; i < productarray.length(); i++) {

                        JSONObject productjson = (JSONObject) productarray.get(i);
                        String product_user_id = productjson.getString("user_id");
                        String product_category_id = productjson.getString("category_id");
                        String product_city_id = productjson.getString("city_id");
                        // Keeps only products by other users whose category is one of the
                        // selected filter categories and whose city matches city_id. All three are
                        // compared as strings, so "7" and "07" do not match.
                        if(!user_id.equals(product_user_id) && filter_category_id_list.contains(product_category_id) && city_id.equals(product_city_id)) {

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
                            String favroite_flag = productjson.getString("favorite_flag");

                            // Images in this shape sit under all_product_image_data instead of
                            // product_image_data.
                            JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
                            Log.d("json arry", productimagearray.toString());
                            for (int i2 = 0; i2 < productimagearray.length(); i2++) {

                                JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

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

                }
                // Result count after filtering. Example: 10 products in all_product_data, with 4
                // in other categories and 1 by the user, leaves "5 Results".
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");


                // The error panel is hidden and the view for the current mode shown. The other
                // view keeps whatever visibility it had.
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                }else if(grid_menu.getVisibility()==View.VISIBLE){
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
        adapter = new AllProductAdapter(MainActivity.this, product_id_list,
                product_name_list, product_description_list,
                product_price_list, product_category_id_list, product_image_list,image_product_id_list,
                product_image_id_list, date_list, location_list, free_paid_list,
                user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,
                address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);


        list.setAdapter(adapter);

        adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
                product_name_list, product_description_list,
                product_price_list, product_category_id_list, product_image_list,image_product_id_list,
                product_image_id_list, date_list, location_list, free_paid_list,
                user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,
                address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);

        gridview.setAdapter(adapter1);
    }

    // ------------------------------------------Low to High----------------------------
    protected void LowTohighcity(String data2) {

        // Rebuilds the lists in ascending price order. The products are copied into jsonValues,
        // sorted by a comparator that reads each price as a Float, copied into sortedJsonArray and
        // then appended in that order. The category_flag split matches mostRecentCity, but in the
        // "true" branch products come from data while images still come from
        // all_product_image_data.
        JSONArray productarray = new JSONArray();

        JSONArray sortedJsonArray = new JSONArray();

        // jsonValues holds the product objects so Collections.sort can reorder them, and
        // sortedJsonArray receives them in sorted order for the append loop.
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
            JSONObject jsonObject = new JSONObject(data2);
            Log.d("low data",data2);
            String success = jsonObject.getString("success");

            if (success.equals("true")) {

                if(category_flag.equals("false")){

                        productarray = jsonObject.getJSONArray("data");

                        // Every product is collected before sorting. The user's own products are
                        // dropped only afterwards, while appending.
                        for (int i = 0; i < productarray.length(); i++) {
                            jsonValues.add(productarray.getJSONObject(i));
                        }

                    // sort the products by price, lowest first
                    Collections.sort( jsonValues, new Comparator<JSONObject>() {

                        // Prices are compared as numbers, not as text. Example: "99.5" and "250"
                        // compare as 99.5 < 250, so "99.5" sorts first, whereas string order would
                        // put "250" first.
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

                            // Float.compareTo gives ascending order. Collections.sort is stable,
                            // so products with equal prices keep their server order.
                            return Float.valueOf(valA).compareTo(Float.valueOf(valB));
                        }
                    });

                    // Copies the sorted objects out in order. The bound is the reply's product
                    // count, which equals jsonValues.size() in this flat shape.
                    for (int i = 0; i < productarray.length(); i++) {
                        sortedJsonArray.put(jsonValues.get(i));
                    }

                        for (int i = 0; i < sortedJsonArray.length(); i++) {
                            JSONObject productjson = (JSONObject) sortedJsonArray.get(i);
                            String product_user_id = productjson.getString("user_id");


                            // The own-product filter runs on the sorted sequence, so the products
                            // kept stay in ascending price.
                            if(!user_id.equals(product_user_id)){



                                String product_id = productjson.getString("product_id");
                                String product_name = productjson.getString("title");
                                String product_description = productjson.getString("description");
                                String product_price = productjson.getString("price");
                                String product_category_id = productjson.getString("category_id");
                                String location = productjson.getString("city_name");
                                String date = productjson.getString("post_date");
                                String user_name=productjson.getString("user_name");
                                String user_image=productjson.getString("user_image");
                                String user_phone=productjson.getString("user_phone");
                                String free_paid=productjson.getString("free_paid");
                                String  subcategory_id=productjson.getString("subcategory_id");
                                String address = productjson.getString("address");
                                String latitude = productjson.getString("latitude");
                                String longitude = productjson.getString("longitude");
                                String state_id = productjson.getString("state_id");
                                String favroite_flag = productjson.getString("favorite_flag");


                                JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                                Log.d("json arry",productimagearray.toString());
                                for (int i2 = 0; i2 < productimagearray.length(); i2++) {

                                    JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
                                    String image_product_id= productimagejson.getString("product_id");
                                    String product_image_id= productimagejson.getString("product_image_id");
                                    String product_image= productimagejson.getString("image");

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
                                Log.d("product_name",product_name_list.toString());


                            }




                        }
                    // Count of products kept after the sort and the own-product filter.
                    textresultt.setText(String.valueOf(product_id_list.size())+" Results");


                }

                else if(category_flag.equals("true")) {

                    // In the category branch the products to sort also come from data, and the
                    // category and city filter is applied after sorting.
                    productarray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < productarray.length(); i++) {
                        jsonValues.add(productarray.getJSONObject(i));
                    }

                    // Same ascending price comparison as in the branch above.
                    Collections.sort( jsonValues, new Comparator<JSONObject>() {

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

                            return Float.valueOf(valA).compareTo(Float.valueOf(valB));
                        }
                    });
                    for (int i = 0; i < productarray.length(); i++) {
                        sortedJsonArray.put(jsonValues.get(i));
                    }



                    for (int i = 0; i < sortedJsonArray.length(); i++) {
                        JSONObject productjson = (JSONObject) sortedJsonArray.get(i);
                        String product_user_id = productjson.getString("user_id");
                        String product_category_id = productjson.getString("category_id");
                        String product_city_id = productjson.getString("city_id");
                        // Keeps products by other users whose category is among the chosen ones
                        // and whose city_id equals the current city_id, all compared as exact
                        // strings.
                        if(!user_id.equals(product_user_id) && filter_category_id_list.contains(product_category_id) && city_id.equals(product_city_id)) {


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
                            String favroite_flag = productjson.getString("favorite_flag");

                            // Images in this branch are read from all_product_image_data.
                            JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
                            Log.d("json arry", productimagearray.toString());
                            for (int i2 = 0; i2 < productimagearray.length(); i2++) {

                                JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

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
                    // Count for the category branch, after the category, city and own-product
                    // filters.
                    textresultt.setText(String.valueOf(product_id_list.size())+" Results");


                }
                // Reached for any success reply, including one where category_flag matched neither
                // branch and no rows were added.
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                }else if(grid_menu.getVisibility()==View.VISIBLE){
                    gridview.setVisibility(View.VISIBLE);
                }
            } else {
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

        } catch (Exception e1) {
            // A parse error ends the method here, and so does a price that Float cannot read while
            // sorting. An error during the sort leaves the lists empty, because rows are appended
            // only after it.
            e1.printStackTrace();
        }
        // Both adapters are rebuilt over the lists as they now stand.
        adapter = new AllProductAdapter(MainActivity.this, product_id_list,
                product_name_list, product_description_list,
                product_price_list, product_category_id_list, product_image_list,image_product_id_list,
                product_image_id_list, date_list, location_list, free_paid_list,
                user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);

        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
                product_name_list, product_description_list,
                product_price_list, product_category_id_list, product_image_list,image_product_id_list,
                product_image_id_list, date_list, location_list, free_paid_list,
                user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,
                latitude_list,
                longitude_list,
                state_id_list,
                favroite_flag_list);

        gridview.setAdapter(adapter1);

    }

    /**
     * Same steps as LowTohighcity in descending price order, with the comparator result negated.
     * Example: prices "99.5", "250" and "10" come out as 250, 99.5, 10.
     */
    protected void highToLowcity(String data) {
        JSONArray sortedJsonArray = new JSONArray();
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
            Log.d("low data",data);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                if (category_flag.equals("false")) {
                    // Flat reply: every product is collected into jsonValues before sorting.
                    JSONArray productarray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < productarray.length(); i++) {
                        jsonValues.add(productarray.getJSONObject(i));
                    }
                    Collections.sort(jsonValues, new Comparator<JSONObject>() {
                        // You can change this to any key you wish

                        private static final String KEY_NAME = "price";

                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            String valA = new String();
                            String valB = new String();
                            try {
                                valA = (String) a.get(KEY_NAME);
                                valB = (String) b.get(KEY_NAME);
                            } catch (JSONException e) {
                            }
                            // Negating the ascending comparison reverses the order. Equal prices
                            // still compare as zero, so the stable sort keeps them in server
                            // order.
                            return -Float.valueOf(valA).compareTo(
                                    Float.valueOf(valB));
                        }

                    });
                    // Copies the sorted objects into sortedJsonArray in order.
                    for (int i = 0; i < productarray.length(); i++) {
                        sortedJsonArray.put(jsonValues.get(i));
                    }
                    for (int i = 0; i < sortedJsonArray.length(); i++) {
                        JSONObject json = (JSONObject) sortedJsonArray.get(i);

                        String product_user_id = json.getString("user_id");
                        // Products by the logged-in user are skipped while appending.
                        if (!user_id.equals(product_user_id)) {
                            String product_id = json.getString("product_id");
                            String product_name = json.getString("title");
                            String product_description = json
                                    .getString("description");
                            String product_price = json.getString("price");
                            String product_category_id = json
                                    .getString("category_id");
                            String location = json.getString("city_name");
                            String date = json.getString("post_date");
                            String user_name = json.getString("user_name");
                            String user_image = json.getString("user_image");
                            String user_phone = json.getString("user_phone");
                            String free_paid = json.getString("free_paid");
                            String subcategory_id = json
                                    .getString("subcategory_id");

                            String address = json.getString("address");
                            String latitude = json.getString("latitude");
                            String longitude = json.getString("longitude");
                            String state_id = json.getString("state_id");
                            String favroite_flag = json
                                    .getString("favorite_flag");
                            JSONArray productimagearray = json
                                    .getJSONArray("product_image_data");
                            Log.d("json arry", productimagearray.toString());
                            for (int j = 0; j < productimagearray.length(); j++) {

                                JSONObject productimagejson = (JSONObject) productimagearray
                                        .get(j);
                                String image_product_id = productimagejson
                                        .getString("product_id");

                                String product_image_id = productimagejson
                                        .getString("product_image_id");
                                String product_image = productimagejson
                                        .getString("image");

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

                    // Count of products kept, in descending price order.
                    textresultt.setText(product_id_list.size() + " Results");

                } else if (category_flag.equals("true")) {
                    // Category branch: sorted by price first, then filtered by category, city and
                    // owner below.
                    JSONArray productarray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < productarray.length(); i++) {
                        jsonValues.add(productarray.getJSONObject(i));
                    }
                    Collections.sort(jsonValues, new Comparator<JSONObject>() {
                        // You can change this to any key you wish

                        private static final String KEY_NAME = "price";

                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            String valA = new String();
                            String valB = new String();
                            try {
                                valA = (String) a.get(KEY_NAME);
                                valB = (String) b.get(KEY_NAME);
                            } catch (JSONException e) {
                            }
                            return -Float.valueOf(valA).compareTo(
                                    Float.valueOf(valB));
                        }

                    });
                    for (int i = 0; i < productarray.length(); i++) {
                        sortedJsonArray.put(jsonValues.get(i));
                    }
                    for (int i = 0; i < sortedJsonArray.length(); i++) {
                        JSONObject json = (JSONObject) sortedJsonArray.get(i);

                        String product_user_id = json.getString("user_id");
                        String product_category_id = json
                                .getString("category_id");
                        String product_city_id = json.getString("city_id");
                        // As in mostRecentCity, keeps only products by other users whose category
                        // is one of the selected filter categories and whose city matches city_id.
                        if (!user_id.equals(product_user_id)
                                && filter_category_id_list.contains(product_category_id)
                                && city_id.equals(product_city_id)) {
                            String product_id = json.getString("product_id");
                            String product_name = json.getString("title");
                            String product_description = json
                                    .getString("description");
                            String product_price = json.getString("price");
                            String location = json.getString("city_name");
                            String date = json.getString("post_date");
                            String user_name = json.getString("user_name");
                            String user_image = json.getString("user_image");
                            String user_phone = json.getString("user_phone");
                            String free_paid = json.getString("free_paid");
                            String subcategory_id = json
                                    .getString("subcategory_id");

                            String address = json.getString("address");
                            String latitude = json.getString("latitude");
                            String longitude = json.getString("longitude");
                            String state_id = json.getString("state_id");
                            String favroite_flag = json
                                    .getString("favorite_flag");
                            // Images for this branch come from all_product_image_data.
                            JSONArray productimagearray = json
                                    .getJSONArray("all_product_image_data");
                            Log.d("json arry", productimagearray.toString());
                            for (int j = 0; j < productimagearray.length(); j++) {

                                JSONObject productimagejson = (JSONObject) productimagearray
                                        .get(j);
                                String image_product_id = productimagejson
                                        .getString("product_id");

                                String product_image_id = productimagejson
                                        .getString("product_image_id");
                                String product_image = productimagejson
                                        .getString("image");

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

                    // Count after the category, city and own-product filters.
                    textresultt.setText(product_id_list.size() + " Results");
                }
                // The error panel is hidden and the view for the current mode revealed.
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE)
                {
                    list.setVisibility(View.VISIBLE);
                }
                else if(grid_menu.getVisibility()==View.VISIBLE)
                {
                    gridview.setVisibility(View.VISIBLE);
                }
            } else {
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any parse or price conversion error stops here. The adapters below still bind
            // whatever the lists hold.
            e.printStackTrace();
        }

        adapter = new AllProductAdapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        gridview.setAdapter(adapter1);

    }

    /**
     * Ascending price order over a category-grouped reply. The product_data arrays of every
     * category are merged into one list before sorting, so products from different categories
     * interleave by price. Only the user's own products are dropped. No category or city filter
     * applies.
     */
    protected void lowTohighCategory(String data) {
        JSONArray sortedJsonArray = new JSONArray();
        JSONArray productarray = null;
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
            Log.d("low data",data);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {

                // Example: categories with products priced [300, 50] and [120] merge into [300,
                // 50, 120] and sort to [50, 120, 300].
                JSONArray categoryarray = jsonObject.getJSONArray("data");
                for (int i = 0; i < categoryarray.length(); i++) {
                    JSONObject categoryjson = categoryarray.getJSONObject(i);
                    // productarray is reassigned for each category, so only jsonValues keeps
                    // products across categories.
                    productarray = categoryjson.getJSONArray("product_data");

                    for (int j = 0; j < productarray.length(); j++) {
                        jsonValues.add(productarray.getJSONObject(j));

                    }
                }

                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    // You can change this to any key you wish

                    private static final String KEY_NAME = "price";

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        String valA = new String();
                        String valB = new String();
                        try {
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        } catch (JSONException e) {
                        }
                        // Ascending numeric price order, with equal prices kept in merge order.
                        return Float.valueOf(valA).compareTo(Float.valueOf(valB));
                    }

                });
                // The bound is jsonValues.size() because the merged count can exceed the length of
                // any single category's array.
                for (int i = 0; i < jsonValues.size(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }
                for (int i = 0; i < sortedJsonArray.length(); i++) {
                    JSONObject json = (JSONObject) sortedJsonArray.get(i);

                    String product_user_id = json.getString("user_id");
                    // Products by the logged-in user are dropped after sorting, so the kept ones
                    // stay in price order.
                    if (!user_id.equals(product_user_id)) {
                        String product_category_id = json
                                .getString("category_id");
                        String product_id = json.getString("product_id");
                        String product_name = json.getString("title");
                        String product_description = json
                                .getString("description");
                        String product_price = json.getString("price");
                        String location = json.getString("city_name");
                        String date = json.getString("post_date");
                        String user_name = json.getString("user_name");
                        String user_image = json.getString("user_image");
                        String user_phone = json.getString("user_phone");
                        String free_paid = json.getString("free_paid");
                        String subcategory_id = json
                                .getString("subcategory_id");

                        String address = json.getString("address");
                        String latitude = json.getString("latitude");
                        String longitude = json.getString("longitude");
                        String state_id = json.getString("state_id");
                        String favroit_flag = json.getString("favorite_flag");
                        JSONArray productimagearray = json
                                .getJSONArray("product_image_data");
                        Log.d("json arry", productimagearray.toString());
                        for (int k = 0; k < productimagearray.length(); k++) {

                            JSONObject productimagejson = (JSONObject) productimagearray
                                    .get(k);
                            String image_product_id = productimagejson
                                    .getString("product_id");

                            String product_image_id = productimagejson
                                    .getString("product_image_id");
                            String product_image = productimagejson
                                    .getString("image");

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
                        favroite_flag_list.add(favroit_flag);

                        Log.d("product_name", product_name_list.toString());
                    }
                }

                // Count of products kept from all categories together.
                textresultt.setText(product_id_list.size() + " Results");
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE)
                {
                    list.setVisibility(View.VISIBLE);
                }
                else if(grid_menu.getVisibility()==View.VISIBLE)
                {
                    gridview.setVisibility(View.VISIBLE);
                }
            } else {
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A parse or price conversion error stops here. Rows are appended only after sorting,
            // so an error during the sort leaves the lists empty.
            e.printStackTrace();
        }

        adapter = new AllProductAdapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        gridview.setAdapter(adapter1);
    }

    /**
     * Descending counterpart of lowTohighCategory: the same merge of every category's
     * product_data, with the comparator result negated.
     */
    protected void highTolowCategory(String data) {
        JSONArray sortedJsonArray = new JSONArray();
        JSONArray productarray = null;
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
            Log.d("low data",data);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {

                // Each element of data is a category object carrying its own product_data array.
                JSONArray categoryarray = jsonObject.getJSONArray("data");
                for (int i = 0; i < categoryarray.length(); i++) {
                    JSONObject categoryjson = categoryarray.getJSONObject(i);
                    productarray = categoryjson.getJSONArray("product_data");

                    for (int j = 0; j < productarray.length(); j++) {
                        jsonValues.add(productarray.getJSONObject(j));

                    }
                }

                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    // You can change this to any key you wish

                    private static final String KEY_NAME = "price";

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        String valA = new String();
                        String valB = new String();
                        try {
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        } catch (JSONException e) {
                        }
                        // Negated comparison: highest price first, with equal prices in merge
                        // order.
                        return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
                    }

                });
                // Copies every merged product in sorted order.
                for (int i = 0; i < jsonValues.size(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }
                for (int i = 0; i < sortedJsonArray.length(); i++) {
                    JSONObject json = (JSONObject) sortedJsonArray.get(i);

                    String product_user_id = json.getString("user_id");
                    // Own products are skipped while appending the sorted sequence.
                    if (!user_id.equals(product_user_id)) {
                        String product_category_id = json
                                .getString("category_id");
                        String product_id = json.getString("product_id");
                        String product_name = json.getString("title");
                        String product_description = json
                                .getString("description");
                        String product_price = json.getString("price");
                        String location = json.getString("city_name");
                        String date = json.getString("post_date");
                        String user_name = json.getString("user_name");
                        String user_image = json.getString("user_image");
                        String user_phone = json.getString("user_phone");
                        String free_paid = json.getString("free_paid");
                        String subcategory_id = json
                                .getString("subcategory_id");

                        String address = json.getString("address");
                        String latitude = json.getString("latitude");
                        String longitude = json.getString("longitude");
                        String state_id = json.getString("state_id");
                        String favroit_flag = json.getString("favorite_flag");
                        JSONArray productimagearray = json
                                .getJSONArray("product_image_data");
                        Log.d("json arry", productimagearray.toString());
                        for (int k = 0; k < productimagearray.length(); k++) {

                            JSONObject productimagejson = (JSONObject) productimagearray
                                    .get(k);
                            String image_product_id = productimagejson
                                    .getString("product_id");

                            String product_image_id = productimagejson
                                    .getString("product_image_id");
                            String product_image = productimagejson
                                    .getString("image");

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
                        favroite_flag_list.add(favroit_flag);

                        Log.d("product_name", product_name_list.toString());
                    }
                }

                // Count of products kept from all categories together.
                textresultt.setText(product_id_list.size() + " Results");
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE)
                {
                    list.setVisibility(View.VISIBLE);
                }
                else if(grid_menu.getVisibility()==View.VISIBLE)
                {
                    gridview.setVisibility(View.VISIBLE);
                }
            } else {
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are printed, and the adapters below still bind whatever the lists hold.
            e.printStackTrace();
        }

        adapter = new AllProductAdapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
                product_name_list,

                product_description_list, product_price_list,
                product_category_id_list, product_image_list,
                image_product_id_list,

                product_image_id_list, date_list, location_list,
                free_paid_list, user_list, subcategory_id_arr, user_name_arr,
                user_image_arr, user_phone_arr, address_list, latitude_list,
                longitude_list, state_id_list, favroite_flag_list);
        gridview.setAdapter(adapter1);
    }

    /**
     * Rebuilds the lists in server order from a flat data array, the shape returned by the title
     * tasks and CategoryTitleTask. Only the user's own products are dropped.
     */
    protected void mostRecentAll(String data2) {
        JSONArray data = new JSONArray();		
        ArrayList<String>image=new ArrayList<String>();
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
        try 
        {
            Log.d("high data", data2);
            JSONObject jsonObject = new JSONObject(data2);
            String success = jsonObject.getString("success");

            if(success.equals("true")){
                // Each element of data is one product object, not a category.
                JSONArray productarray = jsonObject.getJSONArray("data"); 

                for (int i = 0; i < productarray.length(); i++) {
                    JSONObject json = (JSONObject) productarray.get(i);

                    String product_user_id = json.getString("user_id");
                    // skip the current user's own products
                    if(!user_id.equals(product_user_id)){
                    String product_id = json.getString("product_id");
                    String product_name = json.getString("title");
                    String product_description = json.getString("description");
                    String product_category_id = json.getString("category_id");
                    String location = json.getString("city_name");
                    String date = json.getString("post_date");
                    String product_price = json.getString("price");
                    String user_name = json.getString("user_name");
                    String user_image = json.getString("user_image");
                    String user_phone = json.getString("user_phone");
                    String free_paid = json.getString("free_paid");
                    String subcategory_id = json.getString("subcategory_id");
                    String address = json.getString("address");
                    String latitude = json.getString("latitude");
                    String longitude = json.getString("longitude");
                    String state_id = json.getString("state_id");
                    String favroite_flag = json.getString("favorite_flag");

                    // Images are read from product_image_data and appended to the three image
                    // lists before the product's own fields.
                    JSONArray productimagearray = json.getJSONArray("product_image_data");
                    Log.d("json arry", productimagearray.toString());
                    for (int j = 0; j < productimagearray.length(); j++) {
                        JSONObject productimagejson = (JSONObject) productimagearray.get(j);
                        String image_product_id = productimagejson.getString("product_id");
                        String product_image_id = productimagejson.getString("product_image_id");
                        String product_image = productimagejson.getString("image");

                        product_image_list.add(product_image);
                        image_product_id_list.add(image_product_id);
                        product_image_id_list.add(product_image_id);		
                    }

                    // One value per product list is appended, keeping every list the same length.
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
                // Count of products kept after dropping the user's own.
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                }else if(grid_menu.getVisibility()==View.VISIBLE){
                    gridview.setVisibility(View.VISIBLE);
                }
            }
            else{
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

        }catch(Exception e){
            // On a parse error the rows appended so far remain and are bound below.
            e.printStackTrace();  		
        }   

        // Rebuilds both adapters so the list and the grid show the same order.
        adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter1);

    }




    /**
     * Descending price order over a flat data array. All products are sorted first, and the user's
     * own are dropped while appending.
     */
    protected void highTolowall(String data2) {
        JSONArray sortedJsonArray = new JSONArray(); // holds sorted list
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
        try 
        {

            JSONObject jsonObject = new JSONObject(data2);
            Log.d("low data", data2);
            String success = jsonObject.getString("success");

            if(success.equals("true")){
                JSONArray productarray = jsonObject.getJSONArray("data"); 

                for(int i = 0; i < productarray.length(); i++)
                {
                    jsonValues.add(productarray.getJSONObject(i));
                }
                // sort by price, highest first
                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    private static final String KEY_NAME = "price";

                    public int compare(JSONObject a, JSONObject b)
                    {
                        String valA = new String();
                        String valB = new String();

                        try {
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        }
                        catch (JSONException e) {
                        }
                        // Negated numeric comparison, so the highest price comes first.
                        return -Float.valueOf(valA).compareTo(Float.valueOf(valB));

                    }
                });

                // The bound equals jsonValues.size() because both come from the same flat array.
                for (int i = 0; i < productarray.length(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }

            // Walks the sorted products. Every product kept appends one entry to each product list
            // and one entry per image to the image lists.
            for (int i = 0; i < sortedJsonArray.length(); i++) {
                JSONObject json = (JSONObject) sortedJsonArray.get(i);

                String product_user_id = json.getString("user_id");
                // skip the current user's own products
                if(!user_id.equals(product_user_id)){
                    String product_id = json.getString("product_id");
                    String product_name = json.getString("title");
                    String product_description = json.getString("description");
                    String product_category_id = json.getString("category_id");
                    String location = json.getString("city_name");
                    String date = json.getString("post_date");
                    String product_price = json.getString("price");
                    String user_name = json.getString("user_name");
                    String user_image = json.getString("user_image");
                    String user_phone = json.getString("user_phone");
                    String free_paid = json.getString("free_paid");
                    String subcategory_id = json.getString("subcategory_id");
                    String address = json.getString("address");
                    String latitude = json.getString("latitude");
                    String longitude = json.getString("longitude");
                    String state_id = json.getString("state_id");
                    String favroite_flag = json.getString("favorite_flag");

                    JSONArray productimagearray = json.getJSONArray("product_image_data");
                    Log.d("json arry", productimagearray.toString());
                    for (int j = 0; j < productimagearray.length(); j++) {
                        JSONObject productimagejson = (JSONObject) productimagearray.get(j);
                        String image_product_id = productimagejson.getString("product_id");
                        String product_image_id = productimagejson.getString("product_image_id");
                        String product_image = productimagejson.getString("image");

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
                // Count of products kept after sorting and filtering.
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                }else if(grid_menu.getVisibility()==View.VISIBLE){
                    gridview.setVisibility(View.VISIBLE);
                }
            }
            else{
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

        }catch(Exception e){
            // A price that Float cannot read throws during the sort and lands here before any row
            // is added.
            e.printStackTrace();  		
        }   

        adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter1);

    }


    /**
     * Ascending price order over a flat data array, the shape the title searches receive.
     */
    protected void lowTohighall(String data2) {
        JSONArray sortedJsonArray = new JSONArray(); // holds sorted list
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

        try 
        {

            JSONObject jsonObject = new JSONObject(data2);
            Log.d("low data", data2);
            String success = jsonObject.getString("success");

            if(success.equals("true")){
                JSONArray productarray = jsonObject.getJSONArray("data"); 

                for(int i = 0; i < productarray.length(); i++)
                {
                    jsonValues.add(productarray.getJSONObject(i));
                }
                // sort by price, lowest first
                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    private static final String KEY_NAME = "price";

                    public int compare(JSONObject a, JSONObject b)
                    {
                        String valA = new String();
                        String valB = new String();

                        try {
                            valA = (String) a.get(KEY_NAME);
                            valB = (String) b.get(KEY_NAME);
                        }
                        catch (JSONException e) {
                        }
                        // Ascending numeric comparison. Example: "5", "40" and "12.5" sort as 5,
                        // 12.5, 40.
                        return Float.valueOf(valA).compareTo(Float.valueOf(valB));

                    }
                });

                for (int i = 0; i < productarray.length(); i++) {
                    sortedJsonArray.put(jsonValues.get(i));
                }

            for (int i = 0; i < sortedJsonArray.length(); i++) {
                JSONObject json = (JSONObject) sortedJsonArray.get(i);

                // Own products are skipped after the sort, so the kept ones stay in ascending
                // price.
                String product_user_id = json.getString("user_id");
                // skip the current user's own products
                if(!user_id.equals(product_user_id)){
                    String product_id = json.getString("product_id");
                    String product_name = json.getString("title");
                    String product_description = json.getString("description");
                    String product_category_id = json.getString("category_id");
                    String location = json.getString("city_name");
                    String date = json.getString("post_date");
                    String product_price = json.getString("price");
                    String user_name = json.getString("user_name");
                    String user_image = json.getString("user_image");
                    String user_phone = json.getString("user_phone");
                    String free_paid = json.getString("free_paid");
                    String subcategory_id = json.getString("subcategory_id");
                    String address = json.getString("address");
                    String latitude = json.getString("latitude");
                    String longitude = json.getString("longitude");
                    String state_id = json.getString("state_id");
                    String favroite_flag = json.getString("favorite_flag");

                    JSONArray productimagearray = json.getJSONArray("product_image_data");
                    Log.d("json arry", productimagearray.toString());
                    for (int j = 0; j < productimagearray.length(); j++) {
                        JSONObject productimagejson = (JSONObject) productimagearray.get(j);
                        String image_product_id = productimagejson.getString("product_id");
                        String product_image_id = productimagejson.getString("product_image_id");
                        String product_image = productimagejson.getString("image");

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
                // Count of products kept.
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");
                errorrel.setVisibility(View.GONE);
                if(list_menu.getVisibility()==View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                }else if(grid_menu.getVisibility()==View.VISIBLE){
                    gridview.setVisibility(View.VISIBLE);
                }
            }
            else{
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

        }catch(Exception e){
            e.printStackTrace();  		
        }   
        // Rebuilds both adapters over the sorted lists.
        adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
        list.setAdapter(adapter);
        adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter1);

    }

    // Applies the category / city selection returned for request code 2 and reloads the products
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled. The result first updates place and mode: a non-empty
        // city id or name replaces both city_id and location, and a non-empty flag replaces flag1.
        // Then sort_flag decides the rest. "1" applies either a category change or a city change,
        // depending on check_flag. "2" applies categories and city together. Any other value stops
        // after the field updates.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            SharedPreferences mSharedPreference = getSharedPreferences("login", MODE_PRIVATE);
            // user_id and category_flag are refreshed from the login preferences, so the tasks
            // started below and any later sort use the current values.
            user_id = mSharedPreference.getString("user_id", "");

            ArrayList<String> category_id_list = new ArrayList<String>();
            ArrayList<String> category_name_list = new ArrayList<String>();

            category_flag = mSharedPreference.getString("category_flag", "");
            String flag = data.getStringExtra("sort_flag");
            String citylocation = data.getStringExtra("city_name");
            String city_result_id = data.getStringExtra("city_id");
            String check_flag = data.getStringExtra("check_flag");
            String resultflag1 = data.getStringExtra("flag");
            // Either a non-empty id or a non-empty name replaces both fields together. Example: an
            // empty id with a non-empty name still sets city_id to "".
            if (!city_result_id.equals("") || !citylocation.equals("")) {
                city_id = city_result_id;
                location = citylocation;
            }
            Log.e("city_id", city_id);
            Log.e("location", location);
            // An empty flag keeps the current flag1, so the place mode survives a result that did
            // not set it.
            if (!resultflag1.equals(""))

            {
                flag1 = resultflag1;
            }
            Log.e("flag1", flag1);
            // The category lists are read only when check_flag is "category". Otherwise the local
            // lists stay empty, and the sort_flag "2" branch copies them as they are.
            if ("category".equals(check_flag))

            {
                category_id_list = data.getStringArrayListExtra("category_id");
                category_name_list = data.getStringArrayListExtra("category_name");
            }
            // The search-mode flags are taken from the result only when sort_flag is non-empty.
            // They decide which parser the sort dialog uses next.
            if (!flag.equals("")) {
                category_searching = data.getStringExtra("category_searching");
                city_searching = data.getStringExtra("city_searching");
            }
            // sort_flag "1" applies a single change, chosen by check_flag.
            if (flag.equals("1")) {
                if (check_flag.equals("category")) {
                    // The filter lists are replaced, not merged, so earlier choices are dropped.
                    filter_category_id_list.clear();
                    filter_category_name_list.clear();
                    filter_category_id_list.addAll(category_id_list);
                    filter_category_name_list.addAll(category_name_list);
                    // Header text: the single All Category name as it is, otherwise every name
                    // followed by a comma. Example: ["Cars", "Bikes"] gives "Cars,Bikes,".
                    if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                        headername.setText(filter_category_name_list.get(0));
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (String details : filter_category_name_list) {

                            builder.append(details + ",");
                        }


                        headername.setText(builder.toString());
                    }
                    // Country-wide mode searches the chosen categories across the country.
                    // Otherwise GetCategoryIdTask searches city_id and reads flag1 when it runs.
                    if (flag1.equals("india")) {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new AllIndiaCategoryTask(filter_category_id_list).execute();


                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    } else {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new GetCategoryIdTask(city_id, filter_category_id_list).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    }
                } else {
                    // A city change keeps the current categories. With categories chosen it
                    // reloads the category search for the new place, and without them it reruns
                    // the title search.
                    if (check_flag.equals("city")) {
                        cityname.setText("in " + location);
                        Log.d("category_list", filter_category_name_list.toString());
                        if (filter_category_id_list.size() != 0) {
                            if (flag1.equals("india")) {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new AllIndiaCategoryTask(filter_category_id_list).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }

                            } else {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new GetCategoryIdTask(city_id, filter_category_id_list).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }
                            }
                        } else {
                            if (flag1.equals("india")) {

                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new AllindiaTitletask().execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }

                            } else {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    // Title search in the new place with the current title.
                                    new StateCityTitleTask(city_id, flag1, title).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }
                            }
                        }
                    }

                }
            } else {
                // sort_flag "2" applies both choices: categories replace the filter lists, the
                // header and the place label are updated, and GetCategoryCityTask searches city_id
                // with flag1 fixed at construction.
                if (flag.equals("2")) {
                    filter_category_id_list.clear();
                    filter_category_name_list.clear();
                    filter_category_id_list.addAll(category_id_list);
                    filter_category_name_list.addAll(category_name_list);
                    if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                        headername.setText(filter_category_name_list.get(0));
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (String details : filter_category_name_list) {

                            builder.append(details + ",");
                        }


                        headername.setText(builder.toString());
                    }
                    // The place label is refreshed here because this branch can change the place
                    // as well as the categories.
                    cityname.setText("in " + location);
                    if (flag1.equals("india")) {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new AllIndiaCategoryTask(filter_category_id_list).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    } else {

                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new GetCategoryCityTask(city_id, filter_category_id_list, flag1).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    }

                }
            }
        }
    }

    /**
     * Shows a non-cancelable error dialog titled "Error...". The first dialog is created and shown
     * before the OK button is added, so it has no button. inputAlert.show() then builds and shows
     * a second dialog that has OK. Tapping OK dismisses the first through the listener, and the
     * second closes through the button's own click.
     */
    protected void show_errormsg(String ab) {

        final AlertDialog.Builder inputAlert = new AlertDialog.Builder(MainActivity.this);

        inputAlert.setTitle("Error...");

        inputAlert.setMessage(ab);
        inputAlert.setIcon(R.drawable.menu_cancel);
        inputAlert.setCancelable(false);
        final AlertDialog alertDialog = inputAlert.create();
        alertDialog.show();
        inputAlert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
        inputAlert.show();
    }

    /**
     * Grid adapter over the activity's parallel lists. Each cell shows the name, a formatted date
     * with the location, the price and the first image found for that product. A tap starts
     * ProductPageActivity with every list and the cell's position. The filter narrows only the
     * name list.
     */
    public class Grid_view_adapter extends BaseAdapter implements Filterable {
        ValueFilter valueFilter;
        Context context;
        ArrayList<String> multiple_images = new ArrayList<String>();
        LayoutInflater inflater = null;
        ArrayList<String> product_name_arr;
        ArrayList<String> product_id_arr;
        ArrayList<String> product_description_arr;
        ArrayList<String> product_price_arr;
        ArrayList<String> product_category_id_arr;
        ArrayList<String> product_image_arr;
        ArrayList<String> image_product_id_arr;
        ArrayList<String> product_image_id_arr;
        ArrayList<String> date_arr, location_arr, free_paid_arr, user_arr, subcategory_id_arr;
        /**
         * filter_name keeps the name list given to the constructor. Filtering therefore always
         * searches the full set of names, even after product_name_arr has been replaced by an
         * earlier result.
         */
        ArrayList<String> user_name_arr, user_image_arr, user_phone_arr, filter_name, address_arr, latitude_arr, longitude_arr, state_id_arr, favroite_flag_arr;
        /**
         * Holds the date parsed for the cell being drawn, or null when parsing failed.
         */
        Date newDate;


        public Grid_view_adapter(Context context, ArrayList<String> product_id_list,
                                 ArrayList<String> product_name_list, ArrayList<String> product_description_list,
                                 ArrayList<String> product_price_list, ArrayList<String> product_category_id_list,
                                 ArrayList<String> product_image_list, ArrayList<String> image_product_id_list,
                                 ArrayList<String> product_image_id_list, ArrayList<String> date_list,
                                 ArrayList<String> location_list, ArrayList<String> free_paid_list,
                                 ArrayList<String> user_list, ArrayList<String> subcategory_id_list,
                                 ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
            // Stores the list references as given. These are the activity's own objects, so later
            // clears and appends by the activity show up here.
            this.context = context;
            this.product_id_arr = product_id_list;
            this.product_name_arr = product_name_list;
            this.product_description_arr = product_description_list;
            this.product_price_arr = product_price_list;
            this.product_category_id_arr = product_category_id_list;
            this.product_image_arr = product_image_list;
            this.image_product_id_arr = image_product_id_list;
            this.product_image_id_arr = product_image_id_list;
            this.date_arr = date_list;
            this.location_arr = location_list;
            this.free_paid_arr = free_paid_list;
            this.user_arr = user_list;
            this.subcategory_id_arr = subcategory_id_list;
            this.user_name_arr = user_name_list;
            this.user_image_arr = user_image_list;
            this.user_phone_arr = user_phone_list;
            this.filter_name = product_name_list;
            this.address_arr = address_list;
            this.latitude_arr = latitude_list;
            this.longitude_arr = longitude_list;
            this.state_id_arr = state_id_list;
            this.favroite_flag_arr = favorite_flag_list;
        }

        @Override
        public int getCount() {
            // The cell count follows product_name_arr, which a filter result can replace.
            return product_name_arr.size();
        }

        @Override
        public Object getItem(int position) {
            return product_name_arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position of the first equal name, so two products with the same name
            // share an id. Example: names ["Lamp", "Lamp"] give id 0 at both positions.
            return product_name_arr.indexOf(getItem(position));

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not used. The holder only
            // groups this call's views.
            final ViewHolder holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.grid_list, null);
            holder.productname = (TextView) rowView.findViewById(R.id.productdescription);
            holder.productimage = (ImageView) rowView.findViewById(R.id.product_image);
            holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
            holder.productlocation = (TextView) rowView.findViewById(R.id.productlocation);
            holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);
            holder.itemrelative = (RelativeLayout) rowView.findViewById(R.id.relativeitems);
            holder.productname.setText(product_name_arr.get(position));
            // Dates are read with pattern yyyy-MM-dd and written with d MMM, which drops the year
            // and the day's leading zero. A value that does not parse is shown as stored.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");

            try {
                // A date that fails to parse is shown as it was stored.
                newDate = inputFormat.parse(date_arr.get(position)); // Parsing
            } catch (ParseException e) {
                e.printStackTrace();
                newDate = null;
            }

            String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position); // New Format
            // The line reads the date, then " in ", then the product's city name.
            holder.productlocation.setText(changedate + " in " + location_arr.get(position));
            // A free_paid value of "free" shows the word Free. Anything else shows the rupee sign
            // and the price string as sent.
            if (free_paid_arr.get(position).equals("free")) {
                holder.productprice.setText("Free");
            } else {
                holder.productprice.setText("\u20B9 " + product_price_arr.get(position));
            }
            // multiple_images is one adapter field shared by every cell, so it is cleared first to
            // hold only this product's images.
            multiple_images.clear();
            // Scans every image entry for those whose product id equals this cell's product id,
            // keeping them in append order.
            for (int i = 0; i < image_product_id_arr.size(); i++) {

                if (image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
                    multiple_images.add(product_image_arr.get(i));
                }
            }
            // Loads the first matching image with Picasso, resized to 200 by 200 with a
            // placeholder. When nothing matches, get(0) throws, and the catch leaves the image
            // view as it was inflated.
            try {
                if (multiple_images.get(0) != null) {
                    Picasso.with(MainActivity.this).load(multiple_images.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.productimage);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // The position is stored as the tag so the click handler can read it back from the
            // tapped view.
            rowView.setTag(position);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every list is sent whole along with the tapped position, so
                    // ProductPageActivity receives the product at that index in each list.
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent in = new Intent(MainActivity.this, ProductPageActivity.class);
                    in.putStringArrayListExtra("product_id", product_id_arr);
                    in.putStringArrayListExtra("product_name", product_name_arr);
                    in.putStringArrayListExtra("product_price", product_price_arr);
                    in.putStringArrayListExtra("product_description", product_description_arr);
                    in.putStringArrayListExtra("product_image", product_image_arr);
                    in.putStringArrayListExtra("product_category_id", product_category_id_arr);
                    in.putStringArrayListExtra("product_image_id", product_image_id_arr);
                    in.putStringArrayListExtra("product_user_id", user_arr);
                    in.putStringArrayListExtra("product_location", location_arr);
                    in.putStringArrayListExtra("product_free_paid", free_paid_arr);
                    in.putStringArrayListExtra("user_name", user_name_arr);
                    in.putStringArrayListExtra("user_image", user_image_arr);
                    in.putStringArrayListExtra("user_phone", user_phone_arr);
                    in.putStringArrayListExtra("product_subcategory_id", subcategory_id_arr);
                    in.putStringArrayListExtra("date", date_arr);
                    in.putStringArrayListExtra("latitude", latitude_arr);
                    in.putStringArrayListExtra("longitude", longitude_arr);
                    in.putStringArrayListExtra("address", address_arr);
                    in.putStringArrayListExtra("favroite_flag", favroite_flag_arr);
                    in.putStringArrayListExtra("state_id", state_id_arr);
                    in.putStringArrayListExtra("image_product_id", image_product_id_arr);
                    in.putExtra("position", pos);
                    context.startActivity(in);
                }
            });
            return rowView;
        }

        @Override
        public Filter getFilter() {
            // Created on first use and reused on later calls.
            if (valueFilter == null) {
                valueFilter = new MainActivity.Grid_view_adapter.ValueFilter();
            }

            return valueFilter;

        }

        /**
         * Groups the views looked up for one cell while getView fills them.
         */
        public class ViewHolder {
            TextView productname, productlocation, productprice, chat;
            ImageView productimage, product_place_image;
            RelativeLayout itemrelative;

        }

        /**
         * Case-insensitive substring filter over filter_name that replaces the adapter's name list
         * with the matches.
         */
        private class ValueFilter extends Filter {
//Invoked in a worker thread to filter the data according to the constraint

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on a worker thread. A non-empty constraint keeps the names that contain it,
                // with both sides upper-cased. A null or empty constraint returns the full name
                // list. Example: ["Red Chair", "Table"] with "chair" gives ["Red Chair"], count 1.
                FilterResults results = new FilterResults();


                if (constraint != null && constraint.length() > 0) {
                    ArrayList<String> filterList = new ArrayList<String>();
                    for (int i = 0; i < filter_name.size(); i++) {

                        if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
                            String product = filter_name.get(i);
                            filterList.add(product);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;

                } else {

                    results.count = filter_name.size();
                    results.values = filter_name;
                }
                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // On a match the name list is replaced and the grid redrawn and shown. With no
                // match the error panel is shown and both views hidden, and the adapter's names
                // stay unchanged.
                if (results.count != 0) {
                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);

                } else {
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }


            }

        }
    }

    /**
     * List adapter with the same data as Grid_view_adapter. Each row shows the name, the date with
     * the location, the price and the first image, and it has a chat action as well as the tap
     * that opens the product page.
     */
    public class AllProductAdapter extends BaseAdapter implements
            Filterable {
        ArrayList<String> product_id_arr, product_name_arr,
                product_description_arr, product_price_arr,
                product_category_id_arr, product_image_arr,
                image_product_id_arr, product_image_id_arr, date_arr,
                location_arr, free_paid_arr, user_arr, subcategory_id_arr,
                user_name_arr, user_image_arr, user_phone_arr, filter_name,
                address_arr, latitude_arr, longitude_arr, state_id_arr,
                favroite_flag_arr;

        LayoutInflater inflater=null;
        Context context;
        ArrayList<String> multiple_images = new ArrayList<String>();
        ValueFilter valueFilter;
        Date newDate;


        public class ViewHolder {
            TextView itemname, itemlocation, itemprice,chat;
            ImageView itemimage,item_place_image;
            RelativeLayout itemrelative,mainrel;

        }

        public AllProductAdapter(Context context,
                                 ArrayList<String> product_id_list,
                                 ArrayList<String> product_name_list,
                                 ArrayList<String> product_description_list,
                                 ArrayList<String> product_price_list,
                                 ArrayList<String> product_category_id_list,
                                 ArrayList<String> product_image_list,
                                 ArrayList<String> image_product_id_list,
                                 ArrayList<String> product_image_id_list,
                                 ArrayList<String> date_list,
                                 ArrayList<String> location_list,
                                 ArrayList<String> free_paid_list,
                                 ArrayList<String> user_list,
                                 ArrayList<String> subcategory_id_list,
                                 ArrayList<String> user_name_list,
                                 ArrayList<String> user_image_list,
                                 ArrayList<String> user_phone_list,
                                 ArrayList<String> address_list,
                                 ArrayList<String> latitude_list,
                                 ArrayList<String> longitude_list,
                                 ArrayList<String> state_id_list,
                                 ArrayList<String> favroite_flag_list) {

            this.context = context;
            product_id_arr = product_id_list;
            product_name_arr = product_name_list;
            product_description_arr = product_description_list;
            product_price_arr = product_price_list;
            product_category_id_arr = product_category_id_list;
            product_image_arr = product_image_list;
            image_product_id_arr = image_product_id_list;
            product_image_id_arr = product_image_id_list;
            date_arr = date_list;
            location_arr = location_list;
            free_paid_arr = free_paid_list;
            user_arr = user_list;
            subcategory_id_arr = subcategory_id_list;
            user_name_arr = user_name_list;
            user_image_arr = user_image_list;
            user_phone_arr = user_phone_list;
            // filter_name keeps the full name list for filtering, independent of later
            // replacements of product_name_arr.
            filter_name = product_name_list;
            address_arr = address_list;
            latitude_arr = latitude_list;
            longitude_arr = longitude_list;
            state_id_arr = state_id_list;
            favroite_flag_arr  = favroite_flag_list;

        }

        @Override
        public int getCount() {
            // The row count follows product_name_arr, which a filter result can replace.
            return product_name_arr.size();
        }

        @Override
        public Object getItem(int position) {
            return product_name_arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the first index of an equal name, so duplicate names share an id.
            return product_name_arr.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not used.
            final AllProductAdapter.ViewHolder holder = new AllProductAdapter.ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;

            rowView = inflater.inflate(R.layout.list_item, null);
            holder.itemname = (TextView) rowView.findViewById(R.id.itemname);
            holder.itemimage = (ImageView) rowView.findViewById(R.id.item_img);
            holder.item_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);
            holder.itemlocation = (TextView) rowView.findViewById(R.id.itemlocation);
            holder.itemprice = (TextView) rowView.findViewById(R.id.itemprice);
            holder.itemrelative = (RelativeLayout) rowView.findViewById(R.id.relativeitems);
            holder.chat = (TextView) rowView.findViewById(R.id.textchat);
            holder.mainrel = (RelativeLayout) rowView.findViewById(R.id.mainrel);

            //title of product
            if(product_name_arr.size()!=0){
                holder.itemname.setText(product_name_arr.get(position));
            }else{
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }


            // The same date conversion as the grid: yyyy-MM-dd in, d MMM out, and the stored text
            // when parsing fails.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");

            try {
                newDate = inputFormat.parse(date_arr.get(position));
            } catch (ParseException e) {
                e.printStackTrace();
                newDate = null;
            }

            // Falls back to the raw stored string when the date did not parse.
            String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);


            //date  and location of product
            holder.itemlocation.setText(changedate+ " in "+location_arr.get(position));

            //price of product free or paid

            if(free_paid_arr.get(position).equals("free")){
                // A free product shows the stored free_paid value itself. A paid one shows "Rs "
                // and the price string, whereas the grid uses "Free" and the rupee sign.
                holder.itemprice.setText(free_paid_arr.get(position));
            }else{
                holder.itemprice.setText("Rs " +product_price_arr.get(position));
            }

            //image of product
            multiple_images.clear();
            // Collects this product's images by matching image_product_id_arr against the row's
            // product id.
            for (int j = 0; j < image_product_id_arr.size(); j++) {
                if(image_product_id_arr.get(j).equals(product_id_arr.get(position))){
                    multiple_images.add(product_image_arr.get(j));
                }
            }
            // Loads the first match with Picasso at 200 by 200 with a placeholder. With no match,
            // get(0) throws and the catch leaves the image view as inflated.
            try {
                if (multiple_images.get(0) != null) {
                    Picasso.with(MainActivity.this)
                            .load(multiple_images.get(0))
                            .resize(200, 200)
                            .placeholder(R.drawable.bg_image)
                            .into(holder.itemimage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



                // The row position is stored on the chat view so its click handler reads it back.
                holder.chat.setTag(position);
                holder.chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = Integer.parseInt(v.getTag().toString());

                        // Stores the seller's image and name in the profile preferences before
                        // MyChatActivity starts, overwriting the values saved for the previous
                        // seller.
                        SharedPreferences prefs3 = getSharedPreferences(
                                "profile", MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = prefs3.edit();
                        editor3.putString("image", user_image_arr.get(pos));
                        editor3.putString("user_name",
                                user_name_arr.get(pos));
                        editor3.commit();

                        // The row's images are collected again at click time, because
                        // multiple_images holds whichever row was drawn last.
                        multiple_images.clear();
                        for (int j = 0; j < image_product_id_arr.size(); j++) {
                            if(image_product_id_arr.get(j).equals(product_id_arr.get(pos))){
                                multiple_images.add(product_image_arr.get(j));
                            }
                        }

                        Intent in = new Intent(context,
                                MyChatActivity.class);
                        // MyChatActivity receives the seller id, product id, name and phone taken
                        // from the tapped position.
                        in.putExtra("from_user_id", user_arr.get(pos));
                        in.putExtra("product_id", product_id_arr.get(pos));
                        in.putExtra("product_name", product_name_arr.get(pos));
                        in.putExtra("user_phone", user_phone_arr.get(pos));
                        // A free product sends the free_paid value as its price, and a paid one
                        // sends the price string.
                        if(free_paid_arr.get(pos).equals("free")){
                            in.putExtra("product_price", free_paid_arr.get(pos));
                        }else{
                            in.putExtra("product_price",
                                    product_price_arr.get(pos));
                        }

                        // The image extra is sent only when the clicked row has at least one
                        // matching image.
                        if (!multiple_images.isEmpty()) {
                            in.putExtra("product_image",
                                    multiple_images.get(0));
                        }

                        context.startActivity(in);
                    }
                });

                // The main row area opens the product page, while the chat view has its own
                // listener above.
                holder.mainrel.setTag(position);
                holder.mainrel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Every list is sent whole along with the tapped position, matching the
                        // grid's click handler.
                        int pos = Integer.parseInt(v.getTag().toString());
                        Intent in = new Intent(MainActivity.this, ProductPageActivity.class);
                        in.putStringArrayListExtra("product_id", product_id_arr);
                        in.putStringArrayListExtra("product_name", product_name_arr);
                        in.putStringArrayListExtra("product_price", product_price_arr);
                        in.putStringArrayListExtra("product_description", product_description_arr);
                        in.putStringArrayListExtra("product_image", product_image_arr);
                        in.putStringArrayListExtra("product_category_id", product_category_id_arr);
                        in.putStringArrayListExtra("product_image_id", product_image_id_arr);
                        in.putStringArrayListExtra("product_user_id", user_arr);
                        in.putStringArrayListExtra("product_location", location_arr);
                        in.putStringArrayListExtra("product_free_paid", free_paid_arr);
                        in.putStringArrayListExtra("user_name", user_name_arr);
                        in.putStringArrayListExtra("user_image", user_image_arr);
                        in.putStringArrayListExtra("user_phone", user_phone_arr);
                        in.putStringArrayListExtra("product_subcategory_id", subcategory_id_arr);
                        in.putStringArrayListExtra("date", date_arr);
                        in.putStringArrayListExtra("latitude", latitude_arr);
                        in.putStringArrayListExtra("longitude", longitude_arr);
                        in.putStringArrayListExtra("address", address_arr);
                        in.putStringArrayListExtra("favroite_flag", favroite_flag_arr);
                        in.putStringArrayListExtra("state_id", state_id_arr);
                        in.putStringArrayListExtra("image_product_id", image_product_id_arr);

                        in.putExtra("position", pos);

                        context.startActivity(in);



                    }
                });


            return rowView;
        }

        @Override
        public android.widget.Filter getFilter() {
            if (valueFilter == null) {
                // Created on first use and reused afterwards.
                valueFilter = new ValueFilter();

            }
            return valueFilter;
        }

        private class ValueFilter extends android.widget.Filter {

            // Invoked in a worker thread to filter the data according to the
            // constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A non-empty constraint keeps names containing it, compared case-insensitively. A
                // null or empty constraint returns the full list. Example: ["Blue Desk", "Desk
                // Lamp", "Sofa"] with "desk" gives two names.
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<String> filterList = new ArrayList<String>();
                    for (int i = 0; i < filter_name.size(); i++) {
                        if ((filter_name.get(i).toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {

                            String product = filter_name.get(i);

                            filterList.add(product);

                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = filter_name.size();
                    results.values = filter_name;
                }
                return results;
            }

            // Invoked in the UI thread to publish the filtering results in the
            // user interface.
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // On a match the names are replaced and the list shown. Otherwise the error panel
                // replaces both views and the adapter's names stay unchanged.
                if (results.count != 0) {

                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }

            }
        }

    }



    ////*********Category title Task***********/////////


    class CategoryTitleTask extends AsyncTask<String, String, String> {

        /**
         * The place id, place mode and title captured when the task is built.
         */
        String sid, sflag1, stitle;

        /**
         * Keeps the category id list passed in. From the Enter-key search this is
         * filter_category_id_list itself, not a copy.
         */
        public CategoryTitleTask(String id, String flag1, ArrayList<String> category_id_list,
                String title){
            sid = id;
            sflag1 = flag1;
            this.category_id_list = category_id_list;
            stitle = title;
        }

        ProgressHUD mProgressHUD;

        JSONParser jsonParser = new JSONParser();
        private JSONObject json;
        String success, msg;

        ArrayList<String> category_id_list;

        /**
         * Runs on the UI thread before the request. It empties every parallel list, which also
         * empties the current adapters' data, and creates mProgressHUD with the "Loading..."
         * message. onPostExecute dismisses it.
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
            state_id_list.clear();
            address_list.clear();
            latitude_list.clear();
            longitude_list.clear();
            favroite_flag_list.clear();




            String message = "Loading...";

            mProgressHUD = ProgressHUD.show(MainActivity.this, message, true,
                    true);
        }

        /**
         * Builds the parameters for a title search inside categories and calls makeHttpRequest
         * with "GET". The reply is kept in json. If a step throws, the Throwable is printed and
         * onPostExecute sees whatever was assigned before the failure.
         */
        protected String doInBackground(String... args) {

            // an empty id falls back to the activity's current id
            if (sid.equals("")) {
                // An empty id falls back to the start-up place id.
                sid = id;

            }

            try {
                String flag = "";
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // City modes send city_id and state mode sends state_id, each with flag, title and
                // one category_id[] pair per chosen category. Example: categories ["3", "9"] add
                // category_id[]=3 and category_id[]=9. Any other sflag1 value sends no parameters.
                if (sflag1.equals("city_title") || sflag1.equals("city_category")) {

                    flag = "city_title_cat";
                    params.add(new BasicNameValuePair("flag", flag));
                    params.add(new BasicNameValuePair("title", stitle));
                    params.add(new BasicNameValuePair("city_id", sid));

                    for (int i = 0; i < category_id_list.size(); i++) {
                        params.add(new BasicNameValuePair("category_id[]",
                                category_id_list.get(i)));
                    }

                }

                else if(sflag1.equals("state_title")){

                    flag = "state_title_cat";
                    params.add(new BasicNameValuePair("flag", flag));
                    params.add(new BasicNameValuePair("title", stitle));
                    params.add(new BasicNameValuePair("state_id", sid));

                    for (int i = 0; i < category_id_list.size(); i++) {
                        params.add(new BasicNameValuePair("category_id[]",
                                category_id_list.get(i)));
                    }


                }



                // getting JSON Object
                json = jsonParser.makeHttpRequest(
                        "http://marketplace.example/webservice/search_product.php", "GET", params);

                // The raw reply is stored in the activity's data field, which the sort dialog
                // parses later.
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

        /**
         * When success is "true", parses a flat data array of products and sets viewall_flag, so
         * later sorts use the flat-array parsers. Both adapters are rebound whether the request
         * succeeded, failed or returned nothing.
         */
        protected void onPostExecute(String dataa) {

            // json is null when the request produced no object. The retry message is then shown,
            // and the adapters are bound over the empty lists.
            if (json != null) {

                try {

                    if (success.equals("true")) {
                        // The search state flags are the strings "true" and "false", not booleans.
                        // This task also sets category_searching, as AllIndiaCategoryTask does.
                        viewall_flag = "true";
                        most_recent_flag = "true";
                        category_searching = "true";

                        // Each element of data is one product object.
                        JSONArray productarray = json.getJSONArray("data");

                        for (int i = 0; i < productarray.length(); i++) {

                            JSONObject productjson = (JSONObject) productarray
                                    .get(i);

                            String product_user_id = productjson
                                    .getString("user_id");

                            // the user's own products are left out
                            if (!user_id.equals(product_user_id)) {

                                String product_id = productjson
                                        .getString("product_id");

                                String product_name = productjson
                                        .getString("title");

                                String product_description = productjson
                                        .getString("description");

                                String product_price = productjson
                                        .getString("price");

                                String product_category_id = productjson
                                        .getString("category_id");

                                String location = productjson
                                        .getString("city_name");

                                String date = productjson.getString("post_date");

                                String user_name = productjson
                                        .getString("user_name");

                                String user_image = productjson
                                        .getString("user_image");

                                String user_phone = productjson
                                        .getString("user_phone");

                                String free_paid = productjson
                                        .getString("free_paid");

                                String subcategory_id = productjson
                                        .getString("subcategory_id");

                                String address = productjson
                                        .getString("address");

                                String latitude = productjson
                                        .getString("latitude");

                                String longitude = productjson
                                        .getString("longitude");

                                String state_id = productjson
                                        .getString("state_id");

                                String favroite_flag = productjson
                                        .getString("favorite_flag");

                                JSONArray productimagearray = productjson
                                        .getJSONArray("product_image_data");
                                // The product's images are appended to the three image lists
                                // before its fields.
                                Log.d("json arry", productimagearray.toString());
                                for (int j = 0; j < productimagearray.length(); j++) {
                                    JSONObject productimagejson = (JSONObject) productimagearray
                                            .get(j);

                                    String image_product_id = productimagejson
                                            .getString("product_id");

                                    String product_image_id = productimagejson
                                            .getString("product_image_id");

                                    String product_image = productimagejson
                                            .getString("image");
                                    product_image_list.add(product_image);
                                    image_product_id_list.add(image_product_id);
                                    product_image_id_list.add(product_image_id);

                                }
                                // One value per product list is appended, keeping the lists the
                                // same length.
                                product_id_list.add(product_id);
                                product_name_list.add(product_name);
                                product_description_list
                                        .add(product_description);
                                product_price_list.add(product_price);
                                product_category_id_list
                                        .add(product_category_id);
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

                                Log.d("product_name",
                                        "" + product_name_list.toString());

                            }

                        }

                        // Count of products kept after dropping the user's own.
                        textresultt.setText(product_id_list.size() + " Results");

                        errorrel.setVisibility(View.GONE);

                        if (list_menu.getVisibility() == View.VISIBLE) {

                            list.setVisibility(View.VISIBLE);

                        } else if (grid_menu.getVisibility() == View.VISIBLE) {

                            gridview.setVisibility(View.VISIBLE);
                        }

                    }

                    else {

                        textresultt.setText("");

                        errorrel.setVisibility(View.VISIBLE);

                        list.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    // A parse error leaves the rows already appended, and the adapters below bind
                    // them.
                    e.printStackTrace();
                }

            }

            else {

                String ab = "Please try again after sometime";

                Alert_show.show_infomsg(ab, MainActivity.this);

            }

            // Both adapters are rebuilt here, after the success, failure or empty-reply path.
            adapter = new AllProductAdapter(MainActivity.this,
                    product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list,
                    location_list, free_paid_list, user_list,
                    subcategory_id_arr, user_name_arr, user_image_arr,
                    user_phone_arr, address_list, latitude_list,
                    longitude_list, state_id_list, favroite_flag_list);

            list.setAdapter(adapter);

            adapter1 = new Grid_view_adapter(MainActivity.this,
                    product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list,
                    location_list, free_paid_list, user_list,
                    subcategory_id_arr, user_name_arr, user_image_arr,
                    user_phone_arr, address_list, latitude_list,
                    longitude_list, state_id_list, favroite_flag_list);

            gridview.setAdapter(adapter1);

            // The progress HUD is dismissed last, after both adapters are bound.
            mProgressHUD.dismiss();
        }
    }



    //////////********All india category task********/////////

    class AllIndiaCategoryTask extends AsyncTask<String, String, String> {

        String category_id, city_id, flag, web_flag, title_name;

        /**
         * Keeps the category id list to send, the filter_category_id_list object when called from
         * onActivityResult.
         */
        public AllIndiaCategoryTask(ArrayList<String> category_id_arr){

            this.category_id_arr = category_id_arr;
        }

        ProgressHUD mProgressHUD;

        JSONParser jsonParser = new JSONParser();
        private JSONObject json;
        String success, msg;

        ArrayList<String> category_id_arr = new ArrayList<String>();

        /**
         * Clears every parallel list and creates the "Loading..." progress HUD before the request.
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


            String message = "Loading...";

            mProgressHUD = ProgressHUD.show(MainActivity.this, message, true,
                    true);
        }

        /**
         * Country-wide category search: flag "india", flag1 "category" and one category[]
         * parameter per id. No title or place is sent.
         */
        protected String doInBackground(String... args) {

            try {

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("flag", "india"));
                params.add(new BasicNameValuePair("flag1", "category"));

                for (int i = 0; i < category_id_arr.size(); i++) {

                    params.add(new BasicNameValuePair("category[]",
                            category_id_arr.get(i)));

                }

                // getting JSON Object

                json = jsonParser.makeHttpRequest(
                        "http://marketplace.example/webservice/search_by_country.php", "GET", params);

                // The raw reply goes into data for later sorting.
                data = json.toString();

                success = json.getString("success");
                msg = json.getString("msg");

                Log.d("data", data);
                Log.e("response category", json.toString());

            } catch (Throwable t) {

                t.printStackTrace();

            }

            return null;
        }

        /**
         * Reads the category-grouped reply, in which data holds categories that each carry
         * product_data. It sets category_searching and clears viewall_flag, so the sort dialog
         * then uses the category parsers, which read this same shape.
         */
        protected void onPostExecute(String dataa) {

            if (json != null) {

                try {

                    if (success.equals("true")) {

                        most_recent_flag = "true";
                        viewall_flag = "false";
                        category_searching = "true";

                        // Each element of data is a category object with its own product_data
                        // array.
                        JSONArray categoryarray = json.getJSONArray("data");
                        for (int i = 0; i < categoryarray.length(); i++) {

                            JSONObject categoryjson = (JSONObject) categoryarray
                                    .get(i);

                            JSONArray productarray = categoryjson
                                    .getJSONArray("product_data");

                            for (int j = 0; j < productarray.length(); j++) {

                                JSONObject productjson = (JSONObject) productarray
                                        .get(j);

                                String product_user_id = productjson
                                        .getString("user_id");

                                // the user's own products are left out
                                if (!user_id.equals(product_user_id)) {

                                    String product_category_id = productjson
                                            .getString("category_id");

                                    String product_id = productjson
                                            .getString("product_id");

                                    String product_name = productjson
                                            .getString("title");

                                    String product_description = productjson
                                            .getString("description");

                                    String product_price = productjson
                                            .getString("price");

                                    String location = productjson
                                            .getString("city_name");

                                    String date = productjson
                                            .getString("post_date");

                                    String user_name = productjson
                                            .getString("user_name");

                                    String user_image = productjson
                                            .getString("user_image");

                                    String user_phone = productjson
                                            .getString("user_phone");

                                    String free_paid = productjson
                                            .getString("free_paid");

                                    String subcategory_id = productjson
                                            .getString("subcategory_id");

                                    String address = productjson
                                            .getString("address");

                                    String latitude = productjson
                                            .getString("latitude");

                                    String longitude = productjson
                                            .getString("longitude");

                                    String state_id = productjson
                                            .getString("state_id");

                                    String favroit_flag = productjson.getString("favorite_flag");

                                    JSONArray productimagearray = productjson
                                            .getJSONArray("product_image_data");
                                    Log.d("json arry",
                                            productimagearray.toString());

                                    for (int k = 0; k < productimagearray
                                            .length(); k++) {

                                        JSONObject productimagejson = (JSONObject) productimagearray
                                                .get(k);

                                        String image_product_id = productimagejson
                                                .getString("product_id");

                                        String product_image_id = productimagejson
                                                .getString("product_image_id");

                                        String product_image = productimagejson
                                                .getString("image");

                                        product_image_list.add(product_image);
                                        image_product_id_list
                                                .add(image_product_id);
                                        product_image_id_list
                                                .add(product_image_id);

                                    }
                                    // The product fields are appended after its images, keeping
                                    // product indexes aligned.
                                    product_id_list.add(product_id);
                                    product_name_list.add(product_name);
                                    product_description_list
                                            .add(product_description);
                                    product_price_list.add(product_price);
                                    product_category_id_list
                                            .add(product_category_id);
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

                                    Log.d("product_name",
                                            "" + product_name_list.toString());

                                }

                            }

                        }
                        errorrel.setVisibility(View.GONE);

                        if (list_menu.getVisibility() == View.VISIBLE) {

                            list.setVisibility(View.VISIBLE);

                        } else if (grid_menu.getVisibility() == View.VISIBLE) {

                            gridview.setVisibility(View.VISIBLE);
                        }

                        // The count is set after the view is revealed, covering products from
                        // every category.
                        textresultt.setText(product_id_list.size() + " Results");

                    }

                    else {

                        textresultt.setText("");

                        errorrel.setVisibility(View.VISIBLE);

                        list.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    // A parse error leaves the rows already appended, and the adapters below bind
                    // them.
                    e.printStackTrace();
                }

            }

            else {

                String ab = "Please try again after sometime";

                Alert_show.show_infomsg(ab, MainActivity.this);

            }

            // Both adapters are rebuilt whether the request succeeded or not.
            adapter = new AllProductAdapter(MainActivity.this,
                    product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list,
                    location_list, free_paid_list, user_list,
                    subcategory_id_arr, user_name_arr, user_image_arr,
                    user_phone_arr, address_list, latitude_list,
                    longitude_list, state_id_list,  favroite_flag_list);

            list.setAdapter(adapter);

            adapter1 = new Grid_view_adapter(MainActivity.this,
                    product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list,
                    location_list, free_paid_list, user_list,
                    subcategory_id_arr, user_name_arr, user_image_arr,
                    user_phone_arr, address_list, latitude_list,
                    longitude_list, state_id_list, favroite_flag_list);

            gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();
        }
    }



    /**
     * Category search limited to one place, started when the filter changed both categories and
     * place. The place mode is fixed when the task is built.
     */
    class GetCategoryCityTask extends AsyncTask<String, String, String> {
        JSONObject json;
        JSONParser jsonParser = new JSONParser();
        String category_id,city_id,success,msg,title_name,web_flag,flag;
        ProgressHUD mProgressHUD;
        ArrayList<String> category_id_arr;

        /**
         * city_value is sent as city_id or as state_id, depending on flag1.
         */
        public GetCategoryCityTask(String city_value,ArrayList<String> filter_category_id_list,String flag1) {
            city_id = city_value;
            category_id_arr = filter_category_id_list;
            flag = flag1;
            }
     @Override
     protected void onPreExecute() {
         // Clears every parallel list and creates the progress HUD before the request.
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
         user_list.clear();
         free_paid_list.clear();

         user_name_arr.clear();
         user_image_arr.clear();
         user_phone_arr.clear();

         subcategory_id_arr.clear();

         latitude_list.clear();
         longitude_list.clear();
         address_list.clear();
         state_id_list.clear();

         favroite_flag_list.clear();

         mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);
     }
     /**
      * Sends flag city_category with city_id for mode "city_title", or state_category with
      * state_id for "state_title", each with one category_id[] per category. Unlike
      * GetCategoryIdTask, an empty place id is sent as it is.
      */
     @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                if(flag.equals("city_title")){
                    params.add(new BasicNameValuePair("flag","city_category"));
                    params.add(new BasicNameValuePair("city_id",city_id));

                    for(int i=0;i<category_id_arr.size();i++) {
                        params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
                    }
                }else if(flag.equals("state_title")) {
                    params.add(new BasicNameValuePair("flag","state_category"));
                    params.add(new BasicNameValuePair("state_id",city_id));

                    for(int i=0;i<category_id_arr.size();i++) {
                        params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
                    }
                }

                json = jsonParser.makeHttpRequest("http://marketplace.example/webservice/search_product.php", "GET", params);
                 // The raw reply goes into data for later sorting.
                 data = json.toString();
                 success = json.getString("success");
                 msg = json.getString("msg");

                 Log.d("data",data);

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;

        }

        /**
         * Parses category-grouped data like AllIndiaCategoryTask. It sets most_recent_flag and
         * clears viewall_flag, but it leaves category_searching and city_searching as
         * onActivityResult set them.
         */
        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
            try {
            if(success.equals("true")) {
                most_recent_flag = "true";
                viewall_flag = "false";
                JSONArray categoryarray = json.getJSONArray("data");

                 for (int i = 0; i < categoryarray.length(); i++) {

                            JSONObject categoryjson = (JSONObject) categoryarray.get(i);

                            JSONArray productarray = categoryjson.getJSONArray("product_data");

                            for(int j = 0; j < productarray.length(); j++) {

                                JSONObject productjson = (JSONObject) productarray.get(j);

                                String product_user_id = productjson.getString("user_id");

                                // skip products posted by the current user
                                if(!user_id.equals(product_user_id)) {  


                                // The seller id appended to user_list for this product.
                                String new_product_user_id = product_user_id;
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

                                Log.d("json arry",productimagearray.toString());

                                for(int k = 0; k< productimagearray.length(); k++){

                                JSONObject productimagejson = (JSONObject) productimagearray.get(k);

                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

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
                        }   		 

                errorrel.setVisibility(View.GONE);

                // 0 is the value of View.VISIBLE, so this is the same mode check the other tasks
                // make.
                if(list_menu.getVisibility() == 0) {
                    list.setVisibility(View.VISIBLE);
                    }else if(grid_menu.getVisibility() == 0){
                        gridview.setVisibility(View.VISIBLE);
                    }

                // Count of products kept across every category.
                textresultt.setText(String.valueOf(product_id_list.size())+" Results");

            }else{
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);

                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);

            }
            }catch(Exception e) {
                e.printStackTrace();
                }
            }else{
                String ab = "Please try again after sometime";
                Alert_show.show_infomsg(ab, MainActivity.this);
            }

            // Both adapters are rebuilt on every path before the progress HUD is dismissed.
            adapter = new AllProductAdapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
             list.setAdapter(adapter);

             adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
             gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();

            }

    }




    /**
     * Category search in the current place. It reads the activity's flag1 when the request is
     * built to choose the city or state parameters.
     */
    class GetCategoryIdTask extends AsyncTask<String, String, String> {
        JSONObject json;
        JSONParser jsonParser = new JSONParser();
        String category_id,city_id,success,msg,title_name,web_flag,web_flag2;
        ProgressHUD mProgressHUD;
        ArrayList<String> category_id_arr;

        /**
         * Keeps the place id and the category id list as given.
         */
        public GetCategoryIdTask(String city_value,ArrayList<String> filter_category_id_list) {
            city_id = city_value;
            category_id_arr = filter_category_id_list;
            }
     @Override
     protected void onPreExecute() {
         super.onPreExecute();  
         // Clears every parallel list and creates the progress HUD before the request.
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
         user_list.clear();
         free_paid_list.clear();

         user_name_arr.clear();
         user_image_arr.clear();
         user_phone_arr.clear();

         subcategory_id_arr.clear();

         latitude_list.clear();
         longitude_list.clear();
         address_list.clear();
         state_id_list.clear();

         favroite_flag_list.clear();

         mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);
     }
     /**
      * city_id here is the task's own field and falls back to the start-up id when empty. flag1 is
      * read as the request is built, so a value changed before the background step runs is used.
      */
     @Override
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params = new ArrayList<NameValuePair>();
            if(city_id.equals("")) {	
                city_id = id;	
            }	  
            // Mode "city_title" sends city_category with city_id, and "state_title" sends
            // state_category with state_id. Any other mode sends no parameters.
            if(flag1.equals("city_title")){
                params.add(new BasicNameValuePair("flag","city_category"));
                params.add(new BasicNameValuePair("city_id",city_id));

                for(int i=0;i<category_id_arr.size();i++) {
                    params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
                }
            }else if(flag1.equals("state_title")) {
                params.add(new BasicNameValuePair("flag","state_category"));
                params.add(new BasicNameValuePair("state_id",city_id));

                for(int i=0;i<category_id_arr.size();i++) {
                    params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
                }
            }

                json = jsonParser.makeHttpRequest("http://marketplace.example/webservice/search_product.php", "GET", params);
                 data = json.toString();
                 success = json.getString("success");
                 msg = json.getString("msg");

                 Log.d("data",data);

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;

        }

        /**
         * Same parsing as GetCategoryCityTask. It also sets category_searching, so the sort dialog
         * uses the category parsers.
         */
        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
            try {
            if(success.equals("true")) {
                most_recent_flag = "true";
                viewall_flag = "false";
                category_searching = "true";
                JSONArray categoryarray = json.getJSONArray("data");

                 for (int i = 0; i < categoryarray.length(); i++) {

                            JSONObject categoryjson = (JSONObject) categoryarray.get(i);

                            JSONArray productarray = categoryjson.getJSONArray("product_data");

                            for(int j = 0; j < productarray.length(); j++) {

                                JSONObject productjson = (JSONObject) productarray.get(j);

                                String product_user_id = productjson.getString("user_id");

                                // skip products posted by the current user
                                if(!user_id.equals(product_user_id)) {  


                                // The seller id appended to user_list for this product.
                                String new_product_user_id = product_user_id;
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

                                Log.d("json arry",productimagearray.toString());

                                for(int k = 0; k< productimagearray.length(); k++){

                                JSONObject productimagejson = (JSONObject) productimagearray.get(k);

                                String image_product_id = productimagejson.getString("product_id");
                                String product_image_id = productimagejson.getString("product_image_id");
                                String product_image = productimagejson.getString("image");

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
                        }   		 

                errorrel.setVisibility(View.GONE);

                // 0 is the value of View.VISIBLE, so this reveals the view for the current mode.
                if(list_menu.getVisibility() == 0) {
                    list.setVisibility(View.VISIBLE);
                    }else if(grid_menu.getVisibility() == 0){
                        gridview.setVisibility(View.VISIBLE);
                    }

                textresultt.setText(String.valueOf(product_id_list.size())+" Results");

            }else{
                textresultt.setText("");
                errorrel.setVisibility(View.VISIBLE);

                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);

            }
            }catch(Exception e) {
                e.printStackTrace();
                }
            }else{
                String ab = "Please try again after sometime";
                Alert_show.show_infomsg(ab, MainActivity.this);
            }

            // Both adapters are rebuilt on every path before the progress HUD is dismissed.
            adapter = new AllProductAdapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
             list.setAdapter(adapter);

             adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
             gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();

            }

    }

    /**
     * Country-wide title search using the activity's title at the time the request is built.
     */
    class AllindiaTitletask extends AsyncTask<String, String, String> {
        JSONObject json;
        String success, msg,sflag1,stitle,sid;
        JSONParser jsonParser = new JSONParser();
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears every parallel list, all of them together so indexes stay aligned, and
            // creates the progress HUD.
            product_id_list.clear();product_name_list.clear();product_price_list.clear();
            product_description_list.clear();product_image_list.clear();product_category_id_list.clear();
            product_image_id_list.clear();image_product_id_list.clear();location_list.clear();
            date_list.clear();free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
            user_phone_arr.clear();subcategory_id_arr.clear();state_id_list.clear();address_list.clear();
            latitude_list.clear();longitude_list.clear();favroite_flag_list.clear();

            mProgressHUD = ProgressHUD
                    .show(MainActivity.this, "Loading...", true, true);
        }

        /**
         * Sends flag "india", flag1 "title" and the title field, which is read on the background
         * thread.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("flag","india"));
                params.add(new BasicNameValuePair("title", title));
                params.add(new BasicNameValuePair("flag1","title"));
                json = jsonParser.makeHttpRequest("http://shop.example/webservice/search_by_country.php","GET", params);
                data = json.toString();
                success = json.getString("success");
                msg = json.getString("msg");
                data = json.toString();
                Log.e("data",data);


            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        /**
         * Parses a flat data array of products. It sets viewall_flag and most_recent_flag so any
         * later sort uses the flat-array parsers.
         */
        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
                try {

                    if(success.equals("true")){
                        viewall_flag = "true";most_recent_flag = "true";
                        JSONArray productarray = json.getJSONArray("data");

                        for (int i = 0; i < productarray.length(); i++) {

                            JSONObject productjson = (JSONObject) productarray
                                    .get(i);

                            String product_user_id = productjson.getString("user_id");
                            // Products posted by the current user are left out
                            if(!user_id.equals(product_user_id)){

                                // This local user_id hides the activity field for the rest of the
                                // block, so user_list receives the seller's id. The comparison
                                // just above still used the field.
                                String user_id = product_user_id;
                                String product_id = productjson.getString("product_id");
                                String product_name = productjson.getString("title");
                                String product_description = productjson.getString("description");
                                String product_price = productjson.getString("price");
                                String product_category_id = productjson.getString("category_id");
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
                                String favroite_flag = productjson.getString("favorite_flag");

                                JSONArray productimagearray = productjson
                                        .getJSONArray("product_image_data");
                                Log.d("json arry", productimagearray.toString());

                                for (int j = 0; j < productimagearray.length(); j++) {
                                    JSONObject productimagejson = (JSONObject) productimagearray
                                            .get(j);
                                    String image_product_id = productimagejson
                                            .getString("product_id");
                                    String product_image_id = productimagejson
                                            .getString("product_image_id");
                                    String product_image = productimagejson
                                            .getString("image");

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
                                user_list.add(user_id);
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
                        // Count of products kept after dropping the user's own.
                        textresultt.setText(String.valueOf(product_id_list.size())+" Results");

                        errorrel.setVisibility(View.GONE);
                        if(list_menu.getVisibility() == View.VISIBLE){
                            list.setVisibility(View.VISIBLE);
                        }else if(grid_menu.getVisibility() == View.VISIBLE){
                            gridview.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        textresultt.setText("");
                        errorrel.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                    e.printStackTrace();
                }
            } else {
                String ab = "Please try again after sometime";
                Alert_show.show_infomsg(ab, MainActivity.this);
            }
            // Both adapters are rebuilt on every path, then the progress HUD is dismissed.
            adapter = new AllProductAdapter(MainActivity.this,product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list, location_list,
                    free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                    state_id_list,favroite_flag_list);
            list.setAdapter(adapter);


            adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list, location_list,
                    free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                    state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();

        }
    }

    /**
     * Country-wide title search restricted to the chosen categories.
     */
    class AllindiaCategoryTitletask extends AsyncTask<String, String, String> {
        JSONObject json;
        String success, msg,sflag1,stitle,sid;
        JSONParser jsonParser = new JSONParser();
        ProgressHUD mProgressHUD;
        ArrayList<String> category_id_arr;

        /**
         * Keeps the category id list to send as repeated category[] parameters.
         */
        public AllindiaCategoryTitletask(ArrayList<String> filter_category_id_list) {
            category_id_arr = filter_category_id_list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears every parallel list and creates the progress HUD before the request.
            product_id_list.clear();product_name_list.clear();product_price_list.clear();
            product_description_list.clear();product_image_list.clear();product_category_id_list.clear();
            product_image_id_list.clear();image_product_id_list.clear();location_list.clear();
            date_list.clear();free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
            user_phone_arr.clear();subcategory_id_arr.clear();state_id_list.clear();address_list.clear();
            latitude_list.clear();longitude_list.clear();favroite_flag_list.clear();

            mProgressHUD = ProgressHUD
                    .show(MainActivity.this, "Loading...", true, true);
        }

        /**
         * Sends flag "india", flag1 "cat_title", the current title and one category[] per id.
         * Example: ids ["2", "7"] add category[]=2 and category[]=7.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("flag","india"));
                params.add(new BasicNameValuePair("title", title));
                params.add(new BasicNameValuePair("flag1","cat_title"));
                for(int i=0;i<category_id_arr.size();i++){
                    params.add(new BasicNameValuePair("category[]", category_id_arr.get(i)));

                }

                json = jsonParser.makeHttpRequest("http://shop.example/webservice/search_by_country.php","GET", params);
                data = json.toString();
                success = json.getString("success");
                msg = json.getString("msg");
                data = json.toString();
                Log.d("data",data);


            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        /**
         * Parses a flat data array and sets viewall_flag, so sorting uses the flat-array parsers
         * even though categories were chosen.
         */
        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
                try {

                    if(success.equals("true")){
                        viewall_flag = "true";most_recent_flag = "true";
                        JSONArray productarray = json.getJSONArray("data");

                        for (int i = 0; i < productarray.length(); i++) {

                            JSONObject productjson = (JSONObject) productarray
                                    .get(i);

                            String product_user_id = productjson.getString("user_id");
                            // Products posted by the current user are left out
                            if(!user_id.equals(product_user_id)){

                                // The local user_id hides the field from here on, so user_list
                                // receives the seller's id.
                                String user_id = product_user_id;
                                String product_id = productjson.getString("product_id");
                                String product_name = productjson.getString("title");
                                String product_description = productjson.getString("description");
                                String product_price = productjson.getString("price");
                                String product_category_id = productjson.getString("category_id");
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
                                String favroite_flag = productjson.getString("favorite_flag");

                                JSONArray productimagearray = productjson
                                        .getJSONArray("product_image_data");
                                Log.d("json arry", productimagearray.toString());

                                for (int j = 0; j < productimagearray.length(); j++) {
                                    JSONObject productimagejson = (JSONObject) productimagearray
                                            .get(j);
                                    String image_product_id = productimagejson
                                            .getString("product_id");
                                    String product_image_id = productimagejson
                                            .getString("product_image_id");
                                    String product_image = productimagejson
                                            .getString("image");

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
                                user_list.add(user_id);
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
                        // Count of products kept after dropping the user's own.
                        textresultt.setText(String.valueOf(product_id_list.size())+" Results");

                        errorrel.setVisibility(View.GONE);
                        if(list_menu.getVisibility() == View.VISIBLE){
                            list.setVisibility(View.VISIBLE);
                        }else if(grid_menu.getVisibility() == View.VISIBLE){
                            gridview.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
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
            // Both adapters are rebuilt on every path before the progress HUD is dismissed.
            adapter = new AllProductAdapter(MainActivity.this,product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list, location_list,
                    free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                    state_id_list,favroite_flag_list);
            list.setAdapter(adapter);


            adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list, product_name_list,
                    product_description_list, product_price_list,
                    product_category_id_list, product_image_list,
                    image_product_id_list, product_image_id_list, date_list, location_list,
                    free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
                    state_id_list,favroite_flag_list);
            gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();

        }
    }

    /**
     * Title search in one city or state.
     */
    class StateCityTitleTask extends AsyncTask<String, String, String> {
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        String success, msg;
        String sid, sflag1, stitle;

        ProgressHUD mProgressHUD;

        /**
         * The id, mode and title are captured here, so later changes to the activity's fields do
         * not affect this request.
         */
        public StateCityTitleTask(String id, String flag1, String title) {
            this.sid = id;
            this.sflag1 = flag1;
            this.stitle = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears every parallel list and creates the progress HUD before the request.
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
            mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);
        }

        /**
         * An empty id falls back to the start-up id. The task sends flag "title", the title, flag1
         * as given, and the id as city_id or state_id according to the mode. Any other mode sends
         * no parameters.
         */
        @Override
        protected String doInBackground(String... args) {
            if (sid.equals("")) {
                sid = id;
            }
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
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

                // The raw reply is also copied into data for the sort dialog.
                json = jsonParser.makeHttpRequest("http://shop.example/webservice/search_product.php", "GET", params);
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

        /**
         * Parses a flat data array. viewall_flag and most_recent_flag are set, so later sorts use
         * the flat-array parsers.
         */
        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
                try {
                    if (success.equals("true")) {
                        viewall_flag = "true";
                        most_recent_flag = "true";
                        final JSONArray productarray = json.getJSONArray("data");
                        for (int i = 0; i < productarray.length(); i++) {
                            JSONObject productjson = (JSONObject) productarray.get(i);

                            final String product_user_id = productjson.getString("user_id");
                            // skip the current user's own products
                            if (!user_id.equals(product_user_id)) {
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
                        // Count of products kept.
                        textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
                        errorrel.setVisibility(View.GONE);
                        if (list_menu.getVisibility() == View.VISIBLE) {
                            list.setVisibility(View.VISIBLE);
                        } else if (grid_menu.getVisibility() == View.VISIBLE) {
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
                Alert_show.show_infomsg(ab, MainActivity.this);
            }
            // Both adapters are rebuilt on every path, then the progress HUD is dismissed.
            adapter = new AllProductAdapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list, free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr, address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
            list.setAdapter(adapter);
            adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list, location_list, free_paid_list, user_list,
                    subcategory_id_arr,user_name_arr, user_image_arr, user_phone_arr, address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
            gridview.setAdapter(adapter1);

            mProgressHUD.dismiss();
        }
    }

    /**
     * Dialog offering Most Recent, the two price orders and cancel. Each choice updates the sort
     * label, parses the last raw reply in data again with the parser for the current search mode,
     * and dismisses the activity's popup.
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
            // requestWindowFeature must come before setContentView, because Android throws once
            // content has been added.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            super.onCreate(savedInstanceState);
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
            // The first flag that is "true" wins, checked in the order viewall_flag,
            // category_searching, city_searching. When none is "true" the label changes but the
            // lists stay as they are.
            switch (v.getId()) {
                case R.id.mosttext:
                    cross.setVisibility(View.GONE);
                    sorttext.setText("Most Recent");
                    // Most Recent parses data again only when most_recent_flag is set, which the
                    // task completions do on success.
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
                    // Records the chosen price order before parsing.
                    price_flag = "high_to_low";
                    Log.d("high data", String.valueOf(data));
                    // The price choices do not check most_recent_flag and parse data as it is.
                    // Example: after AllIndiaCategoryTask, category_searching is "true" and
                    // viewall_flag "false", so highTolowCategory runs.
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
                    // Records the ascending price order before parsing.
                    price_flag = "low_to_high";
                    cross.setVisibility(View.GONE);
                    Log.d("low data", String.valueOf(data));
                    // Same dispatch order as the high-to-low choice, with the ascending parsers.
                    if(viewall_flag.equals("true")){
                        lowTohighall(data);
                    }else if(category_searching.equals("true")){
                        lowTohighCategory(data);
                    }else if(city_searching.equals("true")){
                        LowTohighcity(data);
                    }
                    popup.dismiss();
                    break;
                case R.id.cancelbutton:
                    // Cancel only closes the dialog. The label and the lists stay as they were.
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
