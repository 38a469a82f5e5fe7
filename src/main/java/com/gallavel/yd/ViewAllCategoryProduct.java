/*
 * Lists products for a set of categories, scoped to all of India or to one city or state, with
 * title search, category and location filtering, list/grid switching and price or recency sorting.
 * onCreate reads the scope from the "login" preferences and starts an AsyncTask loader; each
 * loader clears the shared per-product lists, fetches JSON, refills them without the logged-in
 * user's own products and rebuilds both adapters over those same list objects. The last raw
 * response stays in data, which the sort popup reparses. Screens started with request code 2
 * report back through onActivityResult, which updates scope, categories or title and reloads.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in this activity's fields; the inner tasks, dialogs and adapters read and
 * write those fields directly, so a change made by any one of them is seen by the others without
 * being passed along.
 */
public class ViewAllCategoryProduct extends	Activity {
	/**
	 * headertext shows the category names or the searched title, textresultt the result count such
	 * as "12 Results", and cityname the scope label such as "in All India".
	 */
	TextView headertext,textresultt,headername,sorttext,cityname;
	String category_name;
	/**
	 * The click handlers keep one of list_menu and grid_menu visible and the other gone: a visible
	 * list_menu means the list is on screen, a visible grid_menu means the grid is. Loaders read
	 * this to decide which view to reveal after a successful fetch.
	 */
	ImageView grid_menu,list_menu,back,cross;
	/**
	 * category_id comes from the launching intent; id is the city or state id read from the
	 * "login" preferences and serves as the fallback whenever city_id is still empty.
	 */
	String category_id,id;
	/**
	 * The per-product lists run in parallel: index i in each of them describes the same product,
	 * and they grow together in the loaders. product_image_list, image_product_id_list and
	 * product_image_id_list instead hold one entry per image and are tied to a product only by an
	 * equal id in image_product_id_list. Both adapters hold these same list objects, so clearing
	 * or refilling them changes what the adapters show. filter_category_id_list and
	 * filter_category_name_list hold the selected categories sent with every request.
	 */
	ArrayList<String> product_id_list=new ArrayList<String>(),
			            product_name_list=new ArrayList<String>(),
			            product_price_list=new ArrayList<String>(),
			            product_description_list=new ArrayList<String>(),
			            product_image_list=new ArrayList<String>(),
			            product_category_id_list=new ArrayList<String>(),
			            product_image_id_list=new ArrayList<String>(),
			            image_product_id_list=new ArrayList<String>(),
			            location_list=new ArrayList<String>(),
			            date_list=new ArrayList<String>(),
			            user_list=new ArrayList<String>(),
			            free_paid_list=new ArrayList<String>(),
			            subcategory_id_arr=new ArrayList<String>(),
			            user_name_arr=new ArrayList<String>(),
			            user_image_arr=new ArrayList<String>(),
			            user_phone_arr=new ArrayList<String>(),
			            address_list=new ArrayList<String>(),
			            latitude_list=new ArrayList<String>(),
			            longitude_list=new ArrayList<String>(),
	                    state_id_list=new ArrayList<String>(),
	                    favroite_flag_list=new ArrayList<String>(),
			            filter_category_id_list=new ArrayList<String>(),
			            filter_category_name_list=new ArrayList<String>();
	ArrayList<String> sproduct_id_list=new ArrayList<String>(),
			            sproduct_name_list=new ArrayList<String>(),
			            sproduct_price_list=new ArrayList<String>(),
			            sproduct_description_list=new ArrayList<String>(),
			            sproduct_image_list=new ArrayList<String>(),
			            sproduct_category_id_list=new ArrayList<String>(),
			            sproduct_image_id_list=new ArrayList<String>(),
			            simage_product_id_list=new ArrayList<String>(),
			            slocation_list=new ArrayList<String>(),
			            sdate_list=new ArrayList<String>(),
			            suser_id_list=new ArrayList<String>(),
			            sfree_paid_list=new ArrayList<String>(),
			            sproduct_subcategory_id_list=new ArrayList<String>(),
			            suser_name_list=new ArrayList<String>(),
			            suser_image_list=new ArrayList<String>(),
			            suser_phone_list=new ArrayList<String>();
	/**
	 * Both adapters are replaced after every load or sort, each built over the same shared lists.
	 */
	AllProductAdapter adapter1;
	Grid_view_adapter adapter2;
	ListView list;
	GridView gridview;
	/**
	 * user_id is the logged-in user, whose own products are left out of every result. data keeps
	 * the raw text of the most recent JSON response, written by whichever task ran last; the sort
	 * routines reparse it instead of fetching again.
	 */
	String user_id,data;
	String flag;
	/**
	 * errorrel is the no-results panel; it is shown whenever a response reports failure or a
	 * filter finds nothing, and the list and grid are hidden at the same time.
	 */
	RelativeLayout errorrel,sortbyrelative;
	EditText searchtext;
	LinearLayout filterrel;
	Spinner sortby;
	FilterPopupDialog popup1;
	RelativeLayout backrel;
	/**
	 * popup is replaced on each tap of the sort bar, and SortPopupDialog.onClick dismisses the
	 * dialog through this field.
	 */
	SortPopupDialog popup;
	/**
	 * city_id starts empty and is set only by onActivityResult; until then the code falls back to
	 * id wherever a city is needed.
	 */
	String price,city_id="";
	/**
	 * Endpoint for city- and state-scoped category and title searches; the flag parameter selects
	 * which kind.
	 */
	private static final String search_url="http://shop.example/webservice/search_product.php";
	String search_flag="title";
	/**
	 * adapter_flag is "true" after switching to the grid and "false" after switching back to the
	 * list.
	 */
	String adapter_flag="false";
	/**
	 * location is the place name shown after "in " in cityname, replaced by "All India" when the
	 * scope is all of India.
	 */
	String category_id2="",location,sort;
	/**
	 * Endpoint for all-India results; its flag1 parameter chooses between a category listing and a
	 * title search within categories.
	 */
	private static final String all_india_url="http://shop.example/webservice/search_by_country.php";
	/**
	 * viewall_flag "true" means data holds products grouped by category, so the *all sort routines
	 * apply; most_recent_flag must be "true" before the Most Recent option does anything. Each
	 * loader sets both on success.
	 */
	String viewall_flag="false",most_recent_flag="false";
	private static final String url = "http://shop.example/webservice/home.php";
	private static final String sort_url="http://shop.example/webservice/sort_product.php";
	/**
	 * category_searching "true" means data holds a response for the *Category routines; the sort
	 * popup checks viewall_flag first, so it only matters when viewall_flag is "false".
	 * city_searching is copied from the filter screen's result.
	 */
	String city_searching="false",category_searching="false";
	String[] sort_spinner={"Most Recent","High To Low Price","Low To High Price"};
	Alert_show alert_show=new Alert_show();
	/**
	 * flag1 selects the scope: "india" routes every load to the all-India tasks; other values seen
	 * in this code are "city_title", "state_title" and "city_category", which the city and state
	 * tasks turn into request flags.
	 */
	String flag1="";
	String category_check_flag="";
	/**
	 * title is the text of the last submitted search; an empty title means the listing is by
	 * category alone. Changing categories in the filter clears it.
	 */
	String title="";
	/**
	 * price_flag records the last price sort chosen, "high_to_low" or "low_to_high".
	 */
	String price_flag;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden and the cursor stays invisible until the search box is
		// tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.view_all_category_product);
		Intent in=getIntent();
		// The launching intent must carry category_name, because it is dereferenced further down
		// when the header is set.
		category_id=in.getStringExtra("category_id");
		category_name=in.getStringExtra("category_name");
		SharedPreferences mSharedPreference=getSharedPreferences("login", MODE_PRIVATE);
		// With the empty default, products are excluded only when their own user_id is also empty.
		user_id=mSharedPreference.getString("user_id", "");
		// flag1 decides which loader runs below and on every search or filter result; an empty
		// value sends the first load to GetCategoryCityTask, which then adds no scope parameters.
		flag1=mSharedPreference.getString("flag1", "");
		// category_check_flag starts as flag1 as it was read here, and onActivityResult keeps it
		// in step with flag1. GetCategoryIdTask branches on it.
		category_check_flag=flag1;
		// location and id come from the same preferences, so the label and the fallback id
		// describe the same place unless the all-India scope overrides the label.
		location=mSharedPreference.getString("location", "");
		id=mSharedPreference.getString("city_id", "");
		// Every loader sends these lists, so the first request covers just the category the screen
		// was opened for.
		filter_category_id_list.add(category_id);
		filter_category_name_list.add(category_name);
		if(flag1.equals("india")){
			location="All India";
		}
		list=(ListView)findViewById(R.id.list);
		back=(ImageView)findViewById(R.id.back);
		headertext=(TextView)findViewById(R.id.headername);
		grid_menu=(ImageView)findViewById(R.id.grid_menu);
		gridview=(GridView)findViewById(R.id.gridview);
		list_menu=(ImageView)findViewById(R.id.list_menu);
		sortbyrelative=(RelativeLayout)findViewById(R.id.sortbyrelative);
		filterrel=(LinearLayout)findViewById(R.id.filterrel);
		sorttext=(TextView)findViewById(R.id.sortitem);
		cityname=(TextView)findViewById(R.id.cityname);
		searchtext=(EditText)findViewById(R.id.editsearch);
		cross=(ImageView)findViewById(R.id.cross);
		errorrel=(RelativeLayout)findViewById(R.id.errorrel);
		textresultt=(TextView)findViewById(R.id.textresult);
		searchtext.setCursorVisible(false);
		// A new sort dialog is built on each tap and stored in popup, which its click handler uses
		// to close itself.
		sortbyrelative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup=new SortPopupDialog(ViewAllCategoryProduct.this);
				popup.setCanceledOnTouchOutside(true);
				popup.setCancelable(true);
				popup.show();
			}
		});
		// Submitting the search box with ENTER runs a title search within the selected categories
		// and scope.
		searchtext.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only key-down events act; the matching key-up falls through and returns false.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
			   //nothing
				} 
				else if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// An empty box starts no search, though the ENTER is still consumed below.
					if(searchtext.getText().toString().length()!=0){
						
						// title is kept in the field because AllIndiaCategoryTitleTask reads it
						// when it runs, and onActivityResult reuses it after a location change.
						title=searchtext.getText().toString();
					headertext.setText(title);
	            	Log.d("category_id_list",filter_category_id_list.toString());
	            	Log.d("tittle",title);
	            	Log.d("flag1",flag1);
	            	Log.d("city_id",city_id);
	            	hideKeyBoard();
	            	// The all-India scope uses the all-India endpoint and ignores city_id; any
	            	// other scope passes city_id, which CategoryTitleTask swaps for id when empty.
	            	if(flag1.equals("india")){
	            		 
	            		// Without a connection only the message appears and the current results
	            		// stay on screen.
	            		if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
               				new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
               				} else {
               					String ab="Please Check Your Internet Connection";	
               					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
               			      } 
	            }else{
	            	 
	            		if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
           				new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
           				} else {
           					String ab="Please Check Your Internet Connection";	
           					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
           			      } 
	            	}
					}
					// Every ENTER key-down is reported as handled, so the EditText never receives
					// it, whether or not a search started.
					handled = true;
				}
				return handled;
				
			}
		});
		searchtext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the box brings back the keyboard and cursor that onCreate hid.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				searchtext.setCursorVisible(true);
			}
		});
		searchtext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String checkspace = s.toString();
				// A leading space is rejected by emptying the box; setText("") calls back into
				// onTextChanged with an empty string, which takes the second branch.
				if ((checkspace.length() > 0) && (checkspace.startsWith(" "))) {
					Log.v("", "Cannot begin with space");
					cross.setVisibility(View.GONE);
					searchtext.setText("");
				
				} else if (checkspace.length() == 0) {
					cross.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		// The clear button empties the box and hides itself.
		cross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				
			}
		});
		// Opening the filter screen first writes the current city and category selection into the
		// "check_category" preferences, then starts FilterActivity.
		filterrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				// An untouched city_id is filled from id here, so the stored city and later
				// searches use the preference value.
				if(city_id.equals("")){
					city_id=id;
				}
				
				SharedPreferences sPrefs = ViewAllCategoryProduct.this.getSharedPreferences("check_category", Context.MODE_PRIVATE);
		        SharedPreferences.Editor sEdit = sPrefs.edit();
		        
		        // location holds the label, which in the all-India scope is "All India".
		        sEdit.putString("city_name", location);
		        sEdit.putString("city_id", city_id);
		        Log.e("category_name", filter_category_name_list.toString());
		        Log.e("position category", filter_category_name_list.get(0));
		        // When the single selected category is the "All Category" entry, every id is
		        // written but only the name at index 0; otherwise ids and names are written pair
		        // by pair. Example: ids [3,5] and names [Cars,Bikes] give category_id_list0=3,
		        // category_name_list0=Cars, category_id_list1=5, category_name_list1=Bikes.
		        if(filter_category_name_list.size()==1 && filter_category_name_list.get(0).contains("All Category")){
			        for(int i=0;i<filter_category_id_list.size();i++){
			        	sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
			    }
			    sEdit.putString("category_name_list0", filter_category_name_list.get(0));
		        }else{
			        for(int i=0;i<filter_category_id_list.size();i++){
			        	sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
			        	sEdit.putString("category_name_list"+i, filter_category_name_list.get(i));
			    }
			    
		    }
		    // The size entries tell a reader how many indexed keys belong to this write; keys at
		    // higher indexes from an earlier, longer selection are not removed.
		    sEdit.putInt("category_name_size", filter_category_name_list.size());
		    sEdit.putInt("category_id_size", filter_category_id_list.size());
		    // commit() writes synchronously, so the values are stored before FilterActivity
		    // starts.
		    sEdit.commit();
				Intent location=new Intent(ViewAllCategoryProduct.this,FilterActivity.class);
				// Request code 2 is shared with CategoryActivity and LocationActivity;
				// onActivityResult tells their results apart by the extras each returns.
				startActivityForResult(location, 2);
				}
		});
		// An empty category name leaves the header blank until a filter or search sets it.
		if(category_name.equals("")){
			headertext.setText("");
		}
		else{
			headertext.setText(category_name);
		}
		// With the all-India scope this reads "in All India".
		cityname.setText("in "+location);
		
		// The first load mirrors the search routing: the all-India task for "india", otherwise
		// GetCategoryCityTask with id, because city_id is still empty at this point.
		if(flag1.equals("india")){
			if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
				new AllIndiaCategoryTask(filter_category_id_list).execute();
			} else {
				String ab="Please Check Your Internet Connection";	
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
		    } 
		}else{
			if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
				new GetCategoryCityTask(id,filter_category_id_list,flag1).execute();
			}else{
				String ab="Please Check Your Internet Connection";	
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			} 
		}
     
		// Switching to the grid also clears the search box; nothing is reloaded because both views
		// already share the same lists.
		list_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchtext.setText("");
				adapter_flag ="true";
				cross.setVisibility(View.GONE);
				list_menu.setVisibility(View.GONE);
				grid_menu.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
			}
		});
		// Switching back to the list; the visibility of the two icons is the state the loaders
		// read to choose which view to reveal.
		grid_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchtext.setText("");
				adapter_flag="false";
				cross.setVisibility(View.GONE);
				
				list_menu.setVisibility(View.VISIBLE);
				grid_menu.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
			}
		});
		// Any touch, including the initial press, triggers back navigation; returning false leaves
		// the event to the view as well.
		back.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
		}
	/**
	 * Hides the soft keyboard, both by resetting the window's soft-input mode and by asking the
	 * input method manager to hide it for the focused view's window.
	 */
	public void hideKeyBoard(){
	      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	      InputMethodManager inputManager = (InputMethodManager)
	          getSystemService(INPUT_METHOD_SERVICE); 

	      // check if no view has focus:
	      View v = getCurrentFocus();
	      // hideSoftInputFromWindow needs a window token, which comes from the focused view; with
	      // no focus there is nothing to pass and the mode change above is all that happens.
	      if (v == null)
	          return;

	      inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	  }
	
	
	
	/**
	 * Loads products for the selected categories within one city or state, where the response
	 * groups products by category. It runs for the first load and for filter results with
	 * sort_flag "2".
	 */
	class GetCategoryCityTask  extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		ProgressHUD mProgressHUD;
		String category_id,title_name,msg,success,city_id,flag,web_flag;
		ArrayList<String> category_id_arr;
		/**
		 * The first argument, though named category_id, is the city or state id; flag decides
		 * which of the two the request calls it.
		 */
		public GetCategoryCityTask(String category_id,ArrayList<String> filter_category_id_list,String flag1){
			this.city_id=category_id;
			this.category_id_arr=filter_category_id_list;
			this.flag=flag1;
		}
		protected void onPreExecute() {
			// Runs on the UI thread before the request; emptying the shared lists keeps the new
			// response from being appended to the old one.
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
			// The HUD is cancelable and is dismissed at the end of onPostExecute.
			mProgressHUD =ProgressHUD.show(ViewAllCategoryProduct.this, "Loading...", true, true);
		}
	
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Example: flag "city_title", id 7 and categories [3,5] send flag=city_category,
				// city_id=7, category_id[]=3, category_id[]=5. A flag that is neither "city_title"
				// nor "state_title" sends no parameters at all.
				if(flag.equals("city_title")){
					params.add(new BasicNameValuePair("flag","city_category"));
					params.add(new BasicNameValuePair("city_id",city_id));
					for(int i=0; i<category_id_arr.size(); i++) {
					params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
				  }
				
				}else if(flag.equals("state_title")){
					params.add(new BasicNameValuePair("flag","state_category"));
					params.add(new BasicNameValuePair("state_id",city_id));
					for(int i=0; i<category_id_arr.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
					  }
					
				}
				// data is written here on the worker thread and read later on the UI thread by the
				// sort routines.
				json = jsonParser.makeHttpRequest(search_url, "GET", params);
				data=json.toString();
				// A missing success or msg key throws into the catch below; json may then be set
				// while success stays null.
				success=json.getString("success");
				msg=json.getString("msg");
				
				Log.d("data",data);
				
			
			} catch (Throwable t) {
				// If no JSON object comes back, json stays null; onPostExecute uses that to tell a
				// failed request from a failed response.
				t.printStackTrace();
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			// A null json means the request produced nothing, so only a retry message is shown;
			// the adapters below are still rebuilt over the now empty lists.
			if(json!=null){
			try {
				// If success is null this equals call throws into the catch, skipping the result
				// count and visibility updates.
				if(success.equals("true")){
					// These flags route the next sort choice: viewall_flag "true" sends price and
					// recency sorting to the *all routines, which read the grouped layout stored
					// in data.
					category_searching="false";
					most_recent_flag="true";
					viewall_flag="true";
					// Expected shape: data is an array of category objects, each holding a
					// product_data array of product objects.
					JSONArray categoryarray=json.getJSONArray("data");
					for(int i=0;i<categoryarray.length();i++){
						JSONObject categoryjson=(JSONObject) categoryarray.get(i);
						JSONArray productarray=categoryjson.getJSONArray("product_data");
					for(int j=0;j<productarray.length();j++){
						JSONObject productjson=(JSONObject) productarray.get(j);
						String product_user_id=productjson.getString("user_id");
						// Products listed by the logged-in user are skipped entirely, including
						// their images.
						if(!user_id.equals(product_user_id)){
					    String product_category_id=productjson.getString("category_id");
						String	product_id=productjson.getString("product_id");
						String	product_name=productjson.getString("title");
						String	product_description=productjson.getString("description");
						String	product_price=productjson.getString("price");
						String	location=productjson.getString("city_name");
						String	date=productjson.getString("post_date");
						String	user_name=productjson.getString("user_name");
						String	user_image=productjson.getString("user_image");
						String user_phone=productjson.getString("user_phone");
						String	free_paid=productjson.getString("free_paid");
						String	subcategory_id=productjson.getString("subcategory_id");
						String	address=productjson.getString("address");
						String	latitude=productjson.getString("latitude");
						String	longitude=productjson.getString("longitude");
						String state_id=productjson.getString("state_id");
						String favroit_flag=productjson.getString("favorite_flag");
						// Each image adds one row to the three image lists; a product with three
						// images adds three rows there and one entry to each per-product list.
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						Log.d("json arry",productimagearray.toString());
							for(int k=0;k<productimagearray.length();k++){
								JSONObject productimagejson=(JSONObject) productimagearray.get(k);
								String image_product_id=productimagejson.getString("product_id");
								String product_image_id=productimagejson.getString("product_image_id");
								String product_image=productimagejson.getString("image");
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
							
							Log.d("product_name",product_name_list.toString());
					      }
					    }
					  }
					
					// The count excludes the user's own products: five returned with two of them
					// the user's gives "3 Results".
					textresultt.setText(String.valueOf(product_id_list.size())+" Results");
					errorrel.setVisibility(View.GONE);
					// Only the view matching the visible mode icon is revealed; the other keeps
					// whatever visibility it had.
					if(list_menu.getVisibility()==View.VISIBLE){
						list.setVisibility(View.VISIBLE);
					}else if(grid_menu.getVisibility()==View.VISIBLE){
						gridview.setVisibility(View.VISIBLE);
				    }
			      }
				else{
					// A response with success other than "true" clears the count and shows the
					// empty panel.
					textresultt.setText("");
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
				String ab="Please try again after sometime";
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			}
		 // Both adapters are rebuilt on every outcome, success or not, over the same list objects,
		 // so the list and grid reflect the current contents.
		 adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
			list.setAdapter(adapter1);
			adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
					 product_id_list,
					 product_name_list,
					 product_description_list,
					 product_price_list,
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
			gridview.setAdapter(adapter2);
			// The HUD is dismissed only after both adapters are set.
			mProgressHUD.dismiss();
			
		}
	}
	/**
	 * Loads products for the selected categories across all of India; the response has the same
	 * grouped shape as the city task, so parsing and flags match GetCategoryCityTask.
	 */
	class AllIndiaCategoryTask  extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		ProgressHUD mProgressHUD;
		String category_id,title_name,msg,success,city_id,flag,web_flag;
		ArrayList<String> category_id_arr;
		/**
		 * Keeps a reference to filter_category_id_list itself, so the ids sent are those in the
		 * list when doInBackground runs.
		 */
		public AllIndiaCategoryTask (ArrayList<String> filter_category_id_list){
			this.category_id_arr=filter_category_id_list;
		}
		protected void onPreExecute() {
			// Clears the shared lists for the same reason as the city task; no scope or id is
			// needed in this mode.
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
			mProgressHUD =ProgressHUD.show(ViewAllCategoryProduct.this, "Loading...", true, true);
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Example: categories [3,5] send flag=india, flag1=category, category[]=3,
				// category[]=5; the array key here is category[], not category_id[].
				params.add(new BasicNameValuePair("flag","india"));
				params.add(new BasicNameValuePair("flag1","category"));
				for(int i=0; i<category_id_arr.size(); i++) {
					params.add(new BasicNameValuePair("category[]",category_id_arr.get(i)));
				  }
				// Uses all_india_url rather than search_url, and data is replaced on the worker
				// thread as in the other tasks.
				json = jsonParser.makeHttpRequest(all_india_url, "GET", params);
				data=json.toString();
				success=json.getString("success");
				msg=json.getString("msg");
				Log.d("data",data);
				Log.e("response", json.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null json shows the retry message; otherwise success decides between results and
			// the empty panel.
			if(json!=null){
			try {
				// Success marks data as grouped by category, so later sorts take the *all
				// routines.
				if(success.equals("true")){
					category_searching="false";
					most_recent_flag="true";
					viewall_flag="true";
					JSONArray categoryarray=json.getJSONArray("data");
					for(int i=0;i<categoryarray.length();i++){
						JSONObject categoryjson=(JSONObject) categoryarray.get(i);
						JSONArray productarray=categoryjson.getJSONArray("product_data");
					for(int j=0;j<productarray.length();j++){
						JSONObject productjson=(JSONObject) productarray.get(j);
						String product_user_id=productjson.getString("user_id");
						// Same own-product exclusion as the other loaders.
						if(!user_id.equals(product_user_id)){
					    String product_category_id=productjson.getString("category_id");
						String	product_id=productjson.getString("product_id");
						String	product_name=productjson.getString("title");
						String	product_description=productjson.getString("description");
						String	product_price=productjson.getString("price");
						String	location=productjson.getString("city_name");
						String	date=productjson.getString("post_date");
						String	user_name=productjson.getString("user_name");
						String	user_image=productjson.getString("user_image");
						String user_phone=productjson.getString("user_phone");
						String	free_paid=productjson.getString("free_paid");
						String	subcategory_id=productjson.getString("subcategory_id");
						String	address=productjson.getString("address");
						String	latitude=productjson.getString("latitude");
						String	longitude=productjson.getString("longitude");
						String state_id=productjson.getString("state_id");
						String favroit_flag=productjson.getString("favorite_flag");
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						Log.d("json arry",productimagearray.toString());
							for(int k=0;k<productimagearray.length();k++){
								JSONObject productimagejson=(JSONObject) productimagearray.get(k);
								String image_product_id=productimagejson.getString("product_id");
								String product_image_id=productimagejson.getString("product_image_id");
								String product_image=productimagejson.getString("image");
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
							
							Log.d("product_name",product_name_list.toString());
					      }
					    }
					  }
					
					// Result count and view reveal work as in GetCategoryCityTask.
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
				String ab="Please try again after sometime";
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			}
		 // Rebuilt regardless of outcome, so a failed fetch leaves both views backed by the lists
		 // emptied in onPreExecute.
		 adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
			list.setAdapter(adapter1);
			adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
					 product_id_list,
					 product_name_list,
					 product_description_list,
					 product_price_list,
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
			gridview.setAdapter(adapter2);
			// Closes the HUD opened in onPreExecute.
			mProgressHUD.dismiss();
			
		}
	}
	
	/**
	 * Reloads a city or state listing after a category change in the filter. Unlike
	 * GetCategoryCityTask it takes the scope from the activity's category_check_flag when it runs,
	 * and on success marks data as a category search rather than a view-all listing.
	 */
	class GetCategoryIdTask  extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		ProgressHUD mProgressHUD;
		String category_id,title_name,msg,success,city_id,web_flag,web_flag2;
		ArrayList<String> category_id_arr;
		/**
		 * The first argument is the city or state id, stored as city_id.
		 */
		public GetCategoryIdTask(String category_id,ArrayList<String> filter_category_id_list){
			this.city_id=category_id;
			this.category_id_arr=filter_category_id_list;
			
		}
		protected void onPreExecute() {
			// Empties the shared lists before the fetch.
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
			mProgressHUD =ProgressHUD.show(ViewAllCategoryProduct.this, "Loading...", true, true);
		}
	
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Falls back to the preference id when no city was picked; only this task's copy
				// changes, not the activity's city_id.
				if(city_id.equals("")){
				city_id=id;
				}
				// category_check_flag is read here on the worker thread, so the value
				// onActivityResult left in it is what gets sent.
				if(category_check_flag.equals("city_title")){
					params.add(new BasicNameValuePair("flag","city_category"));
					params.add(new BasicNameValuePair("city_id",city_id));
					for(int i=0; i<category_id_arr.size(); i++) {
					params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
				  }
				
				}else if(category_check_flag.equals("state_title")){
					params.add(new BasicNameValuePair("flag","state_category"));
					params.add(new BasicNameValuePair("state_id",city_id));
					for(int i=0; i<category_id_arr.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",category_id_arr.get(i)));
					  }
				}
				// Same endpoint and response shape as GetCategoryCityTask: a grouped array of
				// categories with product_data.
				json = jsonParser.makeHttpRequest(search_url, "GET", params);
				data=json.toString();
				success=json.getString("success");
				msg=json.getString("msg");
				Log.d("data",data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			if(json!=null){
			try {
				if(success.equals("true")){
					// viewall_flag "false" with category_searching "true" sends later price sorts
					// to the *Category routines and Most Recent to mostRecentcategory.
					most_recent_flag="true";
					viewall_flag="false";
					category_searching="true";
					// Parsing follows the grouped layout: categories, then product_data, then
					// product_image_data.
					JSONArray categoryarray=json.getJSONArray("data");
					for(int i=0;i<categoryarray.length();i++){
						JSONObject categoryjson=(JSONObject) categoryarray.get(i);
						JSONArray productarray=categoryjson.getJSONArray("product_data");
					for(int j=0;j<productarray.length();j++){
						JSONObject productjson=(JSONObject) productarray.get(j);
						String product_user_id=productjson.getString("user_id");
						// The user's own products are left out here too.
						if(!user_id.equals(product_user_id)){
					    String product_category_id=productjson.getString("category_id");
						String	product_id=productjson.getString("product_id");
						String	product_name=productjson.getString("title");
						String	product_description=productjson.getString("description");
						String	product_price=productjson.getString("price");
						String	location=productjson.getString("city_name");
						String	date=productjson.getString("post_date");
						String	user_name=productjson.getString("user_name");
						String	user_image=productjson.getString("user_image");
						String user_phone=productjson.getString("user_phone");
						String	free_paid=productjson.getString("free_paid");
						String	subcategory_id=productjson.getString("subcategory_id");
						String	address=productjson.getString("address");
						String	latitude=productjson.getString("latitude");
						String	longitude=productjson.getString("longitude");
						String state_id=productjson.getString("state_id");
						String favroit_flag=productjson.getString("favorite_flag");
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						Log.d("json arry",productimagearray.toString());
							for(int k=0;k<productimagearray.length();k++){
								JSONObject productimagejson=(JSONObject) productimagearray.get(k);
								String image_product_id=productimagejson.getString("product_id");
								String product_image_id=productimagejson.getString("product_image_id");
								String product_image=productimagejson.getString("image");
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
							
							Log.d("product_name",product_name_list.toString());
					      }
					    }
					  }
					
					// Count and reveal as in the other loaders.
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
				String ab="Please try again after sometime";
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			}
		 // Rebuilt on every outcome over the shared lists.
		 adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
			list.setAdapter(adapter1);
			adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
					 product_id_list,
					 product_name_list,
					 product_description_list,
					 product_price_list,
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
			gridview.setAdapter(adapter2);
			// The HUD from onPreExecute is closed last.
			mProgressHUD.dismiss();
			
		}
	}
	
	/**
	 * Rebuilds the lists from the stored response in the order the server sent them, for results
	 * marked as a category or title search. It runs on the UI thread, parses data directly and
	 * expects its data key to hold product objects with no category level.
	 */
	protected void mostRecentcategory(String data) {
		
		JSONArray categoryarray = new JSONArray();
		ArrayList<JSONObject> jsonValues = new ArrayList<JSONObject>();
		// Clearing first means a parse failure below leaves both views empty rather than showing
		// rows from before.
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
		try {
			Log.d("high data", data);
			JSONObject jsonObject = new JSONObject(data);
			String success = jsonObject.getString("success");
			// Success marks the state as a category search again, so repeated sort choices keep
			// taking the *Category routines.
			if (success.equals("true")) {
				viewall_flag="false";
				most_recent_flag="true";
				category_searching="true";
				JSONArray	productarray = jsonObject.getJSONArray("data");
				for (int j = 0; j < productarray.length(); j++) {
					JSONObject productjson = (JSONObject) productarray.get(j);
					String product_user_id=productjson.getString("user_id");
							// Own products are skipped, matching the loaders so the counts agree.
							if(!user_id.equals(product_user_id)){
				                 String product_id = productjson.getString("product_id");
						         String product_name = productjson.getString("title");
						         String product_description = productjson.getString("description");
						         String product_price = productjson.getString("price");
						         String product_category_id=productjson.getString("category_id");
						         String location = productjson.getString("city_name");
						         String date = productjson.getString("post_date");
						         String user_name = productjson.getString("user_name");
						         String user_image = productjson.getString("user_image");
						         String user_phone = productjson.getString("user_phone");
						         String free_paid = productjson.getString("free_paid");
						         String subcategory_id=productjson.getString("subcategory_id");
							     String address=productjson.getString("address");
							     String latitude=productjson.getString("latitude");
							     String longitude=productjson.getString("longitude");
							     String state_id=productjson.getString("state_id");
							     String favroite_flag=productjson.getString("favorite_flag");
						         // Images are matched to products later by product id, so their
						         // order here only affects which image a row shows first.
						         JSONArray productimagearray = productjson.getJSONArray("product_image_data");
						       
						         Log.d("json arry", productimagearray.toString());
						             for (int k = 0; k < productimagearray.length(); k++) {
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
            	
				
            	// Unlike the price routines for this layout, the success path here also hides the
            	// empty panel and reveals the current view.
            	textresultt.setText(String.valueOf(product_id_list.size())+" Results");
        		errorrel.setVisibility(View.GONE);
        		if(list_menu.getVisibility()==View.VISIBLE){
        			list.setVisibility(View.VISIBLE);
        		}else if(grid_menu.getVisibility()==View.VISIBLE){
        			gridview.setVisibility(View.VISIBLE);
        	    }
            	
			}else{
				// A stored response with success other than "true" shows the empty panel.
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
    		}
		} catch (Exception e) {
			// A parse error leaves whatever was appended before it, and the adapters below are
			// rebuilt over that.
			e.printStackTrace();
		}
		 // Both views get new adapters over the refilled lists.
		 adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
		 list.setAdapter(adapter1);
		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
		 gridview.setAdapter(adapter2);
	}
	/**
	 * Runs a title search within the selected categories across all of India; the response is a
	 * flat array of products, not grouped by category.
	 */
	class AllIndiaCategoryTitleTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String msg,stitle,success,sflag1,sid;
		ProgressHUD mProgressHUD;
		ArrayList<String> category_id_list;
		/**
		 * Only the category ids are passed in; the title is read from the activity's title field
		 * when the request is built.
		 */
		public AllIndiaCategoryTitleTask(ArrayList<String> filter_category_id_list) {
			 this.category_id_list=filter_category_id_list;
		}
		protected void onPreExecute() {
			// Clears the shared lists before fetching.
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
			mProgressHUD =ProgressHUD.show(ViewAllCategoryProduct.this, "Loading...", true, true);
		}
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("flag","india"));
				// title is read on the worker thread at this point, so it is whatever the field
				// holds when the task runs, not when it was created.
				params.add(new BasicNameValuePair("title",title));
				// Example: title "chair" and categories [3] send flag=india, title=chair,
				// flag1=cat_title, category[]=3.
				params.add(new BasicNameValuePair("flag1","cat_title"));
				for(int i=0; i<category_id_list.size(); i++) {
					params.add(new BasicNameValuePair("category[]",category_id_list.get(i)));
				  }
			    // Same all-India endpoint as AllIndiaCategoryTask; flag1 cat_title selects the
			    // title search.
			    json = jsonParser.makeHttpRequest(all_india_url, "GET", params);
				data=json.toString();
				success=json.getString("success");
				msg=json.getString("msg");
				data=json.toString();
				Log.d("data", data);
				Log.e("response", json.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null json shows the retry message as in the other tasks.
			if(json!=null){
				try {
				if(success.equals("true")){
					// Success marks data as a flat category search, so later sorts use
					// mostRecentcategory and the *Category routines, which read this flat layout.
					viewall_flag="false";
					most_recent_flag="true";
					category_searching="true";
					// Here data holds product objects directly; there is no product_data level.
					JSONArray productarray=json.getJSONArray("data");
					for(int i=0;i<productarray.length();i++){
						JSONObject productjson=(JSONObject) productarray.get(i);
						String product_user_id=productjson.getString("user_id");
						// Skips the user's own products.
						if(!user_id.equals(product_user_id)){
						String product_id=productjson.getString("product_id");
						String product_name=productjson.getString("title");
						String product_description=productjson.getString("description");
						String product_price=productjson.getString("price");
						String	product_category_id=productjson.getString("category_id");
						String	location=productjson.getString("city_name");
						String	date=productjson.getString("post_date");
						String	user_name=productjson.getString("user_name");
						String	user_image=productjson.getString("user_image");
						String user_phone=productjson.getString("user_phone");
						String	free_paid=productjson.getString("free_paid");
						String	subcategory_id=productjson.getString("subcategory_id");
						String	address=productjson.getString("address");
						String	latitude=productjson.getString("latitude");
						String	longitude=productjson.getString("longitude");
						String state_id=productjson.getString("state_id");
						String favroite_flag=productjson.getString("favorite_flag");
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						Log.d("json arry",productimagearray.toString());
							for(int k=0;k<productimagearray.length();k++){
								JSONObject productimagejson=(JSONObject) productimagearray.get(k);
								String image_product_id=productimagejson.getString("product_id");
								String product_image_id=productimagejson.getString("product_image_id");
								String product_image=productimagejson.getString("image");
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
					  
					// Count and view reveal as in the loaders.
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
				}catch (Exception e) {
						e.printStackTrace();
					}
			}else{
				String ab="Please try again after sometime";
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			}
		    // Adapters are rebuilt over the shared lists whatever the outcome.
		    adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
			list.setAdapter(adapter1);
			adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
					 product_id_list,
					 product_name_list,
					 product_description_list,
					 product_price_list,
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
			gridview.setAdapter(adapter2);
			// Closes the HUD.
			mProgressHUD.dismiss();
			
		}
	}
	/**
	 * Runs a title search within the selected categories in one city or state, receiving the same
	 * flat product array as the all-India title search.
	 */
	class CategoryTitleTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String msg,stitle,success,sflag1,sid;
		ProgressHUD mProgressHUD;
		ArrayList<String> category_id_list;
		/**
		 * sid is the city or state id and sflag1 the scope flag; unlike the all-India task, the
		 * title is captured here when the task is created.
		 */
		public CategoryTitleTask(String sid, String sflag1,ArrayList<String> filter_category_id_list, String title) {
			 this.sid=sid;
			 this.sflag1=sflag1;
			 this.category_id_list=filter_category_id_list;
			 this.stitle=title;
		}
		protected void onPreExecute() {
			// Clears the shared lists before fetching.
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
			mProgressHUD =ProgressHUD.show(ViewAllCategoryProduct.this, "Loading...", true, true);
		}
		protected String doInBackground(String... args) {
			// An empty id falls back to the preference id on the worker thread.
			if(sid.equals("")){
				sid=id;
				}
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Both "city_title" and "city_category" map to a city title search. Example:
				// sflag1 "city_category", sid 7, title "desk" and categories [3] send
				// flag=city_title_cat, title=desk, city_id=7, category_id[]=3.
				if(sflag1.equals("city_title")||sflag1.equals("city_category")){
					params.add(new BasicNameValuePair("flag","city_title_cat"));
					params.add(new BasicNameValuePair("title",stitle));
					params.add(new BasicNameValuePair("city_id",sid));
					for(int i=0; i<category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",category_id_list.get(i)));
					  }
				}else if(sflag1.equals("state_title")){
					params.add(new BasicNameValuePair("flag","state_title_cat"));
					params.add(new BasicNameValuePair("title",stitle));
					params.add(new BasicNameValuePair("state_id",sid));
					for(int i=0; i<category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",category_id_list.get(i)));
					  }
				}
			    // search_url again, with data replaced on the worker thread.
			    json = jsonParser.makeHttpRequest(search_url, "GET", params);
				data=json.toString();
				success=json.getString("success");
				msg=json.getString("msg");
				data=json.toString();
				Log.d("data", data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null json shows the retry message.
			if(json!=null){
				try {
				if(success.equals("true")){
					// Marks data as a flat category search for the sort routing.
					viewall_flag="false";
					most_recent_flag="true";
					category_searching="true";
					// Flat layout: each element of data is a product.
					JSONArray productarray=json.getJSONArray("data");
					for(int i=0;i<productarray.length();i++){
						JSONObject productjson=(JSONObject) productarray.get(i);
						String product_user_id=productjson.getString("user_id");
						if(!user_id.equals(product_user_id)){
						String product_id=productjson.getString("product_id");
						String product_name=productjson.getString("title");
						String product_description=productjson.getString("description");
						String product_price=productjson.getString("price");
						String	product_category_id=productjson.getString("category_id");
						String	location=productjson.getString("city_name");
						String	date=productjson.getString("post_date");
						String	user_name=productjson.getString("user_name");
						String	user_image=productjson.getString("user_image");
						String user_phone=productjson.getString("user_phone");
						String	free_paid=productjson.getString("free_paid");
						String	subcategory_id=productjson.getString("subcategory_id");
						String	address=productjson.getString("address");
						String	latitude=productjson.getString("latitude");
						String	longitude=productjson.getString("longitude");
						String state_id=productjson.getString("state_id");
						String favroite_flag=productjson.getString("favorite_flag");
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						Log.d("json arry",productimagearray.toString());
							for(int k=0;k<productimagearray.length();k++){
								JSONObject productimagejson=(JSONObject) productimagearray.get(k);
								String image_product_id=productimagejson.getString("product_id");
								String product_image_id=productimagejson.getString("product_image_id");
								String product_image=productimagejson.getString("image");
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
					  
					// Count and reveal as elsewhere.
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
				}catch (Exception e) {
						e.printStackTrace();
					}
			}else{
				String ab="Please try again after sometime";
				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			}
		    // Adapters rebuilt over the shared lists.
		    adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
			list.setAdapter(adapter1);
			adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
					 product_id_list,
					 product_name_list,
					 product_description_list,
					 product_price_list,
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
			gridview.setAdapter(adapter2);
			// Closes the HUD.
			mProgressHUD.dismiss();
			
		}
	}
	/**
	 * Handles results from FilterActivity, CategoryActivity and LocationActivity, all started with
	 * request code 2. sort_flag "1" with check_flag "category" replaces the categories and
	 * reloads; "1" with "city" changes the place and repeats the last title search or category
	 * load; "2" replaces the categories and reloads with GetCategoryCityTask or the all-India
	 * task.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen that returns no intent leaves everything as it was.
		if(requestCode==2 && data!=null){
			SharedPreferences mSharedPreference=getSharedPreferences("login", MODE_PRIVATE);	
        	// user_id is refreshed from the preferences, so own-product exclusion follows the
        	// current login.
        	user_id=mSharedPreference.getString("user_id", "");
			ArrayList<String> category_id_list = new ArrayList<String>();
			ArrayList<String> category_name_list = new ArrayList<String>();
			// These extras are dereferenced below, so the returning screen is expected to supply
			// sort_flag, city_id, check_flag and flag, and city_name whenever city_id is empty.
			String flag=data.getStringExtra("sort_flag");
			String citylocation=data.getStringExtra("city_name");
			String city_result_id=data.getStringExtra("city_id");
			String check_flag=data.getStringExtra("check_flag");
			String resultflag1=data.getStringExtra("flag");
			// If either the id or the name is non-empty, both are replaced together, so an id
			// returned with an empty name also blanks the label.
			if(!city_result_id.equals("")||!citylocation.equals("")){
			city_id=city_result_id;
			location=citylocation;
		}
		// A non-empty flag changes the scope and keeps category_check_flag in step, which
		// GetCategoryIdTask reads.
		if(!resultflag1.equals("")){
				  flag1=resultflag1;
				  category_check_flag=flag1;
			}
		Log.d("flag1", flag1);
		// Category lists are taken from the extras only for a category result; otherwise they stay
		// the empty lists made above.
		if(check_flag.equals("category")){
			category_id_list= data.getStringArrayListExtra("category_id");
			category_name_list = data.getStringArrayListExtra("category_name");
		}
		// Copied as returned; this code only stores it.
		city_searching=data.getStringExtra("city_searching");
		if(flag.equals("1")){
		if(check_flag.equals("category")){
			    // A category change ends any title search, so later location changes reload by
			    // category.
			    title="";
			    // Cleared and refilled in place, so any task or code holding these list objects
			    // sees the new selection.
			    filter_category_id_list.clear();filter_category_name_list.clear();
			    filter_category_id_list.addAll(category_id_list);
			    filter_category_name_list.addAll(category_name_list);
			    Log.e("category_name", filter_category_name_list.toString());
			    // The header shows the single "All Category" name alone, or every name followed by
			    // a comma: [Cars, Bikes] becomes "Cars,Bikes,".
			    if(filter_category_name_list.size()==1 && filter_category_name_list.get(0).contains("All Category")){
	        	  headertext.setText(filter_category_name_list.get(0));
	          }else{
	        	  StringBuilder builder=new StringBuilder();
			   	  for(String details: filter_category_name_list) {
			   		  builder.append(details+",");
			   		}
			      headertext.setText(builder.toString());
	          }
			    	// Reloads by category in the current scope: the all-India task, or
			    	// GetCategoryIdTask with city_id.
			    	if(flag1.equals("india")){
			    		if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
		    				new AllIndiaCategoryTask(filter_category_id_list).execute();
		    				} else {
		    					String ab="Please Check Your Internet Connection";	
		    					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
		    			      } 
			    	}else{	
			    		if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
				    		new GetCategoryIdTask(city_id,filter_category_id_list).execute();
				    	}else{
				    		String ab="Please Check Your Internet Connection";	
				    		alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
				    	} 
					} 
			}else if(check_flag.equals("city")){
				cityname.setText("in "+location);
		    	Log.d("category_list", filter_category_name_list.toString());
		    	// With a title search active the same title is searched in the new place;
		    	// otherwise the category listing reloads.
		    	if(title.length()!=0){
		    		if(flag1.equals("india")){
		    			if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
	    	   				new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
	    	   				} else {
	    	   					String ab="Please Check Your Internet Connection";	
	    	   					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
	    	   			      } 
		    		}else{	   
		    			if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
		    				new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
		    				} else {
		    					String ab="Please Check Your Internet Connection";	
		    					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
		    			      } 
		    		}
			 }else{
				 // No title: reload by category, all-India or GetCategoryIdTask, as in the
				 // category branch.
				 if(flag1.equals("india")){
					 if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
	    					new AllIndiaCategoryTask(filter_category_id_list).execute();
	    					} else {
	    						String ab="Please Check Your Internet Connection";	
	    						alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
	    				      } 
				 }else{	 
			    	if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
			    		new GetCategoryIdTask(city_id,filter_category_id_list).execute();
			    	}else{
			    		String ab="Please Check Your Internet Connection";	
			    		alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			    	} 
				 } 
		   }
		}
		}else if(flag.equals("2")){
			    filter_category_id_list.clear();filter_category_name_list.clear();
			    filter_category_id_list.addAll(category_id_list);
			    filter_category_name_list.addAll(category_name_list);
			    if(filter_category_name_list.size()==1 && filter_category_name_list.get(0).contains("All Category")){
	        	  headertext.setText(filter_category_name_list.get(0));
			    }else{
			    StringBuilder builder=new StringBuilder();
			    for(String details: filter_category_name_list) {
			    	builder.append(details+",");
			    }
			    headertext.setText(builder.toString()); 
			    }
		    	// This branch refreshes the place label whichever part changed.
		    	cityname.setText("in "+location);
		    	// Reloads with GetCategoryCityTask, passing flag1 as its scope flag; title is not
		    	// cleared here and is not used by this load.
		    	if(flag1.equals("india")){
			    	if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
	    				new AllIndiaCategoryTask(filter_category_id_list).execute();
	    				} else {
	    					String ab="Please Check Your Internet Connection";	
	    					alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
	    			      } 
		    	}else{
			    	if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
			    		new GetCategoryCityTask(city_id,filter_category_id_list,flag1).execute();
			    	}else{
			    		String ab="Please Check Your Internet Connection";	
			    		alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
			    	} 
		    	}
	      
		}
		}
	}
	/**
	 * Offers Most Recent and the two price orders over the results already loaded; each choice
	 * reparses the stored response instead of fetching again, picking the *all or *Category
	 * routine from the flags the last load set.
	 */
	public class SortPopupDialog extends Dialog implements android.view.View.OnClickListener {
		public Activity a;
        public Dialog d;
        TextView mosttext,lowtext,hightext,sortitem,cancelbutton,okbutton;
        EditText priceedit;
        /**
         * Keeps the host activity in a; the constructor only stores it.
         */
        public SortPopupDialog(Activity a) {
        	super(a);
            this.a=a;
        
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        	// Keeps the keyboard hidden while this dialog is open.
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        	super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, since a window feature can't
            // be requested once content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sort_activity);
            mosttext=(TextView)findViewById(R.id.mosttext);
            lowtext=(TextView)findViewById(R.id.lowtext);
            hightext=(TextView)findViewById(R.id.hightext);
            cancelbutton=(TextView)findViewById(R.id.cancelbutton);
            mosttext.setOnClickListener(this);
            lowtext.setOnClickListener(this);
            hightext.setOnClickListener(this);
            cancelbutton.setOnClickListener(this);
            }      
          	@Override
			public void onClick(View v) {
				// Each option updates the sort label, hides the clear button, runs the matching
				// routine and closes the dialog through the activity's popup field.
				switch (v.getId()) {
				case R.id.mosttext:
					cross.setVisibility(View.GONE);
				sorttext.setText("Most Recent");
				// Most Recent acts only after a successful load; before that just the label
				// changes. It needs no connection because it only reparses data.
				if(most_recent_flag.equals("true")){
					// viewall_flag is checked first: grouped responses go to mostRecentAll, flat
					// category or title results to mostRecentcategory.
					if(viewall_flag.equals("true")){
				    	mostRecentAll(data);
					}else if(category_searching.equals("true")){
						mostRecentcategory(data);
					}
			  }
			    popup.dismiss();
			    break;
			    
				case R.id.hightext:
					cross.setVisibility(View.GONE);
					sorttext.setText("High To Low Price");
					// price_flag records the choice; the routine then sorts the stored response by
					// price, highest first.
					price_flag="high_to_low";
				// Offline, only the message shows and the current order stays.
				if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
					if(viewall_flag.equals("true")){
						highTolowall(data);
					}else if(category_searching.equals("true")){
						highTolowCategory(data);
					}
				} else {
                String ab="Please Check Your Internet Connectivity";	
   				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
                }
				popup.dismiss();
				break;
				
				// Low to high mirrors the high-to-low case with an ascending sort.
				case R.id.lowtext:
					sorttext.setText("Low To High Price");
					cross.setVisibility(View.GONE);
					price_flag="low_to_high";
			    if (AppStatus.getInstance(ViewAllCategoryProduct.this).isOnline()) {
				if(viewall_flag.equals("true")){
					lowTohighall(data);
				}else if(category_searching.equals("true")){
					lowTohighCategory(data);
				}
			    } else {
                String ab="Please Check Your Internet Connectivity";	
   				alert_show.show_infomsg(ab, ViewAllCategoryProduct.this);
                }
			    popup.dismiss();
			    break;
			    
				// Cancel only closes the dialog.
				case R.id.cancelbutton:
				popup.dismiss();
				break;
				
				default:
				break;
		        }
			  }
	    }
	
		/**
		 * Builds an error dialog with title, icon and the given message that back presses and
		 * outside taps can't dismiss; its OK handler dismisses alertDialog.
		 */
		protected void show_errormsg(String ab) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setTitle("Error...");
		     builder.setMessage(ab);
		     builder.setIcon(R.drawable.menu_cancel);
		     builder.setCancelable( false);
		     final AlertDialog alertDialog = builder.create();
		     alertDialog.show();
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			 @Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			builder.show();	
		}
		/**
		 * Menu dialog offering category and location filters; each option starts its screen for
		 * request code 2, whose result lands in onActivityResult, and closes itself through the
		 * activity's popup1 field.
		 */
		public class FilterPopupDialog extends Dialog implements android.view.View.OnClickListener {
			public Activity a;
	        public Dialog d;
	        RelativeLayout locationrel,categoryrel,cancelrel,titlerel,pricerel;
	        public FilterPopupDialog(Activity a) {
	        	super(a);
	            this.a=a;
	        }
	        @Override
	        protected void onCreate(Bundle savedInstanceState) {
	        	super.onCreate(savedInstanceState);
	            requestWindowFeature(Window.FEATURE_NO_TITLE);
	            setContentView(R.layout.filter_activity);
	            categoryrel=(RelativeLayout)findViewById(R.id.categoryrelative);
	            locationrel=(RelativeLayout)findViewById(R.id.locationrelative);
	            cancelrel=(RelativeLayout)findViewById(R.id.cencelrelative);
	            categoryrel.setOnClickListener(this);
	            locationrel.setOnClickListener(this);
	            cancelrel.setOnClickListener(this);
	            }      
	          	@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.categoryrelative:
						Intent in=new Intent(ViewAllCategoryProduct.this,CategoryActivity.class);
						SharedPreferences prefs2=getSharedPreferences("login", MODE_PRIVATE);
					    Editor editor2=prefs2.edit();
				        // sort_flag "sort" is written to the "login" preferences and committed
				        // synchronously before CategoryActivity starts, so it is stored by the
				        // time that screen opens.
				        editor2.putString("sort_flag","sort");
			         	editor2.commit();	
						startActivityForResult(in, 2);
						popup1.dismiss();
				    	break;
					
					// Starts LocationActivity on the activity itself with the same request code 2.
					case R.id.locationrelative:
						Intent location=new Intent(ViewAllCategoryProduct.this,LocationActivity.class);
						ViewAllCategoryProduct.this.startActivityForResult(location, 2);
						popup1.dismiss();
					    break;
					
					// Cancel just closes the dialog.
					case R.id.cencelrelative:
					 popup1.dismiss();
					 break;
	
			   	    default:
				    break;
				    }
		           } 
	     }
    /**
     * Grid cell adapter over the activity's shared product lists: each cell shows title, date and
     * place, price and the first image of that product, and a tap opens ProductPageActivity with
     * every list and the tapped position. Its filter narrows only the title list.
     */
    public class Grid_view_adapter extends BaseAdapter implements Filterable {

		Context context;
		LayoutInflater inflater = null;
		Date newDate;
		/**
		 * These fields are the activity's own lists, not copies; multiple_images is scratch space
		 * refilled for each cell.
		 */
		ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_image_id_arr,
		     product_image_arr,product_category_id_arr,location_arr,date_arr,free_paid_arr,user_arr,subcategory_id_arr,
		     user_name_arr,user_image_arr,image_product_id_arr,user_phone_arr,multiple_images=new ArrayList<String>()
		     ,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
		ValueFilter valueFilter;
    /**
     * All lists must be index-aligned per product except the three image lists, which are aligned
     * per image.
     */
    public Grid_view_adapter(Context context, 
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
    		ArrayList<String> favorite_flag_list) {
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
    	// filter_name keeps the full title list, so each new filter starts from all titles even
    	// after product_name_arr has been narrowed.
    	this.filter_name=product_name_list;
    	this.address_arr=address_list;
    	this.latitude_arr=latitude_list;
    	this.longitude_arr=longitude_list;
    	this.state_id_arr=state_id_list;
    	this.favroite_flag_arr=favorite_flag_list;
    	
	  }
	/**
	 * Holder for the cell's views; a new one is made on every getView call.
	 */
	public class ViewHolder {
		TextView productname,productprice,productlocation,chat;
		ImageView productimage,product_place_image;
		RelativeLayout itemrelative;
	}
		/**
		 * The cell count follows product_name_arr, which a filter may shrink.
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
		 * Returns the first index of that title, so duplicate titles share an id: titles [Chair,
		 * Table, Chair] give position 2 the id 0.
		 */
		@Override
		public long getItemId(int position) {
			return product_name_arr.indexOf(getItem(position));
		}
		/**
		 * Inflates a cell, fills it from the lists at position and wires its tap.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=new ViewHolder();
			inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView=inflater.inflate(R.layout.grid_list, null);
			holder.productname=(TextView) rowView.findViewById(R.id.productdescription);
			holder.productimage=(ImageView) rowView.findViewById(R.id.product_image);
			holder.productprice=(TextView)rowView.findViewById(R.id.productprice);
			holder.productlocation=(TextView)rowView.findViewById(R.id.productlocation);
			holder.product_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
			holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);
			holder.productname.setText(product_name_arr.get(position));
			// post_date is expected as yyyy-MM-dd and is shown as the day and the short month
			// name, with no year and no leading zero on the day. A date that fails to parse is
			// shown as it was stored.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
		    	try {
					newDate = inputFormat.parse(date_arr.get(position));
				} catch (ParseException e) {
					e.printStackTrace();
					newDate = null;
				}
		      	String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);
		      	// The cell line reads the date, then " in ", then the city name.
		      	holder.productlocation.setText(changedate+" in "+location_arr.get(position));
		      	// free_paid "free" shows "Free" instead of a price; anything else shows the rupee
		      	// sign before the price, so "500" reads "₹ 500".
		      	if(free_paid_arr.get(position).equals("free")){
			     holder.productprice.setText("Free");
		      	}else{
		      		holder.productprice.setText("₹ "+product_price_arr.get(position));	
			  }
		      	// Collects this product's images by scanning every image row for a matching
		      	// product id: image ids [11,11,12] with product 11 collect the first two images.
		      	multiple_images.clear();
	      	    for(int i=0;i<image_product_id_arr.size();i++){
		      			 if(image_product_id_arr.get(i).equals(product_id_arr.get(position))){
		      				 multiple_images.add(product_image_arr.get(i)); 
		      			 }
		       }
	              	// Only the first collected image is loaded, resized to 200x200 with a
	              	// placeholder while it loads. With no image, get(0) throws and the catch
	              	// leaves the cell's image view as inflated.
	              	try {
					if(multiple_images.get(0)!=null){
			      	Picasso.with(ViewAllCategoryProduct.this)
			      	       .load(multiple_images.get(0))
			      	       .resize(200,200)
			      	       .placeholder(R.drawable.bg_image)
			      	       .into(holder.productimage);
	          }
		      } catch (Exception e) {
			    e.printStackTrace();
		      }
	              	// The position is stored as the cell's tag and read back in the click handler.
	              	rowView.setTag(position);	
			 // A tap passes every list plus the position to ProductPageActivity, so that screen
			 // gets the whole result set and the index of the tapped product.
			 rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());	
					  Intent in=new Intent(ViewAllCategoryProduct.this,ProductPageActivity.class);
				        in.putStringArrayListExtra("product_id", product_id_arr);
	        	        in.putStringArrayListExtra("product_name", product_name_arr);
	        	        in.putStringArrayListExtra("product_price", product_price_arr);
	        	        in.putStringArrayListExtra("product_description", product_description_arr);
	        	        in.putStringArrayListExtra("product_image",  product_image_arr);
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
		/**
		 * Creates the filter once and reuses it.
		 */
		@Override
		public Filter getFilter() {
			if (valueFilter == null) {
				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}
		
		private class ValueFilter extends Filter {
			// Invoked in a worker thread to filter the data according to the
			// constraint.
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Case-insensitive substring match over the full title list: "ph" keeps "Phone"
				// and "iPhone".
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
					// An empty or null constraint returns the full list, restoring every title.
					results.count = filter_name.size();
					results.values = filter_name;
				}
				return results;

			}

			// Invoked in the UI thread to publish the filtering results in the
			// user interface.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Zero matches show the empty panel and hide both views; otherwise
				// product_name_arr becomes the matching titles and the grid is shown.
				if (results.count != 0) {
					// Only the title list is swapped; the other lists keep their full contents and
					// order.
					product_name_arr = (ArrayList<String>) results.values;
					
					notifyDataSetChanged();
					errorrel.setVisibility(View.GONE);
					gridview.setVisibility(View.VISIBLE);
				}else{
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
				
			}
		}	
	}
	/**
	 * Row adapter for the list view over the same shared lists as the grid adapter. Rows show
	 * title, date and place, price and first image; the chat button opens MyChatActivity for that
	 * seller and product, and a row tap opens ProductPageActivity with every list and the
	 * position.
	 */
	public class AllProductAdapter extends BaseAdapter implements Filterable {
		Context context;
		LayoutInflater inflater = null;
		Date newDate;
		ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_image_id_arr,
		   product_image_arr,product_category_id_arr,location_arr,date_arr,free_paid_arr,user_arr,subcategory_id_arr,
		   user_name_arr,user_image_arr,image_product_id_arr,user_phone_arr,multiple_images=new ArrayList<String>()
		    ,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
		ValueFilter valueFilter;
		/**
		 * Takes the lists in the same order as Grid_view_adapter and stores references, so the two
		 * adapters read the same data.
		 */
		public AllProductAdapter(
				Context context, 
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
				ArrayList<String> favorite_flag_list) {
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
	    	// Full title list kept for filtering, as in the grid adapter.
	    	this.filter_name=product_name_list;
	    	this.address_arr=address_list;
	    	this.latitude_arr=latitude_list;
	    	this.longitude_arr=longitude_list;
	    	this.state_id_arr=state_id_list;
	    	this.favroite_flag_arr=favorite_flag_list;
		}
	/**
	 * Holder for a row's views, made fresh for every row.
	 */
	public class ViewHolder {
			TextView itemname,itemlocation,itemprice,chat;
			ImageView itemimage,item_place_image;
			RelativeLayout itemrelative,mainrel;
	}
	@Override
	public int getCount() {
		return product_name_arr.size();
	}
	@Override
	public Object getItem(int position) {
		return product_name_arr.get(position);
	}
	/**
	 * As in the grid adapter, duplicate titles return the index of the first one.
	 */
	@Override
	public long getItemId(int position) {
		return product_name_arr.indexOf(getItem(position));
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final ViewHolder holder=new ViewHolder();
		 inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View rowView=inflater.inflate(R.layout.list_item, null);
		 holder.itemname=(TextView) rowView.findViewById(R.id.itemname);
		 holder.itemimage=(ImageView) rowView.findViewById(R.id.item_img);
		 holder.item_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
		 holder.itemlocation=(TextView) rowView.findViewById(R.id.itemlocation);
		 holder.itemprice=(TextView)rowView.findViewById(R.id.itemprice);
		 holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);
		 holder.chat=(TextView)rowView.findViewById(R.id.textchat);
		 holder.mainrel=(RelativeLayout)rowView.findViewById(R.id.mainrel);
		 // With an empty title list the empty panel is shown and both views hidden.
		 if(product_name_arr.size()!=0){
		 holder.itemname.setText(product_name_arr.get(position));
		 }else{
			 errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
		 }
		 SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		 SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
		    	try {
					newDate = inputFormat.parse(date_arr.get(position));
				} catch (ParseException e) {
					e.printStackTrace();
					newDate = null;
				}
		      	String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);
		      	holder.itemlocation.setText(changedate+" in "+location_arr.get(position));
		      	// Free products show "Free", the rest the price after the rupee sign.
		      	if(free_paid_arr.get(position).equals("free")){
			     holder.itemprice.setText("Free");
		      	}else{
		      		holder.itemprice.setText("₹ "+product_price_arr.get(position));	
			  }
		 
		      	// Gathers this row's images by product id; the same field is reused by the chat
		      	// handler.
		      	multiple_images.clear();
		      	 for(int i=0;i<image_product_id_arr.size();i++){
		      			 if(image_product_id_arr.get(i).equals(product_id_arr.get(position))){
		      				 multiple_images.add(product_image_arr.get(i)); 
		      			 }
		      	 }
		      	 // Loads only the first image; no match makes get(0) throw and the row keeps its
		      	 // default image view.
		      	 try {
		      		if(multiple_images.get(0)!=null){
		      		Picasso.with(ViewAllCategoryProduct.this)
		      		   .load(multiple_images.get(0))
		      		   .resize(200,200)
		      		   .placeholder(R.drawable.bg_image)
		      		   .into(holder.itemimage);
		      		}
		      	 } catch (Exception e) {
		      		e.printStackTrace();
		      	 }
		      	 // The chat button carries the row position as its tag.
		      	 holder.chat.setTag(position);
		      	
		      	holder.chat.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the position back from the tag to index the lists at click time.
						int pos = Integer.parseInt(v.getTag().toString());
						// Saves the seller's image and name to the "profile" preferences,
						// committed before the chat screen starts.
						SharedPreferences pref=ViewAllCategoryProduct.this.getSharedPreferences("profile", MODE_PRIVATE);
						Editor editor2=pref.edit();
						editor2.putString("image",user_image_arr.get(pos));
						editor2.putString("user_name",user_name_arr.get(pos));
						editor2.commit();
						// multiple_images holds whichever row getView filled last, so the images
						// are collected again for the clicked position.
						multiple_images.clear();
				      	 for(int i=0;i<image_product_id_arr.size();i++){
				      			 if(image_product_id_arr.get(i).equals(product_id_arr.get(pos))){
				      				 multiple_images.add(product_image_arr.get(i)); 
				      			 }
				      	 }
				         Intent in=new Intent(context,MyChatActivity.class);
							in.putExtra("from_user_id",user_arr.get(pos));
	        	        	in.putExtra("product_id", product_id_arr.get(pos));
	        	        	in.putExtra("product_name", product_name_arr.get(pos));
	        	        	in.putExtra("user_phone", user_phone_arr.get(pos));
	        	        	// For free items the free_paid value itself is sent as the price, so a
	        	        	// free product sends "free".
	        	        	if(free_paid_arr.get(pos).equals("free")){
							   in.putExtra("product_price", free_paid_arr.get(pos));
	        	        	}else{
	        	        		in.putExtra("product_price", product_price_arr.get(pos));	
							}
	        	        	// Sends the first image, or null when the product has none.
	        	        	in.putExtra("product_image", multiple_images.isEmpty() ? null : multiple_images.get(0));
			              context.startActivity(in);
			               
					}
				  });
		      	// The row container carries the position tag for the tap handler below.
		      	holder.mainrel.setTag(position);	
					holder. mainrel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A row tap sends every list and the position to ProductPageActivity, as
						// the grid cell does.
						int pos = Integer.parseInt(v.getTag().toString());	
						  Intent in=new Intent(ViewAllCategoryProduct.this,ProductPageActivity.class);
					        in.putStringArrayListExtra("product_id", product_id_arr);
		        	        in.putStringArrayListExtra("product_name", product_name_arr);
		        	        in.putStringArrayListExtra("product_price", product_price_arr);
		        	        in.putStringArrayListExtra("product_description", product_description_arr);
		        	        in.putStringArrayListExtra("product_image",  product_image_arr);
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
	/**
	 * Single lazily created filter.
	 */
	@Override
	public Filter getFilter() {
		if (valueFilter == null) {
			valueFilter = new ValueFilter();
		}
		return valueFilter;
	}
	
	private class ValueFilter extends Filter {
		// Invoked in a worker thread to filter the data according to the
		// constraint.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Case-insensitive substring match over the full title list.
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
				// No constraint restores the full title list.
				results.count = filter_name.size();
				results.values = filter_name;
			}
			return results;

		}

		// Invoked in the UI thread to publish the filtering results in the
		// user interface.
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Any matches replace product_name_arr and show the list; none shows the empty panel
			// and hides both views.
			if (results.count != 0) {
				product_name_arr = (ArrayList<String>) results.values;
				
				notifyDataSetChanged();
				errorrel.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
			}else{
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}
			
		}
	}	
  }
    /**
     * Sorts the stored flat response by price, lowest first, and refills the lists in that order.
     * It expects data's data key to hold product objects directly, as the title searches return.
     */
    protected void lowTohighCategory(String data) {
	JSONArray sortedJsonArray=new JSONArray();
	List<JSONObject> jsonValues = new ArrayList<JSONObject>();
	// The lists are emptied first and refill only after sorting succeeds.
	product_id_list.clear();;product_name_list.clear();
	product_price_list.clear();product_description_list.clear();product_image_list.clear();
	product_category_id_list.clear();product_image_id_list.clear();;image_product_id_list.clear();
	location_list.clear();;date_list.clear();
	free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
	user_phone_arr.clear();subcategory_id_arr.clear();;address_list.clear();latitude_list.clear();longitude_list.clear();
    state_id_list.clear();favroite_flag_list.clear();
    try {
	Log.d("high data", data);
	// data is the raw response from the last load, so parsing it again needs no network request.
	JSONObject jsonObject = new JSONObject(data);
	String success = jsonObject.getString("success");
	if (success.equals("true")) {JSONArray productarray = jsonObject.getJSONArray("data");
    Log.d("json arry", productarray.toString());
    // Products are copied into a Java list because JSONArray has no way to sort itself.
    for (int i = 0; i < productarray.length(); i++) {
    	jsonValues.add(productarray.getJSONObject(i));
    } 	
    // Prices are compared as floats, not strings: "250", "99.5" and "1200" order as 99.5, 250,
    // 1200, where string order would give "1200", "250", "99.5".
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
            // A product without a price key leaves its value as the empty string, which
            // Float.valueOf rejects; that exception leaves the sort and lands in the outer catch,
            // so the lists stay empty.
            return Float.valueOf(valA).compareTo(Float.valueOf(valB));
           }
      });
       // The sorted objects are copied into a new JSONArray in their new order.
       for (int i = 0; i < productarray.length(); i++) {
    	sortedJsonArray.put(jsonValues.get(i));
      }
       for(int i=0;i<sortedJsonArray.length();i++){
 	       JSONObject json=(JSONObject) sortedJsonArray.get(i);
 	       String product_user_id=json.getString("user_id");
		   // Own products are still skipped after sorting.
		   if(!user_id.equals(product_user_id)){
		   String product_id=json.getString("product_id");
		   String product_name=json.getString("title");
		   String product_description=json.getString("description");
		   String product_price=json.getString("price");
		   String	product_category_id=json.getString("category_id");
		   String	location=json.getString("city_name");
		   String	date=json.getString("post_date");
		   String	user_name=json.getString("user_name");
		   String	user_image=json.getString("user_image");
		   String   user_phone=json.getString("user_phone");
		   String	free_paid=json.getString("free_paid");
		   String	subcategory_id=json.getString("subcategory_id");
		   String	address=json.getString("address");
		   String	latitude=json.getString("latitude");
		   String	longitude=json.getString("longitude");
		   String state_id=json.getString("state_id");
		   String favroite_flag=json.getString("favorite_flag");
		   JSONArray productimagearray=json.getJSONArray("product_image_data");
		    Log.d("json arry",productimagearray.toString());
		      for(int j=0;j<productimagearray.length();j++){
			  JSONObject productimagejson=(JSONObject) productimagearray.get(j);
			  String image_product_id=productimagejson.getString("product_id");
			  String product_image_id=productimagejson.getString("product_image_id");
			  String product_image=productimagejson.getString("image");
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
 	 // On success only the count changes; panel and view visibility stay as they were.
 	 textresultt.setText(String.valueOf(product_id_list.size())+" Results");
		}else {
			// A failed stored response shows the empty panel.
			textresultt.setText("");
			errorrel.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			gridview.setVisibility(View.GONE);
		}
  
		} catch (Exception e) {
		e.printStackTrace();
		
	}
	// Both adapters are rebuilt over the refilled lists.
	adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
			 product_id_list,
			 product_name_list,
			 product_description_list,
			 product_price_list,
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
		 list.setAdapter(adapter1);
		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
				 product_id_list,
				 product_name_list,
				 product_description_list,
				 product_price_list,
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
		 gridview.setAdapter(adapter2);
   }
    /**
     * Sorts the stored grouped response by price, lowest first, across all categories together, so
     * products from different categories interleave by price.
     */
    protected void lowTohighall(String data) {
    	JSONArray sortedJsonArray=new JSONArray();
    	// productarray ends up holding the last category's array; the sort works on jsonValues,
    	// which collects every category.
    	JSONArray productarray = null;
    	List<JSONObject> jsonValues = new ArrayList<JSONObject>();
    	product_id_list.clear();;product_name_list.clear();
    	product_price_list.clear();product_description_list.clear();product_image_list.clear();
    	product_category_id_list.clear();product_image_id_list.clear();;image_product_id_list.clear();
    	location_list.clear();;date_list.clear();
    	free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
    	user_phone_arr.clear();subcategory_id_arr.clear();;address_list.clear();latitude_list.clear();longitude_list.clear();
        state_id_list.clear();favroite_flag_list.clear();
        try {
    	JSONObject jsonObject = new JSONObject(data);
    	Log.d("low data", data);
    	String success = jsonObject.getString("success");
    	if (success.equals("true")) {
    	JSONArray categoryarray=jsonObject.getJSONArray("data");
    	// Flattens the grouped layout: every product_data array is added to one list before
    	// sorting.
    	for(int i=0;i<categoryarray.length();i++){
    	JSONObject categoryjson=(JSONObject) categoryarray.get(i);
    	productarray = categoryjson.getJSONArray("product_data");
    
        for (int j = 0; j < productarray.length(); j++) {
        	jsonValues.add(productarray.getJSONObject(j));
        } 	
      }    
        // Ascending float comparison as in lowTohighCategory: a price of 40 in one category and 15
        // in another put 15 first.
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
                return Float.valueOf(valA).compareTo(Float.valueOf(valB));
               }
          });
           // all products gathered from every category
           for (int i = 0; i < jsonValues.size(); i++) {
        	sortedJsonArray.put(jsonValues.get(i));
          }
           // Refills the lists from the sorted array, still skipping the user's own products.
           for(int i=0;i<sortedJsonArray.length();i++){
     	       JSONObject json=(JSONObject) sortedJsonArray.get(i);
     	       String product_user_id=json.getString("user_id");
			   if(!user_id.equals(product_user_id)){
			   String product_category_id=json.getString("category_id");
			   String product_id=json.getString("product_id");
			   String product_name=json.getString("title");
			   String product_description=json.getString("description");
			   String product_price=json.getString("price");
			   String	location=json.getString("city_name");
			   String	date=json.getString("post_date");
			   String	user_name=json.getString("user_name");
			   String	user_image=json.getString("user_image");
			   String   user_phone=json.getString("user_phone");
			   String	free_paid=json.getString("free_paid");
			   String	subcategory_id=json.getString("subcategory_id");
			   String	address=json.getString("address");
			   String	latitude=json.getString("latitude");
			   String	longitude=json.getString("longitude");
			   String state_id=json.getString("state_id");
			   String favroit_flag=json.getString("favorite_flag");
			   JSONArray productimagearray=json.getJSONArray("product_image_data");
			    Log.d("json arry",productimagearray.toString());
			      for(int k=0;k<productimagearray.length();k++){
				  JSONObject productimagejson=(JSONObject) productimagearray.get(k);
				  String image_product_id=productimagejson.getString("product_id");
				  String product_image_id=productimagejson.getString("product_image_id");
				  String product_image=productimagejson.getString("image");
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
     	 // This routine also hides the empty panel and reveals the current view on success.
     	 textresultt.setText(String.valueOf(product_id_list.size())+" Results");
		 errorrel.setVisibility(View.GONE);
			if(list_menu.getVisibility()==View.VISIBLE){
				list.setVisibility(View.VISIBLE);
			}else if(grid_menu.getVisibility()==View.VISIBLE){
				gridview.setVisibility(View.VISIBLE);
		    }
			}else {
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

      
			} catch (Exception e) {
			e.printStackTrace();
			
		}
       // Adapters rebuilt over the refilled lists.
       adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
    			 product_id_list,
    			 product_name_list,
    			 product_description_list,
    			 product_price_list,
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
    		 list.setAdapter(adapter1);
    		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
    				 product_id_list,
    				 product_name_list,
    				 product_description_list,
    				 product_price_list,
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
    		 gridview.setAdapter(adapter2);
      }
    /**
     * Flat-response counterpart of highTolowall: sorts data's product array by price, highest
     * first, and refills the lists.
     */
    protected void highTolowCategory(String data) {
    	JSONArray sortedJsonArray=new JSONArray();
    	List<JSONObject> jsonValues = new ArrayList<JSONObject>();
    	product_id_list.clear();;product_name_list.clear();
    	product_price_list.clear();product_description_list.clear();product_image_list.clear();
    	product_category_id_list.clear();product_image_id_list.clear();;image_product_id_list.clear();
    	location_list.clear();;date_list.clear();
    	free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
    	user_phone_arr.clear();subcategory_id_arr.clear();;address_list.clear();latitude_list.clear();longitude_list.clear();
        state_id_list.clear();favroite_flag_list.clear();
        try {
    	Log.d("high data", data);
    	JSONObject jsonObject = new JSONObject(data);
    	String success = jsonObject.getString("success");
    	// Reads data's data key as a flat product array.
    	if (success.equals("true")) {JSONArray productarray = jsonObject.getJSONArray("data");
        Log.d("json arry", productarray.toString());
        for (int i = 0; i < productarray.length(); i++) {
        	jsonValues.add(productarray.getJSONObject(i));
        } 	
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
                // Negating the ascending comparison gives descending order: "250", "99.5" and
                // "1200" become 1200, 250, 99.5.
                return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
               }
          });
           // productarray and jsonValues have the same length here, so every sorted product is
           // copied.
           for (int i = 0; i < productarray.length(); i++) {
        	sortedJsonArray.put(jsonValues.get(i));
          }
           for(int i=0;i<sortedJsonArray.length();i++){
     	       JSONObject json=(JSONObject) sortedJsonArray.get(i);
     	       String product_user_id=json.getString("user_id");
			   if(!user_id.equals(product_user_id)){
     	       String product_category_id=json.getString("category_id");
			   String product_id=json.getString("product_id");
			   String product_name=json.getString("title");
			   String product_description=json.getString("description");
			   String product_price=json.getString("price");
			   String	location=json.getString("city_name");
			   String	date=json.getString("post_date");
			   String	user_name=json.getString("user_name");
			   String	user_image=json.getString("user_image");
			   String   user_phone=json.getString("user_phone");
			   String	free_paid=json.getString("free_paid");
			   String	subcategory_id=json.getString("subcategory_id");
			   String	address=json.getString("address");
			   String	latitude=json.getString("latitude");
			   String	longitude=json.getString("longitude");
			   String state_id=json.getString("state_id");
			   String favroit_flag=json.getString("favorite_flag");
			   JSONArray productimagearray=json.getJSONArray("product_image_data");
			    Log.d("json arry",productimagearray.toString());
			      for(int k=0;k<productimagearray.length();k++){
				  JSONObject productimagejson=(JSONObject) productimagearray.get(k);
				  String image_product_id=productimagejson.getString("product_id");
				  String product_image_id=productimagejson.getString("product_image_id");
				  String product_image=productimagejson.getString("image");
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
     	 // As with the ascending variant, success updates only the count text.
     	 textresultt.setText(String.valueOf(product_id_list.size())+" Results");
			}else {
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}
      
			} catch (Exception e) {
			e.printStackTrace();
			
		}
       // Adapters rebuilt over the refilled lists.
       adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
    			 product_id_list,
    			 product_name_list,
    			 product_description_list,
    			 product_price_list,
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
    		 list.setAdapter(adapter1);
    		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
    				 product_id_list,
    				 product_name_list,
    				 product_description_list,
    				 product_price_list,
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
    		 gridview.setAdapter(adapter2);
      }
    /**
     * Grouped-response counterpart: collects products from every category, sorts them by price
     * from highest down and refills the lists.
     */
    protected void highTolowall(String data) {
		JSONArray sortedJsonArray=new JSONArray();
		JSONArray productarray = null;
		List<JSONObject> jsonValues = new ArrayList<JSONObject>();
		product_id_list.clear();;product_name_list.clear();
		product_price_list.clear();product_description_list.clear();product_image_list.clear();
		product_category_id_list.clear();product_image_id_list.clear();;image_product_id_list.clear();
		location_list.clear();;date_list.clear();
		free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
		user_phone_arr.clear();subcategory_id_arr.clear();;address_list.clear();latitude_list.clear();longitude_list.clear();
        state_id_list.clear();favroite_flag_list.clear();
        try {
		JSONObject jsonObject = new JSONObject(data);
		Log.d("low data", data);
		String success = jsonObject.getString("success");
		if (success.equals("true")) {
		JSONArray categoryarray=jsonObject.getJSONArray("data");
		// Every product_data array is added to one list first.
		for(int i=0;i<categoryarray.length();i++){
		JSONObject categoryjson=(JSONObject) categoryarray.get(i);
		productarray = categoryjson.getJSONArray("product_data");
		for (int j = 0; j < productarray.length(); j++) {
	    jsonValues.add(productarray.getJSONObject(j));
	   }
	  } 	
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
               // Descending by negated float comparison; equal prices compare as 0 and keep their
               // relative order, since Collections.sort is stable.
               return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
              }
         });
          // all products gathered from every category
          for (int i = 0; i < jsonValues.size(); i++) {
       	 sortedJsonArray.put(jsonValues.get(i));
         }
          // Refills from the sorted copy, leaving out the user's own products.
          for(int i=0;i<sortedJsonArray.length();i++){
     	       JSONObject json=(JSONObject) sortedJsonArray.get(i);
     	       String product_user_id=json.getString("user_id");
			   if(!user_id.equals(product_user_id)){
     	       String product_category_id=json.getString("category_id");
     	       String product_id=json.getString("product_id");
			   String product_name=json.getString("title");
			   String product_description=json.getString("description");
			   String product_price=json.getString("price");
			   String	location=json.getString("city_name");
			   String	date=json.getString("post_date");
			   String	user_name=json.getString("user_name");
			   String	user_image=json.getString("user_image");
			   String   user_phone=json.getString("user_phone");
			   String	free_paid=json.getString("free_paid");
			   String	subcategory_id=json.getString("subcategory_id");
			   String	address=json.getString("address");
			   String	latitude=json.getString("latitude");
			   String	longitude=json.getString("longitude");
			   String state_id=json.getString("state_id");
			   String favroit_flag=json.getString("favorite_flag");
			   JSONArray productimagearray=json.getJSONArray("product_image_data");
			    Log.d("json arry",productimagearray.toString());
			      for(int k=0;k<productimagearray.length();k++){
				  JSONObject productimagejson=(JSONObject) productimagearray.get(k);
				  String image_product_id=productimagejson.getString("product_id");
				  String product_image_id=productimagejson.getString("product_image_id");
				  String product_image=productimagejson.getString("image");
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
     	 // Success reveals the current view and hides the empty panel.
     	 textresultt.setText(String.valueOf(product_id_list.size())+" Results");
		 errorrel.setVisibility(View.GONE);
			if(list_menu.getVisibility()==View.VISIBLE){
				list.setVisibility(View.VISIBLE);
			}else if(grid_menu.getVisibility()==View.VISIBLE){
				gridview.setVisibility(View.VISIBLE);
		    }
			}else {
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

       
			} catch (Exception e) {
			e.printStackTrace();
			
		}
       // Adapters rebuilt over the refilled lists.
       adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
    			 product_id_list,
    			 product_name_list,
    			 product_description_list,
    			 product_price_list,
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
    		 list.setAdapter(adapter1);
    		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
    				 product_id_list,
    				 product_name_list,
    				 product_description_list,
    				 product_price_list,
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
    		 gridview.setAdapter(adapter2);
      }
	/**
	 * Rebuilds the lists from a grouped stored response in server order, category by category, the
	 * order the loaders first showed it in.
	 */
	protected void mostRecentAll(String data) {
		ArrayList<JSONObject> jsonValues = new ArrayList<JSONObject>();
		// Lists are emptied before the reparse.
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
		// Reparses data; no request is made.
		JSONObject jsonObject = new JSONObject(data);
		String success = jsonObject.getString("success");
		if (success.equals("true")) {
			// Keeps viewall_flag "true", since data still groups products by category, so a later
			// sort choice takes the *all routines.
			most_recent_flag="true";
			viewall_flag="true";
		// Walks categories, then product_data, then each product's images.
		JSONArray categoryarray=jsonObject.getJSONArray("data");
		for(int i=0;i<categoryarray.length();i++){
		JSONObject categoryjson=(JSONObject) categoryarray.get(i);
		JSONArray productarray=categoryjson.getJSONArray("product_data");
		for(int j=0;j<productarray.length();j++){
			JSONObject productjson=(JSONObject) productarray.get(j);
			String product_user_id=productjson.getString("user_id");
			// The user's own products are left out.
			if(!user_id.equals(product_user_id)){
			String product_category_id=productjson.getString("category_id");
	        String product_id=productjson.getString("product_id");
			String product_name=productjson.getString("title");
			String product_description=productjson.getString("description");
			String product_price=productjson.getString("price");
			String	location=productjson.getString("city_name");
			String	date=productjson.getString("post_date");
			String	user_name=productjson.getString("user_name");
			String	user_image=productjson.getString("user_image");
			String   user_phone=productjson.getString("user_phone");
			String	free_paid=productjson.getString("free_paid");
			String	subcategory_id=productjson.getString("subcategory_id");
			String	address=productjson.getString("address");
			String	latitude=productjson.getString("latitude");
			String	longitude=productjson.getString("longitude");
			String state_id=productjson.getString("state_id");
			String favroit_flag=productjson.getString("favorite_flag");
			JSONArray productimagearray=productjson.getJSONArray("product_image_data");
			Log.d("json arry",productimagearray.toString());
				   for(int k=0;k<productimagearray.length();k++){
					JSONObject productimagejson=(JSONObject) productimagearray.get(k);
					String image_product_id=productimagejson.getString("product_id");
					String product_image_id=productimagejson.getString("product_image_id");
					String product_image=productimagejson.getString("image");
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
					Log.d("product_name",product_name_list.toString());
			         }
	            }
		    }
		// Count, empty panel and view reveal as in the loaders.
		textresultt.setText(String.valueOf(product_id_list.size())+" Results");
		errorrel.setVisibility(View.GONE);
		if(list_menu.getVisibility()==View.VISIBLE){
			list.setVisibility(View.VISIBLE);
		}else if(grid_menu.getVisibility()==View.VISIBLE){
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
			// A malformed stored response leaves the lists as far as they were filled.
			e.printStackTrace();
			
		}
       // Both adapters are replaced over the refilled lists.
       adapter1=new AllProductAdapter(ViewAllCategoryProduct.this,
    			 product_id_list,
    			 product_name_list,
    			 product_description_list,
    			 product_price_list,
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
    		 list.setAdapter(adapter1);
    		 adapter2=new Grid_view_adapter(ViewAllCategoryProduct.this,
    				 product_id_list,
    				 product_name_list,
    				 product_description_list,
    				 product_price_list,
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
    		 gridview.setAdapter(adapter2);
      }
}
