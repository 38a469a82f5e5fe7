/*
 * Shows one subcategory's marketplace products as a list or a grid, loaded by web requests that
 * flag1 scopes to a city, a state or the whole country ("india"). Each AsyncTask empties the
 * shared, index-aligned product lists, refills them from the response, keeps the raw body in data
 * and rebuilds both adapters over those same lists. Enter in the search box, results from the
 * filter screens and the sort popup choose the next task or local parser through title,
 * subcategory_id, filter_category_id_list and the flag strings. Sorting re-parses data without a
 * new request, so it must match the shape of the last response, nested or flat. Products posted by
 * the logged-in user are skipped in every parse.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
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
import android.widget.Spinner;
import android.widget.TextView;
import com.squareup.picasso.Picasso;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all product and search state in fields that the inner adapters, tasks and dialogs read and
 * write directly. Every helper class here is an inner class bound to this one activity instance,
 * so each sees the same lists, flags and views.
 */
public class SubCategoryProduct extends Activity
{
	
	RelativeLayout backrel;
	private static final String url = "http://api.example/webservice/home.php";
	private static final String search_url = "http://api.example/webservice/search_product.php";
	private static final String sort_url = "http://api.example/webservice/sort_product.php";
	private static final String all_india_url = "http://api.example/webservice/search_by_country.php";
	/**
	 * This list and the per-product lists up to favroite_flag_list are index-aligned: entry i of
	 * each describes the same product. Every parser clears all of them together and appends to
	 * each of them once per kept product. The image lists are the exception.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	/**
	 * This list and the two image-id lists get one entry per image rather than per product, so
	 * their length can differ from product_id_list. Entry i of each describes the same image.
	 */
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	/**
	 * Holds the owning product id of each image. The adapters scan it for entries equal to a row's
	 * product id to find that row's images. A product with no images has no entry here.
	 */
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> location_list = new ArrayList<String>();
	ArrayList<String> date_list = new ArrayList<String>();
	/**
	 * Holds the poster's user id for each product. The chat button sends it as from_user_id, and
	 * it is never equal to user_id because own products are filtered out.
	 */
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
	/**
	 * Holds each product's favorite_flag value from the response. It goes to the product page with
	 * the other lists and is not read on this screen.
	 */
	ArrayList<String> favroite_flag_list = new ArrayList<String>();
	TextView sorttext, textresultt,cityname;
	EditText searchtext;
	LinearLayout filterrel;
	/**
	 * The search text last submitted with Enter. Empty means no title search, and onActivityResult
	 * uses that to choose between a title request and a plain category or subcategory request.
	 * Choosing categories on the filter screen resets it.
	 */
	String title = "";
	GridView gridview;
	/**
	 * Both adapters are replaced after every load or sort. Each wraps the very same ArrayList
	 * objects that the activity fills.
	 */
	Grid_view_adapter adapter2;
	AllProductAdapter adapter1;
	/**
	 * Holds the category ids and names chosen on the filter screen, kept index-aligned. They are
	 * used for requests whenever subcategory_id is empty, and they are written back to the
	 * check_category preferences before the filter screen opens.
	 */
	ArrayList<String> filter_category_id_list = new ArrayList<String>();
	ArrayList<String> filter_category_name_list = new ArrayList<String>();
	Alert_show alert_show = new Alert_show();
	String search_flag = "title";
	String category_flag = "";
	String adapter_flag = "false";
	ListView list;
	ImageView back;
	TextView headertext;
	TextView headername;
	ImageView cross;
	Spinner sortby;
	ImageView grid_menu;
	/**
	 * The sort button assigns this field before calling show(). SortPopupDialog dismisses itself
	 * through this field rather than through itself.
	 */
	SortPopupDialog popup;
	/**
	 * FilterPopupDialog dismisses itself through this field, so the field must hold the dialog
	 * that is being shown.
	 */
	FilterPopupDialog popup1;
	/**
	 * subcategory_id starts as the intent's category_id extra and is cleared once categories are
	 * picked on the filter screen; an empty value switches searches over to
	 * filter_category_id_list. id is the stored default city id, used whenever city_id is empty.
	 * data is the last response body, written by each task and re-parsed by the sort methods.
	 */
	String category_check_flag,data,subcategory_id,subcategory_name,id,category_id;
	/**
	 * Stays empty until the filter button copies id into it or the filter screen returns a place.
	 * Tasks substitute id when it is empty. When flag1 is state_title, this value is sent as
	 * state_id.
	 */
	String city_id = "";
	/**
	 * These flag strings record which response shape data holds. viewall_flag "true" means a
	 * nested response grouped by category. Otherwise category_searching "true" marks a flat
	 * product array. The sort popup reads them to pick the matching parser.
	 */
	String viewall_flag = "false";
	/**
	 * Must be "true" before the Most Recent option re-parses anything. Every task sets it when its
	 * response has success "true".
	 */
	String most_recent_flag = "false";
	/**
	 * onActivityResult overwrites this on each filter result with the extra of the same name.
	 */
	String city_searching = "false";
	String category_searching = "false";
	String location_flag = "";
	/**
	 * flag1 is the location scope, read from preferences and replaced by a non-empty flag from the
	 * filter result. The value "india" routes to the country-wide tasks. The values city_title and
	 * state_title make the other tasks send city_id or state_id.
	 */
	String flag1, price;
	String sort;
	ImageView list_menu;
	String price_flag;
	
	String [] sort_spinner ={"Most Recent","High To Low Price","Low To High Price"};
	/**
	 * The logged-in user's id, read from the login preferences. Products whose user_id equals it
	 * are dropped from every listing.
	 */
	String user_id,location;
	/**
	 * errorrel is the empty-result layout. It is shown in place of list and gridview when a
	 * response has a success value other than "true".
	 */
	RelativeLayout sortbyrelative,errorrel;
	
	/**
	 * Reads the login preferences and the launching intent, binds the views and starts the first
	 * load. It then wires the search box, the clear icon, the filter button, the list and grid
	 * toggles, the back button and the sort control.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Keeps the keyboard closed when the screen opens. The search box's click listener
		// switches it back to visible.
		getWindow().setSoftInputMode(
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		super.onCreate(savedInstanceState);
		// The same login preferences provide user_id for the own-product filter, flag1 for the
		// scope, the place name and the default city id.
		SharedPreferences mSharedPreference= getSharedPreferences("login",Activity.MODE_PRIVATE);
		user_id=mSharedPreference.getString("user_id", "");
		flag1=mSharedPreference.getString("flag1", "");
		
		category_check_flag = flag1;
		location=mSharedPreference.getString("location", "");
		id=mSharedPreference.getString("city_id", "");
		// In country-wide mode the location line reads All India instead of the stored place name.
		if(flag1.equals("india"))
		{
			
			location = "All India";
		}
		Intent in=getIntent();
		// The extra named category_id carries the subcategory id. An empty value later routes
		// searches to the filter category list instead.
		subcategory_id=in.getStringExtra("category_id");
		subcategory_name=in.getStringExtra("category_name");
		setContentView(R.layout.sub_category_product);
		list= (ListView)findViewById(R.id.list);
		back = (ImageView)findViewById(R.id.back);
		headertext = (TextView)findViewById(R.id.headername);
		 	grid_menu=(ImageView)findViewById(R.id.grid_menu);
		 	gridview = (GridView)findViewById(R.id.gridview);
		 	list_menu=(ImageView)findViewById(R.id.list_menu);
		sortbyrelative =(RelativeLayout)findViewById(R.id.sortbyrelative);
		sorttext=(TextView)findViewById(R.id.sortitem);
		
		filterrel = (LinearLayout) findViewById(R.id.filterrel);
		textresultt = (TextView) findViewById(R.id.textresult);
		
		cityname = (TextView) findViewById(R.id.cityname);
		searchtext = (EditText)findViewById(R.id.subcategorysearchtext);
		cross = (ImageView)findViewById(R.id.cross);
		
		errorrel = (RelativeLayout)findViewById(R.id.errorrel);
		// The cursor stays hidden until the box is tapped, so the screen opens without a blinking
		// caret.
		searchtext.setCursorVisible(false);
		
		// With an empty subcategory name the header is blanked and the "in <location>" line is
		// left as the layout has it.
		if (subcategory_name.equals(""))
		{
			headertext.setText("");
		}
		else
		{
			headertext.setText(subcategory_name);
			cityname.setText("in "+location);
		}
// First load. In "india" mode the country-wide subcategory request runs; otherwise the city or
// state request runs. city_id is still empty at this point, so GetSubCategoryCityTask falls back
// to id.
if (flag1.equals("india"))
		{
			if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
			{
				new AllIndiaSubcategoryTask().execute();
			}
			else
			{
				String ab = "Please Check Your Internet Connection";
				// When offline nothing is fetched, the lists stay empty and only the info message
				// appears. The same pattern guards every request below.
				alert_show.show_infomsg(ab,com.gallavel.yd.SubCategoryProduct.this);
			}
		}
		else
		{
			if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
			{
				new GetSubCategoryCityTask(city_id,subcategory_id,flag1).execute();
			}
			else
			{
				String ab = "Please Check Your Internet Connection";
				alert_show.show_infomsg(ab,com.gallavel.yd.SubCategoryProduct.this);
			}
		}
		// Tapping the search box shows the cursor and lets the keyboard appear, undoing the hidden
		// state set at the start of onCreate.
		searchtext.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				searchtext.setCursorVisible(true);
				
			}
		});
		searchtext.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    	
		    }

		    public void beforeTextChanged(CharSequence s, int start, 
		        int count, int after) {
		    }

		    @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
				// Calling setText("") below re-enters this watcher with an empty string, which
				// then lands in the length-zero branch and hides the clear icon.
				String str=s.toString();
				// Input that starts with a space is wiped entirely; for example, typing " bike"
				// leaves an empty box. A search title therefore never begins with a space.
				if(str.length() > 0 &&str.startsWith(" "))
				{
				    Log.v("","Cannot begin with space");
				    cross.setVisibility(View.GONE);
				    searchtext.setText("");
				}
				else if (str.length() == 0)
                {
				    cross.setVisibility(View.GONE);
                }
	        }
		});
		searchtext.setOnKeyListener(new OnKeyListener()
		{
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Only the key-down of Enter starts a search. Returning true consumes it even when
		        // the box is empty, while the key-up and all other keys fall through with false.
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		                (keyCode == KeyEvent.KEYCODE_ENTER))
		        {
		        	// An empty box does nothing. Otherwise the text becomes both the title and the
		        	// header, and the request kind depends on whether a subcategory is active.
		        	if (searchtext.getText().toString().length() != 0)
		            {
		            	 title = searchtext.getText().toString();
		        		 headertext.setText(title);
		        		 Log.d("category_id_list", filter_category_id_list.toString());
		        		 Log.d("tittle", title);
		        		 Log.d("flag1", flag1);
		        		 Log.d("city_id", city_id);
		        		 // With subcategory_id set, the title is searched inside that subcategory.
		        		 // With it empty, the title is searched across filter_category_id_list.
		        		 if (subcategory_id.length() != 0 )
						 {
        		        	if (flag1.equals("india"))
							{
								if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									// This task takes no arguments. It reads title and
									// subcategory_id from the activity fields when it builds the
									// request.
									new AllindiaSubcategoryTitleTask().execute();
								}
				        		else
								 {
									 String ab = "Please Check Your Internet Connection";
										alert_show.show_infomsg(ab,SubCategoryProduct.this);
								 }
							}
			        		else
			        		{ 
			        			
			        			
				         		if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									// The values passed in are held by the task; an empty city_id
									// is replaced by id on the worker thread.
									new SubCategoryTitleTask(city_id,flag1,subcategory_id,title).execute();
								}
				        		else
								 {
									 String ab = "Please Check Your Internet Connection";
										alert_show.show_infomsg(ab,SubCategoryProduct.this);
								 }
			        		}
						 }
		        		 else
		        		 {
				        		if (flag1.equals("india"))
								{
									
									if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
									{
										// The category list is passed as the activity's own list
										// object, and title is read from the field when the
										// request is built.
										new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
									}
									else
									 {
										 String ab = "Please Check Your Internet Connection";
											alert_show.show_infomsg(ab,SubCategoryProduct.this);
									 }
									
								}
						        else
								{
						        	
					         		if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
									{
										// Title search over the filter categories in the current
										// city or state. Which parameters are sent depends on
										// flag1 inside the task.
										new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
									}
									else
									 {
										 String ab = "Please Check Your Internet Connection";
											alert_show.show_infomsg(ab,SubCategoryProduct.this);
									 }
							    }
		        		 }
		        		 
		            	// The keyboard is hidden only after a non-empty search has been submitted.
		            	hideKeyBoard();
		            	
		            }

		            
		            return true;
		        }
		        return false;
		    }
		});
		// Clears the search box and hides the clear icon. No new request is made, so the listing
		// stays as it was.
		cross.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				
			}
		});
		// Before the filter screen opens, this clears the search box and writes the current city
		// and category choice to the check_category preferences for FilterActivity to read.
		filterrel.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				// Fills city_id from the stored default so the filter screen always receives a
				// city id. The field keeps this value afterwards.
				if (city_id.equals(""))
				{
					city_id = id;
				}
				// hand the current city and category selection over to the filter screen
				SharedPreferences sPrefs = getSharedPreferences("check_category", Activity.MODE_PRIVATE);
				Editor sEdit = sPrefs.edit();
				
				// location is the place name currently shown, which is All India in country-wide
				// mode.
				sEdit.putString("city_name", location);
				sEdit.putString("city_id", city_id);
				// A lone All Category name is written only as name 0, while every id is still
				// written. Otherwise ids and names are written in pairs; for example, ids 5 and 7
				// with names Cars and Bikes give category_id_list0=5, category_id_list1=7,
				// category_name_list0=Cars and category_name_list1=Bikes.
				if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category") )
				{
					for (int i = 0; i < filter_category_id_list.size(); i++)
					{
						sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
						
					}
					sEdit.putString("category_name_list0", filter_category_name_list.get(0));
				}
				else
				{
					for (int i = 0; i < filter_category_id_list.size(); i++)
					{
						sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
						sEdit.putString("category_name_list"+i, filter_category_name_list.get(i));
						
					}
				}
				
				// Both sizes are stored because the All Category case writes fewer names than ids.
				// Keys with higher indexes left over from a longer earlier list are not removed,
				// so readers must stop at these counts.
				sEdit.putInt("category_name_size", filter_category_name_list.size());
				sEdit.putInt("category_id_size", filter_category_id_list.size());
				
				// commit writes synchronously, so the values are in place before FilterActivity
				// starts.
				sEdit.commit();
				Intent location=new Intent(SubCategoryProduct.this,FilterActivity.class);
				// Request code 2 is the only one onActivityResult handles. The filter popup's
				// category and location screens use the same code.
				startActivityForResult(location, 2);
				
			}
		});
		
		// list_menu and grid_menu form a two-state toggle. Whichever icon is visible tells the
		// loaders which view to reveal once data arrives: list_menu visible means list mode.
		// Tapping list_menu switches to grid mode.
		list_menu.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				// adapter_flag records the grid mode as a string; the visible icon is what the
				// loaders actually test.
				adapter_flag = "true";
				cross.setVisibility(View.GONE);
				list_menu.setVisibility(View.GONE);
				grid_menu.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
				
			}
		});
		
		// Switches back to list mode. Both adapters already hold the same lists, so no reload is
		// needed.
		grid_menu.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				adapter_flag = "false";	
				cross.setVisibility(View.GONE);
				list_menu.setVisibility(View.VISIBLE);
				grid_menu.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				
			}
		});
		// onBackPressed runs from the touch callback itself, so it fires on the first touch event
		// rather than on a completed click.
		back.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				onBackPressed();
				return false;
			}
		});
		// A fresh SortPopupDialog is built on each tap and stored in popup before show(), because
		// its option handlers dismiss it through that field.
		sortbyrelative.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
								
				popup = new SortPopupDialog(SubCategoryProduct.this);
				
				popup.setCanceledOnTouchOutside(true);
				popup.setCancelable(true);
				
				popup.show();
			
			}
		});
		
	}

	/**
	 * Re-parses a nested response into the product lists in server order, skipping the current
	 * user's products, then rebuilds both adapters. In a nested response, data is an array of
	 * category objects, each with a product_data array. The Most Recent option uses this when
	 * viewall_flag is "true".
	 */
	protected void mostRecentAll(String string)
	{
		JSONArray jsonMainNode = new JSONArray();
		ArrayList<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		
		// Every list is cleared first so the per-product lists stay index-aligned. The current
		// adapters hold these same objects, so they lose their rows until they are replaced below.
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
	   JSONObject jsonObject;
		try
		{
			 Log.d("high data", string);
			jsonObject = new JSONObject(string);
			
			// A success value other than "true" shows the empty layout and leaves the lists empty.
			// A missing success key throws and is caught at the end.
			String success = jsonObject.getString("success");
			 if (success.equals("true"))
			{
				 most_recent_flag = "true";
				 viewall_flag = "false";
			
			JSONArray categoryarray = jsonObject.getJSONArray("data");
			 // Categories are flattened in order: all kept products of the first category come
			 // first, then those of the second, and so on.
			 for (int i = 0; i < categoryarray.length(); i++)
			{
					JSONObject categoryjson = (JSONObject)categoryarray.get(i);
					JSONArray productarray = categoryjson.getJSONArray("product_data");
					for (int j = 0; j < productarray.length(); j++)
					{
						JSONObject productjson = (JSONObject)productarray.get(j);
						String product_user_id = productjson.getString("user_id");
						// the current user's own products are left out
						if (!user_id.equals(product_user_id))
						{
							// The local location and subcategory_id declared below shadow the
							// activity fields of the same names, so those fields keep the chosen
							// place and subcategory.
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
							
							
							
							
						// Each image of the product is appended to the three image lists before
						// the product's own fields are appended. A product with two images
						// therefore adds two image entries but only one entry to each per-product
						// list.
						JSONArray productimagearray = productjson.getJSONArray("product_image_data");
							Log.d("json arry", productimagearray.toString());
							for (int k = 0; k < productimagearray.length(); k++)
							{
								JSONObject productimagejson = (JSONObject)productimagearray.get(k);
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
				
								
				// The count covers only kept products; for example, five products of which two
				// were posted by the current user show 3 Results.
				textresultt.setText(String.valueOf(product_id_list.size())+" Results");
				errorrel.setVisibility(View.GONE);
				// Reveals whichever view matches the toggle icon that is currently visible. The
				// other view keeps its current visibility.
				if (list_menu.getVisibility() == View.VISIBLE)
				{
					list.setVisibility(View.VISIBLE);
				}
				else if (grid_menu.getVisibility() == View.VISIBLE)
				{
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
		} 
		catch (Exception e)
		{
			
			// A parse error keeps the products appended before it. The adapters below are still
			// rebuilt over them.
			e.printStackTrace();
		}
		
		// The adapters are rebuilt on every path, including failure, so the list and grid always
		// show the current contents of the shared lists.
		adapter1 = new AllProductAdapter(SubCategoryProduct.this,
				product_id_list,product_name_list,product_description_list,
				product_price_list,product_category_id_list,
				product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
				state_id_list,favroite_flag_list);
		list.setAdapter(adapter1);
		
		 adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list
				,
				product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list,
				image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,
				user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
		gridview.setAdapter(adapter2);
		
	}

	/**
	 * Performs the same nested parse as mostRecentAll, but first gathers every product object from
	 * all categories into one list and sorts it by price, highest first, before filtering and
	 * appending. The High To Low option uses this when viewall_flag is "true".
	 */
	protected void highTolowall(String data ) {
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

				// Gathering products across categories lets the sort order the whole result rather
				// than each category on its own.
				for(int i=0;i<categoryarray.length();i++) {
					JSONObject categoryjson = (JSONObject)categoryarray.get(i);
					productarray = categoryjson.getJSONArray("product_data");

					for (int j = 0; j < productarray.length(); j++) {
						jsonValues.add(productarray.getJSONObject(j));

					}
				}

				// Sort products by price, highest first
				Collections.sort(jsonValues, new Comparator<JSONObject>() {
					// Price is read as a JSON string and compared as a float, so the order is
					// numeric. In string order "1200" would sort before "250"; here 1200 ranks
					// above 250.
					private static final String KEY_NAME = "price";

					@Override
					public int compare(JSONObject a, JSONObject b) {
						// If the price key is absent, the JSONException is swallowed and the value
						// stays an empty string. Float.valueOf then rejects it with
						// NumberFormatException, which escapes Collections.sort into the method's
						// catch and leaves the lists empty.
						String valA = new String();
						String valB = new String();

						try {
							valA = (String) a.get(KEY_NAME);
							valB = (String) b.get(KEY_NAME);
						}
						catch (JSONException e) {
						}
						// Negating the ascending comparison reverses it. compare(250, 1200) gets
						// -1 from compareTo, which is negated to 1, so 250 is placed after 1200.
						return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}
				});

				// Copies the sorted objects into a JSONArray that the next loop walks in order.
				for (int i = 0; i < jsonValues.size(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}
				for(int i=0;i<sortedJsonArray.length();i++)
				{
					JSONObject json=(JSONObject)sortedJsonArray.get(i);
					String  product_user_id = json.getString("user_id");
					// Own products are dropped after the sort, so the remaining ones keep their
					// price order.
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



						// Images are gathered per product after sorting, so image order in the
						// image lists follows the price order of their products.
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
				// Comparing getVisibility() with 0 is the same test as comparing it with
				// View.VISIBLE, whose value is 0.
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
		// this is the activity, used by the adapters as the context for inflating rows.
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
	 * The nested-response counterpart of highTolowall, sorting by ascending price. The Low To High
	 * option uses this when viewall_flag is "true".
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
					// Ascending float order: prices 250 and 1200 compare as -1, so 250 comes
					// first. Equal prices compare as 0 and keep their response order, because
					// Collections.sort is stable.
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

				for (int i = 0; i < jsonValues.size(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}
				for(int i=0;i<sortedJsonArray.length();i++)
				{
					JSONObject json=(JSONObject)sortedJsonArray.get(i);
					String  product_user_id = json.getString("user_id");
					// As in the descending version, own products are filtered after sorting, so
					// the cheapest remaining product is at index 0.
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
				// cp is boxed and turned into the count text; for example, 4 kept products give 4
				// Results.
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
	 * Re-parses a flat response, whose data field is the product array itself, in server order
	 * with no sort step. It also sets category_searching. On a success value other than "true" it
	 * shows an error dialog on top of the empty layout.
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



			// Marks data as a flat product list, so later sort choices pick the category parsers
			// rather than the nested ones.
			if (success.equals("true")) {
				viewall_flag="false";
				most_recent_flag = "true";
				category_searching = "true";

				// This expects data to hold product objects directly. A category object without a
				// user_id key throws on the first getString and ends the parse, with the lists
				// left empty.
				productarray=jsonObject.getJSONArray("data");



				for(int i=0;i<productarray.length();i++)
				{
					JSONObject productjson=(JSONObject)productarray.get(i);
					String  product_user_id = productjson.getString("user_id");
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



						// Images are appended per product, with the same one-entry-per-image rule
						// as the nested parsers.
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
				// Only this parser's failure path adds the Error... dialog from show_errormsg; the
				// other parsers show only the empty layout.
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





	//high to low sort

	protected void highTolowCategory(String data) 
	{

		// The flat-response counterpart of highTolowall. It copies every product object from data
		// into jsonValues, sorts them highest price first, then filters and appends them. High To
		// Low uses it when viewall_flag is not "true" and category_searching is "true".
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


		try 
		{
			Log.d("high data", data);	
			JSONObject jsonObject = new JSONObject(data);

			String success = jsonObject.getString("success");

			if(success.equals("true"))
			{
				JSONArray productarray = jsonObject.getJSONArray("data");

				Log.d("json arry", productarray.toString());

				// Each element is copied into a plain List because Collections.sort works on a
				// List, and JSONArray is not one.
				for(int i = 0; i < productarray.length(); i++){
					jsonValues.add(productarray.getJSONObject(i));
				}

				//sort data array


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

						// Uses the same descending rule as highTolowall. A price that is missing
						// or not numeric throws out of the sort and leaves the lists empty.
						return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}
				});


				// jsonValues holds exactly productarray.length() objects, so this bound copies all
				// of them in sorted order.
				for(int i = 0; i < productarray.length(); i++) 
				{
					sortedJsonArray.put(jsonValues.get(i));
				}

				for(int i = 0; i < sortedJsonArray.length(); i++) 
				{
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");

					// Own products are removed only after sorting, so the order of the kept ones
					// is unaffected.
					if(!user_id.equals(product_user_id))
					{
						String new_product_user_id = product_user_id;

						String product_category_id =  json.getString("category_id");

						String product_id = json.getString("product_id");

						String product_name = json.getString("title");

						String product_description = json.getString("description");

						String product_price = json.getString("price");

						String location = json.getString("city_name");

						String date = json.getString("post_date");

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



						// Images of each product are appended in the order the response lists
						// them; the adapters show the first one.
						JSONArray productimagearray = json.getJSONArray("product_image_data");

						Log.d("json arry", productimagearray.toString());


						for(int k = 0; k < productimagearray.length(); k++)
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(k);


							String image_product_id = productimagejson.getString("product_id");

							String product_image_id = productimagejson.getString("product_image_id");

							String product_image = productimagejson.getString("image");

							//add image details to the image list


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


							Log.d("product_name", product_name_list.toString());

					}

				}


				// On success only the count text is updated here. The list, grid and errorrel
				// visibility stay as the previous load left them.
				textresultt.setText(String.valueOf(product_id_list.size()) + " Results");

			}
			else
			{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		// The adapters are rebuilt even after a sort or parse failure, so the views reflect
		// whatever the lists now hold.
		adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);

		list.setAdapter(adapter1);

		adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);


		gridview.setAdapter(adapter2);

	}


	//low to high sort

	protected void lowTohighCategory(String data) 
	{

		// The flat-response counterpart of lowTohighall, putting the lowest price first. It
		// follows the same copy, sort, filter and append steps as highTolowCategory.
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


		try 
		{
			Log.d("high data", data);	
			JSONObject jsonObject = new JSONObject(data);

			String success = jsonObject.getString("success");

			if(success.equals("true"))
			{
				JSONArray productarray = jsonObject.getJSONArray("data");

				Log.d("json arry", productarray.toString());

				for(int i = 0; i < productarray.length(); i++){
					jsonValues.add(productarray.getJSONObject(i));
				}

				//sort data array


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

						// For prices 99.5 and 100, the float comparison gives -1, so 99.5 is
						// listed first. A string like "1,000" does not parse and ends the sort
						// with an exception.
						return Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}
				});


				// Every object added to jsonValues is copied back in ascending order before
				// filtering.
				for(int i = 0; i < productarray.length(); i++) 
				{
					sortedJsonArray.put(jsonValues.get(i));
				}

				for(int i = 0; i < sortedJsonArray.length(); i++) 
				{
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");

					if(!user_id.equals(product_user_id))
					{
						String new_product_user_id = product_user_id;

						String product_id = json.getString("product_id");

						String product_name = json.getString("title");

						String product_description = json.getString("description");

						String product_price = json.getString("price");

						String product_category_id =  json.getString("category_id");

						String location = json.getString("city_name");

						String date = json.getString("post_date");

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


						for(int j = 0; j < productimagearray.length(); j++)
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(j);


							String image_product_id = productimagejson.getString("product_id");

							String product_image_id = productimagejson.getString("product_image_id");

							String product_image = productimagejson.getString("image");

							//add image details to the image list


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

						Log.d("product_name", product_name_list.toString());

					}

				}


				// Only the count changes on success; visibility is left as the last load set it.
				textresultt.setText(String.valueOf(product_id_list.size()) + " Results");

			}
			else
			{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);

		list.setAdapter(adapter1);

		adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);


		gridview.setAdapter(adapter2);

	}


	//filter result from category and city activity

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Handles request code 2 from FilterActivity, CategoryActivity or LocationActivity.
		// sort_flag "1" with check_flag "category" starts a fresh category listing. "1" with
		// "city" repeats the current kind of search in the new place. "2" applies the returned
		// categories and the new place together without clearing title.
		super.onActivityResult(requestCode, resultCode, data);

		// A null intent, or one with no extras, leaves everything unchanged.
		if(requestCode==2 && data != null && data.getExtras() != null)
		{



			//get user data from session

			SharedPreferences mSharedPreference=getSharedPreferences("login", Context.MODE_PRIVATE);

			// user_id is read again so the own-product check uses the current login.
			user_id = mSharedPreference.getString("user_id", "");

			// These stay empty unless check_flag is "category". In that case the "2" branch clears
			// the filter categories.
			ArrayList<String> category_id_list = new ArrayList<String>();

			ArrayList<String> category_name_list = new ArrayList<String>();

			// Each of these extras is compared with equals below, so the sending screen must put
			// every one of them; a missing extra reads as null.
			String flag = data.getStringExtra("sort_flag");

			String citylocation = data.getStringExtra("city_name");

			String city_result_id = data.getStringExtra("city_id");

			String check_flag = data.getStringExtra("check_flag");


			String resultflag1 =  data.getStringExtra("flag");



			// A non-empty city id or name replaces both city_id and location together. For
			// example, a returned id with an empty name sets location to the empty string.
			if(!city_result_id.equals("") || !citylocation.equals(""))
			{
				city_id = city_result_id;

				location = citylocation;


			}


			// An empty flag keeps the current scope, so a result that only picks categories does
			// not change city, state or country mode.
			if(!resultflag1.equals(""))
			{
				flag1 = resultflag1;
			}


			Log.d("flag1", flag1);


			if("category".equals(check_flag))
			{
				category_id_list = data.getStringArrayListExtra("category_id");

				category_name_list = data.getStringArrayListExtra("category_name");
			}

			// Overwritten on every result from the extra of the same name.
			city_searching = data.getStringExtra("city_searching");

			if(flag.equals("1"))
			{


				// A category pick drops both the text search and the subcategory, so later
				// searches run over filter_category_id_list.
				if(check_flag.equals("category"))
				{
					title = "";
					subcategory_id = "";

					// The lists are cleared before addAll, so the new selection replaces the old
					// one rather than extending it.
					filter_category_id_list.clear();
					filter_category_name_list.clear();

					filter_category_id_list.addAll(category_id_list);

					filter_category_name_list.addAll(category_name_list);

					// A single All Category entry is shown as it is. Any other selection is joined
					// with a comma after each name; for example, Cars and Bikes become
					// "Cars,Bikes,".
					if(filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category"))
					{
						headertext.setText(filter_category_name_list.get(0));

					}
					else
					{
						String details = "";

						StringBuilder builder = new StringBuilder();

						for (String s : filter_category_name_list) 
						{
							details =   s ;

							builder.append(details+",");
						}

						headertext.setText(builder.toString());
					}





					// This reload ignores any title and lists everything in the chosen categories
					// for the current scope.
					if(flag1.equals("india"))
					{

						if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
						{
							new AllIndiaCategoryTask(filter_category_id_list).execute();
						}
						else
						{
							String message = "Please Check Your Internet Connection";

							alert_show.show_infomsg(message,SubCategoryProduct.this);

						}
					}
					else
					{

						//call api to get data according to the category id and city id
						if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
						{
							new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
						}
						else
						{
							String message = "Please Check Your Internet Connection";

							alert_show.show_infomsg(message,SubCategoryProduct.this);

						}


					}
				}
				else if(check_flag.equals("city"))
				{
					// A location change keeps the current search and only re-runs it. title and
					// subcategory_id decide which of four request kinds is sent, and flag1 picks
					// the country-wide or the local version.
					cityname.setText("in "+ location);


					Log.d("category_list", filter_category_name_list.toString());

					if(title.length()!=0)
					{
						if(subcategory_id.length()!=0)
						{

							// A title inside a subcategory is searched again in the new place.
							if(flag1.equals("india"))
							{

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllindiaSubcategoryTitleTask().execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}


							}
							else
							{
								//search sub category by title and city

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new SubCategoryTitleTask(city_id,flag1,subcategory_id,title).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}
						}
						else
						{


							// A title with no subcategory is searched again across the filter
							// categories.
							if(flag1.equals("india"))
							{

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}

							else
							{
							//category search title
							if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
							{
								new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
							}
							else
							{
								String message = "Please Check Your Internet Connection";

								alert_show.show_infomsg(message,SubCategoryProduct.this);

							}
							}




						}
					}
					else
					{
						// Without a title, the plain subcategory or category listing is reloaded
						// for the new place.
						if(subcategory_id.length()!=0)
						{
							if(flag1.equals("india"))
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaSubcategoryTask().execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}
							else
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									// This task falls back to id again if the returned city_id was
									// empty.
									new GetSubCategoryCityTask(city_id,subcategory_id,flag1).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}
						}
						else
						{
							if(flag1.equals("india"))
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaCategoryTask(filter_category_id_list).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}
							else
							{
								//get category data by city id and category id

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}

						}
					}


				}



			}

			else if(flag.equals("2"))
			{
				// Unlike sort_flag "1", this branch does not clear title, although the request
				// below does not send it.
				subcategory_id = "";
				filter_category_id_list.clear();
				filter_category_name_list.clear();



				filter_category_id_list.addAll(category_id_list);

				filter_category_name_list.addAll(category_name_list);

				// The header is built with the same rule as in the "1" branch: All Category alone,
				// or names each followed by a comma.
				if(filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category"))
				{
					headertext.setText(filter_category_name_list.get(0));

				}
				else
				{
					String details = "";

					StringBuilder builder = new StringBuilder();

					for (String s : filter_category_name_list) 
					{
						details =   s ;

						builder.append(details+",");
					}

					headertext.setText(builder.toString());
				}

				// This branch also refreshes the location line, because the place and the
				// categories can change in one result.
				cityname.setText("in "+ location);


				if(flag1.equals("india"))
				{



					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
					{
						new AllIndiaCategoryTask(filter_category_id_list).execute();
					}
					else
					{	
						String message = "Please Check Your Internet Connection";

						alert_show.show_infomsg(message,SubCategoryProduct.this);

					}
				}
				else
				{



					//call api to get data according to the category id and city id
					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
					{
						new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
					}
					else
					{	
						String message = "Please Check Your Internet Connection";

						alert_show.show_infomsg(message,SubCategoryProduct.this);

					}


				}
			}
		}
	}

	/**
	 * Forces the window's keyboard state to always hidden, then asks InputMethodManager to hide
	 * the keyboard for the focused view. With no focused view, only the mode change applies.
	 */
	public void hideKeyBoard(){
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);                               

		//check if no view has focus:
		View v = SubCategoryProduct.this.getCurrentFocus();
		if (v == null){
			return;
		}
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Shows an Error... dialog with the given message. setCancelable(false) means the back key
	 * does not close it.
	 */
	protected void show_errormsg(String message) {

		final AlertDialog.Builder alertDialog=new AlertDialog.Builder(SubCategoryProduct.this);

		alertDialog.setTitle("Error...");

		alertDialog.setMessage(message);

		alertDialog.setIcon(R.drawable.menu_cancel);

		alertDialog.setCancelable(false);

		final AlertDialog alert=alertDialog.create();
		alert.show();




		// The OK button is added after create(), so only the dialog built by alertDialog.show()
		// below carries it. Its handler dismisses alert, the dialog created first.
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {

				alert.dismiss();

			}
		});

		alertDialog.show();

	}

	/**
	 * A list-row adapter over the activity's product lists. It stores the passed ArrayList
	 * references rather than copies, so clearing or filling those lists in the activity changes
	 * what it shows. Rows link to the chat screen and to the product page.
	 */
	public class AllProductAdapter extends BaseAdapter implements Filterable {
		/**
		 * Scratch value holding the current row's parsed post date.
		 */
		Date newDate;
		ValueFilter valueFilter;
		LayoutInflater inflater = null;
		/**
		 * A reused scratch list, refilled with one product's image strings in getView and again in
		 * the chat click handler.
		 */
		ArrayList<String> multiple_images = new ArrayList<>();
		/**
		 * Holds the row's views for the listeners. A new one is made on every getView call.
		 */
		public class ViewHolder
		{
			TextView itemname;
			ImageView itemimage;
			ImageView item_place_image;
			RelativeLayout itemrelative;
			RelativeLayout mainrel;
			TextView itemlocation,chat;
			TextView itemprice;
		}
		Context context;
		/**
		 * filter_name starts as the same list as product_name_arr and stays the unfiltered source
		 * for ValueFilter.
		 */
		ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_category_id_arr,product_image_arr,image_product_id_arr,product_image_id_arr,date_arr,location_arr,free_paid_arr,user_arr,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
		public AllProductAdapter(Context context, ArrayList<String> product_id_list, ArrayList<String> product_name_list, ArrayList<String> product_description_list, ArrayList<String> product_price_list, ArrayList<String> product_category_id_list, ArrayList<String> product_image_list, ArrayList<String> image_product_id_list, ArrayList<String> product_image_id_list, ArrayList<String> date_list, ArrayList<String> location_list, ArrayList<String> free_paid_list, ArrayList<String> user_list, ArrayList<String> subcategory_id_list, ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
			this.context=context;
			this.product_id_arr=product_id_list;
			this.product_name_arr=product_name_list;
			this.product_description_arr=product_description_list;
			this.product_price_arr=product_price_list;
			this.product_category_id_arr=product_category_id_list;
			this.product_image_arr=product_image_list;
			this.image_product_id_arr=image_product_id_list;
			this.product_image_id_arr=product_image_id_list;
			this.date_arr=date_list;
			this.location_arr=location_list;
			this.free_paid_arr=free_paid_list;
			this.user_arr=user_list;
			this.subcategory_id_arr=subcategory_id_list;
			this.user_name_arr=user_name_list;
			this.user_image_arr=user_image_list;
			this.user_phone_arr=user_phone_list;
			this.filter_name=product_name_list;
			this.address_arr=address_list;
			this.latitude_arr=latitude_list;
			this.longitude_arr=longitude_list;
			this.state_id_arr=state_id_list;
			this.favroite_flag_arr=favorite_flag_list;
		}
		/**
		 * The row count follows product_name_arr, which ValueFilter can replace with a filtered
		 * list.
		 */
		@Override
		public int getCount() {
			return product_name_arr.size();
		}

		@Override
		public Object getItem(int position) {
			return product_name_arr.get(position);
		}

		/**
		 * Returns the first index that holds the same name. For two rows both named Chair,
		 * position 1 yields id 0.
		 */
		@Override
		public long getItemId(int position) {

			return product_name_arr.indexOf(getItem(position));
		}

		/**
		 * Inflates a new row on each call without reusing convertView. It fills in the name, the
		 * date and place, the price and the first image, and tags the chat and row views with the
		 * position for their click handlers.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder=new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_item, null);
			holder.itemname=(TextView)rowView.findViewById(R.id.itemname);
			holder.itemimage=(ImageView)rowView.findViewById(R.id.item_img);
			holder.item_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
			holder.itemlocation=(TextView)rowView.findViewById(R.id.itemlocation);
			holder.itemprice=(TextView)rowView.findViewById(R.id.itemprice);
			holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);
			holder.chat=(TextView)rowView.findViewById(R.id.textchat);
			holder.mainrel=(RelativeLayout)rowView.findViewById(R.id.mainrel);
			// An empty names list shows the empty layout instead of the list and grid.
			if (product_name_arr.size() != 0) {
				holder.itemname.setText(product_name_arr.get(position));
			}
			else
			{
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

			// A post date in yyyy-MM-dd form is shown as the day number and short month name in
			// the default locale. A date that fails to parse is shown as received.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
			try {
				newDate = inputFormat.parse(date_arr.get(position));
			} catch (ParseException e) {
				e.printStackTrace();
				newDate = null;
			}
			String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);
			holder.itemlocation.setText(changedate + " in " + location_arr.get(position));

			// Only the exact value "free" shows Free. Anything else shows the rupee sign followed
			// by the raw price string.
			if (free_paid_arr.get(position).equals("free"))
			{
				holder.itemprice.setText("Free");

			}
			else
			{
				holder.itemprice.setText("₹ " + product_price_arr.get(position));

			}
			// Collects this product's images by matching image_product_id_arr against the row's
			// product id. If the matches are at image indexes 2 and 3, images 2 and 3 are gathered
			// in that order.
			multiple_images.clear();
			for (int i = 0; i < image_product_id_arr.size(); i++) {
				if (!image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
					continue;
				}
				multiple_images.add(product_image_arr.get(i));

			}
			// For a product with no images, get(0) throws IndexOutOfBoundsException, which is
			// caught below, so the row keeps the layout's own image. Otherwise the first image is
			// loaded at 200 by 200, with bg_image as the placeholder.
			try {
				if (multiple_images.get(0) != null) {
					Picasso.with(SubCategoryProduct.this).load(multiple_images.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.itemimage);
				}
			} catch (Exception e) {
				e.printStackTrace();


			}
			// The position travels on the view tag, so the click handler knows which row was
			// tapped.
			holder.chat.setTag(position);
			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The tag holds the boxed position; it is turned back into an int through its
					// string form.
					int pos=Integer.parseInt(v.getTag().toString());

					// The seller's image and name are saved in the profile preferences before the
					// chat screen opens.
					SharedPreferences pref = getSharedPreferences("profile", 0);
					SharedPreferences.Editor editor2 = pref.edit();
					editor2.putString("image",user_image_arr.get(pos));
					editor2.putString("user_name",user_name_arr.get(pos));
					editor2.commit();
					// The images are gathered again here because multiple_images may have been
					// refilled by later getView calls since this row was drawn.
					multiple_images.clear();
					for (int i = 0; i < image_product_id_arr.size(); i++) {
						if (!image_product_id_arr.get(i).equals(product_id_arr.get(pos))) {
							continue;
						}
						multiple_images.add(product_image_arr.get(i));

					}
					// The chat intent carries the seller id, the product id, name and price, the
					// seller phone and, when present, the first image.
					Intent in = new Intent(context,MyChatActivity.class);
					in.putExtra("from_user_id",user_arr.get(pos));
					in.putExtra("product_id",product_id_arr.get(pos));
					in.putExtra("product_name",product_name_arr.get(pos));
					in.putExtra("user_phone",user_phone_arr.get(pos));
					// For a free product, the price extra carries the free_paid value itself
					// instead of a price.
					if (free_paid_arr.get(pos).equals("free"))
					{
						in.putExtra("product_price",free_paid_arr.get(pos));
					}
					else
					{
						in.putExtra("product_price",product_price_arr.get(pos));
					}
					// The first image of the product goes to the chat screen; a product with no
					// image sends none.
					if (!multiple_images.isEmpty())
					{
						in.putExtra("product_image",multiple_images.get(0));
					}

				context.startActivity(in);



				}
			});
			// A row tap sends every list whole, together with the tapped position, rather than
			// only this product's values.
			holder.mainrel.setTag(position);
			holder.mainrel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos=Integer.parseInt(v.getTag().toString());
					Intent in=new Intent(SubCategoryProduct.this,ProductPageActivity.class);
					in.putStringArrayListExtra("product_id",product_id_arr);
					in.putStringArrayListExtra("product_name",product_name_arr);
					in.putStringArrayListExtra("product_price",product_price_arr);
					in.putStringArrayListExtra("product_description",product_description_arr);
					in.putStringArrayListExtra("product_image",product_image_arr);
					in.putStringArrayListExtra("product_category_id",product_category_id_arr);
					in.putStringArrayListExtra("product_image_id",product_image_id_arr);
					in.putStringArrayListExtra("product_user_id",user_arr);
					in.putStringArrayListExtra("product_location",location_arr);
					in.putStringArrayListExtra("product_free_paid",free_paid_arr);
					in.putStringArrayListExtra("user_name",user_name_arr);
					in.putStringArrayListExtra("user_image",user_image_arr);
					in.putStringArrayListExtra("user_phone",user_phone_arr);
					in.putStringArrayListExtra("product_subcategory_id",subcategory_id_arr);
					in.putStringArrayListExtra("date",date_arr);
					in.putStringArrayListExtra("latitude",latitude_arr);
					in.putStringArrayListExtra("longitude",longitude_arr);
					in.putStringArrayListExtra("address",address_arr);
					in.putStringArrayListExtra("favroite_flag",favroite_flag_arr);
					in.putStringArrayListExtra("state_id",state_id_arr);
					in.putStringArrayListExtra("image_product_id",image_product_id_arr);
					in.putExtra("position",pos);
					context.startActivity(in);

				}
			});
			return rowView;
		}
		/**
		 * Creates the filter once and reuses it on later calls.
		 */
		@Override
		public Filter getFilter()
		{
			if(valueFilter == null)
			{
				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}
		private class ValueFilter extends Filter
		{
			//Invoked in a worker thread to filter the data according to the constraint.
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults results = new FilterResults();
				// A non-empty constraint keeps names that contain it, ignoring case; for example,
				// "bike" matches "Red Bike" but not "Blue Car". An empty or null constraint
				// returns the full filter_name list.
				if(constraint != null && constraint.length() > 0)
				{
					ArrayList<String> filterList = new ArrayList<>();
					for(int i=0;i<filter_name.size();i++ ) {
						if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
							String planetResult = filter_name.get(i);
							filterList.add(planetResult);
						}
					}

					results.count = filterList.size();
					results.values = filterList;
				}
				else
				{
					results.count = filter_name.size();
					results.values = filter_name;
				}
				return results;
			}


			//Invoked in the UI thread to publish the filtering results in the user interface.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// A non-empty result replaces product_name_arr and refreshes the list. Zero
				// matches hide both views behind the empty layout and leave the names unchanged.
				if(results.count!=0) {
					product_name_arr = (ArrayList<String>) results.values;
					notifyDataSetChanged();
					errorrel.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);

				}
				else
				{
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * The grid counterpart of AllProductAdapter, over the same shared lists, using the grid_list
	 * layout. It has no chat button; the whole cell opens the product page.
	 */
	public  class Grid_view_adapter extends BaseAdapter implements Filterable
	{
		ValueFilter valueFilter;

		public  class ViewHolder
		{
			TextView productname;
			ImageView productimage;
			ImageView product_place_image;
			RelativeLayout itemrelative;
			TextView productlocation;
			TextView productprice;
			TextView chat;

		}
		ArrayList<String> multiple_images = new ArrayList<>();
		Context context;
		LayoutInflater inflater = null;
		Date newDate;
		ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_category_id_arr,product_image_arr,image_product_id_arr,product_image_id_arr,date_arr,location_arr,free_paid_arr,user_arr,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
		public Grid_view_adapter(Context context, ArrayList<String> product_id_list, ArrayList<String> product_name_list, ArrayList<String> product_description_list, ArrayList<String> product_price_list, ArrayList<String> product_category_id_list, ArrayList<String> product_image_list, ArrayList<String> image_product_id_list, ArrayList<String> product_image_id_list, ArrayList<String> date_list, ArrayList<String> location_list, ArrayList<String> free_paid_list, ArrayList<String> user_list, ArrayList<String> subcategory_id_list, ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
			this.context=context;
			this.product_id_arr=product_id_list;
			this.product_name_arr=product_name_list;
			this.product_description_arr=product_description_list;
			this.product_price_arr=product_price_list;
			this.product_category_id_arr=product_category_id_list;
			this.product_image_arr=product_image_list;
			this.image_product_id_arr=image_product_id_list;
			this.product_image_id_arr=product_image_id_list;
			this.date_arr=date_list;
			this.location_arr=location_list;
			this.free_paid_arr=free_paid_list;
			this.user_arr=user_list;
			this.subcategory_id_arr=subcategory_id_list;
			this.user_name_arr=user_name_list;
			this.user_image_arr=user_image_list;
			this.user_phone_arr=user_phone_list;

			// filter_name starts as the same object as product_name_arr and remains the unfiltered
			// source.
			this.filter_name=product_name_list;

			this.address_arr=address_list;
			this.latitude_arr=latitude_list;
			this.longitude_arr=longitude_list;
			this.state_id_arr=state_id_list;
			this.favroite_flag_arr=favorite_flag_list;
		}
		@Override
		public int getCount() {
			return product_name_arr.size();
		}

		@Override
		public Object getItem(int position) {
			return product_name_arr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Like the list adapter, this returns the first index of an equal name, so duplicate
			// names share an id.
			return product_name_arr.indexOf(getItem(position));
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Grid_view_adapter.ViewHolder holder=new Grid_view_adapter.ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.grid_list, null);
			holder.productname=(TextView)rowView.findViewById(R.id.productdescription);
			holder.productimage=(ImageView)rowView.findViewById(R.id.product_image);
			holder.productprice=(TextView)rowView.findViewById(R.id.productprice);
			holder.productlocation=(TextView)rowView.findViewById(R.id.productlocation);
			holder.product_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
			holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);

			// Unlike the list adapter, there is no empty-list check here; the grid asks only for
			// positions below getCount.
			holder.productname.setText(product_name_arr.get(position));

			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
			try {
				newDate = inputFormat.parse(date_arr.get(position));
			} catch (ParseException e) {
				e.printStackTrace();
				newDate = null;
			}
			// Uses the same date rule as the list rows: day and short month, or the raw string
			// when parsing fails.
			String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);

			holder.productlocation.setText(changedate + " in "+location_arr.get(position));


			if (free_paid_arr.get(position).equals("free"))
			{
				holder.productprice.setText("Free");

			}
			else
			{
				holder.productprice.setText("₹ " + product_price_arr.get(position));

			}
			// Uses the same image lookup as the list rows, by matching image_product_id_arr with
			// the cell's product id.
			multiple_images.clear();
			for (int i = 0; i < image_product_id_arr.size(); i++) {
				if (!image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
					continue;
				}
				multiple_images.add(product_image_arr.get(i));

			}

			// Same first-image rule as the list rows: with no matching image, the layout's default
			// image stays.
			try {
				if (multiple_images.get(0) != null) {
				 Picasso.with(SubCategoryProduct.this).load(multiple_images.get(0)).resize(200,200 ).placeholder(R.drawable.bg_image).into(holder.productimage);
				}
			} catch (Exception e) {
			   e.printStackTrace();


			}
			// The tap target is the whole cell, tagged with its position.
			rowView.setTag(position);
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos=Integer.parseInt(v.getTag().toString());
					Intent in=new Intent(SubCategoryProduct.this,ProductPageActivity.class);
					in.putStringArrayListExtra("product_id",product_id_arr);
					in.putStringArrayListExtra("product_name",product_name_arr);
					in.putStringArrayListExtra("product_price",product_price_arr);
					in.putStringArrayListExtra("product_description",product_description_arr);
					in.putStringArrayListExtra("product_image",product_image_arr);
					in.putStringArrayListExtra("product_category_id",product_category_id_arr);
					in.putStringArrayListExtra("product_image_id",product_image_id_arr);
					in.putStringArrayListExtra("product_user_id",user_arr);
					in.putStringArrayListExtra("product_location",location_arr);
					in.putStringArrayListExtra("product_free_paid",free_paid_arr);
					in.putStringArrayListExtra("user_name",user_name_arr);
					in.putStringArrayListExtra("user_image",user_image_arr);
					in.putStringArrayListExtra("user_phone",user_phone_arr);
					in.putStringArrayListExtra("product_subcategory_id",subcategory_id_arr);
					in.putStringArrayListExtra("date",date_arr);
					in.putStringArrayListExtra("latitude",latitude_arr);
					in.putStringArrayListExtra("longitude",longitude_arr);
					in.putStringArrayListExtra("address",address_arr);
					in.putStringArrayListExtra("favroite_flag",favroite_flag_arr);
					in.putStringArrayListExtra("state_id",state_id_arr);
					in.putStringArrayListExtra("image_product_id",image_product_id_arr);
					in.putExtra("position",pos);
				   context.startActivity(in);

				}
			});

			return rowView;
		}
		@Override
		public Filter getFilter()
		{
			if(valueFilter == null)
			{
				valueFilter = new Grid_view_adapter.ValueFilter();
			}
			return valueFilter;
		}
		/**
		 * Matches with the same rule as the list filter; a non-empty result shows the grid instead
		 * of the list.
		 */
		private class ValueFilter extends Filter
		{
			//Invoked in a worker thread to filter the data according to the constraint.
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults results = new FilterResults();
				if(constraint != null && constraint.length() > 0)
				{
					ArrayList<String> filterList = new ArrayList<>();
					for(int i=0;i<filter_name.size();i++ ) {
						if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
							String planetResult = filter_name.get(i);
							filterList.add(planetResult);
						}
					}

					results.count = filterList.size();
					results.values = filterList;
				}
				else
				{
					results.count = filter_name.size();
					results.values = filter_name;
				}
				return results;
			}


			//Invoked in the UI thread to publish the filtering results in the user interface.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				if(results.count!=0) {
					product_name_arr = (ArrayList<String>) results.values;
					notifyDataSetChanged();
					errorrel.setVisibility(View.GONE);
					gridview.setVisibility(View.VISIBLE);

				}
				else
				{
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * Country-wide title search inside the current subcategory. It reads title and subcategory_id
	 * from the activity when the request is built and expects a flat data array of products.
	 */
	class AllindiaSubcategoryTitleTask extends
	AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success,msg;
		ProgressHUD mProgressHUD;
		ArrayList<String> category_id_list;
		String sid, sflag1, stitle;

		/**
		 * Runs on the UI thread before the request. It empties all the shared lists, which the
		 * current adapters also hold, and shows a progress HUD that onPostExecute dismisses.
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
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Sends flag=india, the search title, flag1=subcat_title and the subcategory id as
				// GET parameters.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("flag", "india"));
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("flag1", "subcat_title"));
				params.add(new BasicNameValuePair("subcategory", subcategory_id));
				// getting JSON string from URL
				json = jsonParser.makeHttpRequest(
						"http://market.example/webservice/search_by_country.php", "GET", params);

				// data is written here on the worker thread and read later by the sort popup on
				// the UI thread. Any exception, including one from a null json, is caught, leaving
				// success unset.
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
			// With no response object, the retry message is shown and the lists stay empty.
			if (json != null) {
				try {

					// A flat response, so the flags send later sort choices to the category
					// parsers.
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag="true";
						category_searching="true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray.get(i);
							String product_user_id= productjson.getString("user_id");

							// Locals named location and subcategory_id below shadow the activity
							// fields, which keep their values.
							if(!user_id.equals(product_user_id)){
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
							//now start another for loop for nested json
							JSONArray productimagearray = productjson.getJSONArray("product_image_data");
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
						// The count covers only kept products.
						textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility()==View.VISIBLE){
							list.setVisibility(View.VISIBLE);
						}else if(grid_menu.getVisibility()==View.VISIBLE){
							gridview.setVisibility(View.VISIBLE);
						}

					} else{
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
				Alert_show.show_infomsg(ab,SubCategoryProduct.this);

			}
			// The adapters are rebuilt and the HUD dismissed on every path, so the spinner closes
			// even after a failed request.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list,
					product_name_list, product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list,user_list,subcategory_id_arr, user_name_arr,
					user_image_arr,user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);
			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list,
					product_name_list, product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list, subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);
			mProgressHUD.dismiss();

		}

	}


	// class for filter post

	class CategoryTitleTask extends
	AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success,msg;
		ProgressHUD mProgressHUD;
		ArrayList<String> category_id_list;
		String sid, sflag1, stitle;

		/**
		 * Keeps the city or state id, flag1 and title values given here. The category list is the
		 * activity's own list object, not a copy.
		 */
		public CategoryTitleTask(String city_id, String flag1,
								 ArrayList<String> filter_category_id_list, String title) {
			sid = city_id;
			sflag1 = flag1;
			category_id_list = filter_category_id_list;
			stitle = title;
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
			 state_id_list.clear();
		 address_list.clear();
		 latitude_list.clear();
		 longitude_list.clear();
		 favroite_flag_list.clear();
			// The HUD shown here is dismissed at the end of onPostExecute.
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			// An empty id falls back to the stored default id on the worker thread, before the
			// parameters are built.
			if (sid.equals("")) {
				sid = id;
			}
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// city_title and city_category both send flag=city_title_cat with city_id;
				// state_title sends state_title_cat with state_id. Each category adds its own
				// category_id[] pair, so ids 5 and 7 add two pairs. Any other flag1 sends no
				// parameters.
				if (sflag1.equals("city_title") || sflag1.equals("city_category")) {
					params.add(new BasicNameValuePair("flag", "city_title_cat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("city_id", sid));
					for (int i = 0; i < category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",
								category_id_list.get(i)));
					}

				} else if (sflag1.equals("state_title")) {
					params.add(new BasicNameValuePair("flag", "state_title_cat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("state_id", sid));
					for (int i = 0; i < category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",
								category_id_list.get(i)));
					}

				}
				// getting JSON string from URL
				json = jsonParser.makeHttpRequest(
						"http://market.example/webservice/search_product.php", "GET", params);

				data = json.toString();
				success= json.getString("success");
				msg= json.getString("msg");
				data = json.toString();
				Log.d("data", data);

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (json != null) {
				try {

					// A flat response: products sit directly in data, and the flags route later
					// sorts to the category parsers.
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag="true";
						category_searching="true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray.get(i);
							String product_user_id= productjson.getString("user_id");

							if(!user_id.equals(product_user_id)) {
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
								//now start another for loop for nested json
								JSONArray productimagearray = productjson.getJSONArray("product_image_data");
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
						textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility()==View.VISIBLE){
							list.setVisibility(View.VISIBLE);
						}else if(grid_menu.getVisibility()==View.VISIBLE){
							gridview.setVisibility(View.VISIBLE);
						}

					} else{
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
				Alert_show.show_infomsg(ab,SubCategoryProduct.this);

			}
			// The adapters are rebuilt from the shared lists whether the request succeeded or not.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list,
					product_name_list, product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list,user_list,subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);
			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list,
					product_name_list, product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list, subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);
			mProgressHUD.dismiss();

		}

	}

	/**
	 * Country-wide title search over the chosen categories. It expects a flat data array of
	 * products.
	 */
	class AllIndiaCategoryTitleTask extends AsyncTask<String, String, String>
	{

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg,sid;
		ProgressHUD mProgressHUD;
		String stitle,sflag1;
		ArrayList<String>category_id_list;
		/**
		 * Stores the activity's category list reference. title is read from the field when the
		 * request runs.
		 */
		public AllIndiaCategoryTitleTask(ArrayList<String> filter_category_id_list)
		{
			super();
			category_id_list = filter_category_id_list;
		}

		protected void onPreExecute()
		{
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

			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);
		}

		protected String doInBackground(String... arg0)
		{
			try
			{

				List<NameValuePair> params = new ArrayList<NameValuePair>();

					// Sends flag=india, title and flag1=cat_title, then one category[] pair per
					// selected id. The key here is category[], not the category_id[] used by the
					// city and state requests.
					params.add(new BasicNameValuePair("flag","india"));
					params.add(new BasicNameValuePair("title",title));
					params.add(new BasicNameValuePair("flag1","cat_title"));
				for(int i=0;i<category_id_list.size();i++)
				{
					params.add(new BasicNameValuePair("category[]",category_id_list.get(i)));
				}

				String base_url = "http://shop-api.example/webservice/search_by_country.php";

				// The result stays in json for onPostExecute; success and msg are read from it
				// here.
				json = jsonParser.makeHttpRequest(base_url, "GET", params);
				data = json.toString();
				   success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
				Log.d("data",data);
				Log.e("response",json.toString());
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			if (json != null)
			{
				try
				{
					// A flat response, parsed product by product as in the other title searches.
					if (success.equals("true"))
					{
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";

						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++)
						{
							JSONObject productjson = (JSONObject) productarray.get(i);

							String product_user_id = productjson.getString("user_id");
							if (!user_id.equals(product_user_id))
							{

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
								String subcategory_id =productjson.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

								JSONArray productimagearray = productjson.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());
								for (int j = 0; j < productimagearray.length(); j++)
								{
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
						textresultt.setText(String.valueOf(product_id_list.size())+" Results");
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility() == View.VISIBLE)
						{
							list.setVisibility(View.VISIBLE);
						}
						else if(grid_menu.getVisibility() == View.VISIBLE)
						{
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
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			// The HUD is closed last, after both adapters are in place.
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Lists every product in the chosen categories for a city or state. The response is nested by
	 * category.
	 */
	class GetCategoryIdTask extends AsyncTask<String, String, String>
	{

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, category_id, msg, title_name,web_flag2;
		ProgressHUD mProgressHUD;
		String city_id;

		 ArrayList<String> category_id_arr;
		String flag;

		public GetCategoryIdTask(String city_id,ArrayList<String> filter_category_id_list,String flag)
		{
			super();
			this.city_id = city_id;
			category_id_arr = filter_category_id_list;
			this.flag = flag;
		}

		protected void onPreExecute()
		{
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

		protected String doInBackground(String... arg0)
		{
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// An empty city_id takes the stored default id before the parameters are built.
				if (city_id.equals(""))
				{
					city_id = id;
				}

				// Only the flag1 values city_title and state_title add parameters; any other value
				// sends the request with none. Each selected category adds one category_id[] pair.
				if (flag.equals("city_title"))
				{
					params.add(new BasicNameValuePair("flag","city_category"));
					params.add(new BasicNameValuePair("city_id", city_id));
					for(int i=0;i< category_id_arr.size();i++)
					{
					  params.add(new BasicNameValuePair("category_id[]", category_id_arr.get(i)));
					}
				}
				else if(flag.equals("state_title")) {
					// the state id is passed in the city_id argument
					params.add(new BasicNameValuePair("flag","state_category"));
					params.add(new BasicNameValuePair("state_id", city_id));
					for(int i=0;i< category_id_arr.size();i++)
					{
						params.add(new BasicNameValuePair("category_id[]", category_id_arr.get(i)));
					}

				}
				String Url_category = "http://shop-api.example/webservice/search_product.php";
				json = jsonParser.makeHttpRequest(Url_category, "GET", params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				Log.d("data", data);
			} catch (Throwable e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			if (json != null)
			{
				try
				{
					// A nested response: viewall_flag becomes "true", so the sort options use the
					// nested parsers on data.
					if (success.equals("true"))
					{
						most_recent_flag = "true";
						viewall_flag = "true";
						category_searching = "true";

						JSONArray categoryarray = json.getJSONArray("data");

						// The products of all returned categories are flattened into the shared
						// lists in response order.
						for (int i = 0; i < categoryarray.length(); i++)
						{
							JSONObject categoryjson = (JSONObject) categoryarray.get(i);

							JSONArray productarray = categoryjson.getJSONArray("product_data");

							for (int j = 0; j < productarray.length(); j++)
							{
								JSONObject productjson = (JSONObject) productarray.get(j);

								String product_user_id = productjson.getString("user_id");

								// The current user's products are skipped here too, so the result
								// count can be smaller than the response.
								if (!user_id.equals(product_user_id))
								{
									String product_category_id = productjson.getString("category_id");
									String product_id = productjson.getString("product_id");
									String product_name = productjson.getString("title");
									String product_description = productjson.getString("description");
									String product_price = productjson.getString("price");
									String location= productjson.getString("city_name");
									String date= productjson.getString("post_date");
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
									for (int k = 0; k < productimagearray.length(); k++)
									{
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

						textresultt.setText(String.valueOf(product_id_list.size())+" Results");
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility() == View.VISIBLE)
						{
							list.setVisibility(View.VISIBLE);
						}
						else if(grid_menu.getVisibility() == View.VISIBLE)
						{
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
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Lists the products of the current subcategory in a city or state. The response is nested by
	 * category, like GetCategoryIdTask's. It runs from onCreate and after a location change when
	 * no title is active.
	 */
	class GetSubCategoryCityTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg, category_id, title_name, web_flag;
		String city_id, sub_category_id;
		String flag;
		ArrayList<String> category_id_arr;

		/**
		 * Stores the city id and flag1. The subcategory_id argument is kept in sub_category_id,
		 * while doInBackground sends the activity's subcategory_id field.
		 */
		public GetSubCategoryCityTask(String cityid, String subcategory_id, String flag2) {

			this.city_id = cityid;
			this.sub_category_id = subcategory_id;
			this.flag = flag2;

		}

		/**
		 * doInBackground reads city_id and flag, and only the other constructor sets them.
		 */
		public GetSubCategoryCityTask(String cityid, ArrayList<String> category_id_list, String flag2) {


			this.category_id_arr = category_id_list;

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

				// An empty city id falls back to the stored default id.
				if (city_id.equals("")) {
					city_id = id;
				}
				// city_title sends flag=city_subcategory with city_id; state_title sends
				// state_subcategory with state_id. Other flag1 values add no parameters.
				if (flag.equals("city_title")) {
					params.add(new BasicNameValuePair("flag", "city_subcategory"));
					params.add(new BasicNameValuePair("city_id", city_id));
					params.add(new BasicNameValuePair("subcategory_id", subcategory_id));
				} else if (flag.equals("state_title")) {
					params.add(new BasicNameValuePair("flag", "state_subcategory"));
					params.add(new BasicNameValuePair("state_id", city_id));
					params.add(new BasicNameValuePair("subcategory_id", subcategory_id));
				}

				json = jsonParser.makeHttpRequest(
						"http://marketplace.example/webservice/search_product.php", "GET", params);

				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				Log.d("data", data);

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {

			if (json != null) {
				try {
					// A nested response: viewall_flag "true" routes sorting to the nested parsers,
					// and category_searching is left as it was.
					if (success.equals("true")) {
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


						errorrel.setVisibility(View.GONE);
						if (list_menu.getVisibility()==View.VISIBLE) {

							list.setVisibility(View.VISIBLE);

						}

						else if (grid_menu.getVisibility()==View.VISIBLE){

							gridview.setVisibility(View.VISIBLE);

						}
						// The count is set after the view is revealed; it covers only kept
						// products.
						textresultt.setText(String.valueOf(product_id_list.size())+" Results");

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

			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,  product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list,  product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);




			// The HUD is dismissed after both adapters are rebuilt.
			mProgressHUD.dismiss();


		}
	}

	/**
	 * Country-wide listing of the chosen categories. The response is nested by category.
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
		 * Keeps the list object passed in, which is the activity's filter_category_id_list.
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

					// Sends flag=india, flag1=category and one category[] pair per id. There is no
					// city or state parameter.
					params.add(new BasicNameValuePair("flag", "india"));
				params.add(new BasicNameValuePair("flag1", "category"));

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

						// A nested response: viewall_flag "true" routes sorting to the nested
						// parsers, and category_searching is set to "false".
						category_searching="false";
						most_recent_flag="true";
						viewall_flag="true";

						JSONArray categoryarray = json.getJSONArray("data");

						for (int i = 0; i < categoryarray.length(); i++) {

							JSONObject categoryjson = (JSONObject) categoryarray.get(i);

							// Each category's product_data is walked in turn, so the products of
							// one category stay together.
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

			// The adapters are rebuilt from the shared lists on every path.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,  product_id_list, product_name_list, product_description_list, product_price_list,product_category_id_list,  product_image_list, image_product_id_list, product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			mProgressHUD.dismiss();


		}
	}

	/**
	 * Title search within the current subcategory for a city or state. The response has a flat
	 * data array.
	 */
	class SubCategoryTitleTask extends AsyncTask<String, String, String> {
		ArrayList<String> category_id_list;

		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;
		String success, msg, sflag1, sid, ssubcategory, stitle;

		/**
		 * Keeps the values as given. sid is replaced with id on the worker thread if it is empty.
		 */
		public SubCategoryTitleTask(String city_id, String flag1,
				String subcategory_id, String title) {
			this.sid = city_id;
			this.sflag1 = flag1;
			this.ssubcategory = subcategory_id;
			this.stitle = title;
		}

		@Override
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
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this,
					"Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			if (sid.equals("")) {
				sid = id;
			}
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// city_title sends city_title_subcat with city_id; state_title sends
				// state_title_subcat with state_id. Other flag1 values, city_category included,
				// add no parameters.
				if (sflag1.equals("city_title")) {
					params.add(new BasicNameValuePair("flag", "city_title_subcat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("city_id", sid));
					params.add(new BasicNameValuePair("subcategory_id", ssubcategory));

				} else if (sflag1.equals("state_title")) {
					params.add(new BasicNameValuePair("flag", "state_title_subcat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("state_id", sid));
					params.add(new BasicNameValuePair("subcategory_id", ssubcategory));

				}

				json = jsonParser.makeHttpRequest(
						"http://shop.example/webservice/search_product.php", "GET", params);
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

		protected void onPostExecute(String result) {

			if (json != null) {

				try {
					// A flat response: later sort choices use the category parsers.
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray
									.get(i);

							// here we fetch the user id.
							String product_user_id = productjson
									.getString("user_id");
							// the logged-in user's own products are skipped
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
										product_name_list.toString());

							}

						}
						// Adding an int to a String gives text such as 6 Results without
						// String.valueOf.
						textresultt.setText(product_id_list.size() + " Results");
						errorrel.setVisibility(View.GONE);
						if (list_menu.getVisibility() == ImageView.VISIBLE) {
							list.setVisibility(View.VISIBLE);
						} else if (grid_menu.getVisibility() == ImageView.VISIBLE) {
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
			}

			else {
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			// The adapters are rebuilt whether or not the response parsed.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			mProgressHUD.dismiss();

		}
	}

	/**
	 * Country-wide listing of the current subcategory. It is used on first load in india mode and
	 * after a location change with no title. It expects a flat data array.
	 */
	class AllIndiaSubcategoryTask extends
			AsyncTask<String, String, String> {
		ArrayList<String> category_id_list;

		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;
		String success, msg, sflag1, sid, ssubcategory, stitle;

		@Override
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
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this,
					"Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Sends flag=india, flag1=subcategory and the activity's current subcategory_id.
				params.add(new BasicNameValuePair("flag", "india"));
				params.add(new BasicNameValuePair("flag1", "subcategory"));
				params.add(new BasicNameValuePair("subcategory", subcategory_id));

				json = jsonParser.makeHttpRequest(
						"http://shop.example/webservice/search_by_country.php", "GET",
						params);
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

		protected void onPostExecute(String result) {

			if (json != null) {

				try {
					// A flat response: later sort choices use the category parsers.
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray
									.get(i);

							// here we fetch the user id.
							String product_user_id = productjson
									.getString("user_id");
							// the logged-in user's own products are skipped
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
										product_name_list.toString());

							}

						}
						// The count covers only products not posted by the current user.
						textresultt.setText(product_id_list.size() + " Results");
						errorrel.setVisibility(View.GONE);
						if (list_menu.getVisibility() == ImageView.VISIBLE) {
							list.setVisibility(View.VISIBLE);
						} else if (grid_menu.getVisibility() == ImageView.VISIBLE) {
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
			}

			else {
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			adapter1 = new AllProductAdapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			// The HUD is closed last, after the adapters are replaced.
			mProgressHUD.dismiss();

		}
	}

	// Popup that lets the user filter the product list by category or location.
	public class FilterPopupDialog extends Dialog implements
	android.view.View.OnClickListener{
		public Activity a;
		public Dialog d;
		RelativeLayout categoryrel,pricerel,titlerel,locationrel,cancelrel;
		public FilterPopupDialog(Activity a) {
			super(a);
			this.a = a;
		}
		/**
		 * Removes the title bar before setContentView, because requestWindowFeature must come
		 * first. It then binds the category, location and cancel rows to this listener.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			  requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.filter_activity);
			categoryrel = (RelativeLayout)findViewById(R.id.categoryrelative);
			locationrel =(RelativeLayout)findViewById(R.id.locationrelative);
			cancelrel = (RelativeLayout)findViewById(R.id.cencelrelative);
			categoryrel.setOnClickListener(this);
			locationrel.setOnClickListener(this);
			cancelrel.setOnClickListener(this);
		}
		/**
		 * getSharedPreferences and startActivityForResult resolve to the enclosing activity, so
		 * results arrive in its onActivityResult with request code 2.
		 */
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.categoryrelative:
				Intent in = new Intent(SubCategoryProduct.this,CategoryActivity.class);
				SharedPreferences prefs2 = getSharedPreferences("login", 0);
				SharedPreferences.Editor editor2 = prefs2.edit();
				// Choosing category stores sort_flag=sort in the login preferences before
				// CategoryActivity starts.
				editor2.putString("sort_flag", "sort");
				editor2.commit();
				startActivityForResult(in, 2);
				// Dismissal goes through the activity's popup1 field, so that field must hold this
				// dialog.
				popup1.dismiss();
				break;
			case R.id.locationrelative:
				Intent location = new Intent(SubCategoryProduct.this,LocationActivity.class);
				startActivityForResult(location, 2);
				popup1.dismiss();
				break;
			case R.id.cencelrelative:
				popup1.dismiss();
				break;
			}
		}
	}

	// Popup that lets the user sort the product list by recency or price.
	public class SortPopupDialog extends Dialog implements
			android.view.View.OnClickListener {
		 public Activity a;
		  public Dialog d;
		 TextView mosttext,lowtext,hightext,sortitem,cancelbutton;
		 EditText priceedit;
			public  SortPopupDialog (Activity a) {
				super(a);
				this.a = a;
			}
			/**
			 * Keeps the keyboard hidden, removes the title bar before setContentView, and binds
			 * the three sort options and cancel to this listener.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.sort_activity);
				mosttext = (TextView)findViewById(R.id.mosttext);
				lowtext = (TextView)findViewById(R.id.lowtext);
				hightext = (TextView)findViewById(R.id.hightext);
				cancelbutton = (TextView)findViewById(R.id.cancelbutton);
				mosttext.setOnClickListener(this);
				lowtext.setOnClickListener(this);
				hightext.setOnClickListener(this);
				cancelbutton.setOnClickListener(this);
			}
			/**
			 * Each option updates the sort label and, when online, re-parses the cached data
			 * string with the parser that matches its shape. No new request is sent. Every choice
			 * dismisses through the activity's popup field.
			 */
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.mosttext:
					// The clear icon is hidden on each sort choice; the search text itself is
					// kept.
					cross.setVisibility(View.GONE);
					sorttext.setText("Most Recent");
					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
					// Reloads only when most_recent_flag is "true" and a search mode is set;
					// otherwise only the label changes.
					if(most_recent_flag.equals("true")){
						if(viewall_flag.equals("true")){
							// Most Recent takes the products in the order received, without a sort
							// step.
							mostRecentAll(data);
						}else{
							if(category_searching.equals("true")){
								mostRecentcategory(data);
							}else if(city_searching.equals("true")){
							}
						}
					}
					}else{
						String ab = "Please Check Your Internet Connectivity";
						alert_show.show_infomsg(ab,SubCategoryProduct.this);
					}
					popup.dismiss();
					break;
				case R.id.hightext:
					cross.setVisibility(View.GONE);
					sorttext.setText("High To Low Price");
					// High to low has no most_recent_flag check. viewall_flag "true" picks the
					// nested parser, otherwise category_searching "true" picks the flat one. If
					// neither holds, only the label changes.
					price_flag = "high_to_low";
					// The sort reuses the cached data string, but it still runs only when
					// AppStatus reports being online.
					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
					if(viewall_flag.equals("true")){
						highTolowall(data);
					}else{
						if(category_searching.equals("true")){
							highTolowCategory(data);
						}else if(city_searching.equals("true")){
						}
					}
				}else{
					String ab = "Please Check Your Internet Connectivity";
					alert_show.show_infomsg(ab,SubCategoryProduct.this);
				}
				popup.dismiss();
				break;
				case R.id.lowtext:
					sorttext.setText("Low To High Price");
					cross.setVisibility(View.GONE);
					// Mirrors the high-to-low branch with ascending order.
					price_flag = "low_to_high";
					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
					if(viewall_flag.equals("true")){
						lowTohighall(data);
					}else{
						if(category_searching.equals("true")){
							lowTohighCategory(data);
						}else if(city_searching.equals("true")){
						}
					}
				}else{
					String ab = "Please Check Your Internet Connectivity";
					alert_show.show_infomsg(ab,SubCategoryProduct.this);
				}
				popup.dismiss();
				break;
				// Cancel closes the popup without changing the label or the data.
				case R.id.cancelbutton:
					popup.dismiss();
					break;
				}
			}
	}
}
