/*
 * Builds the home screen of a listings app: it reads the saved location, user id, search scope and
 * last tab from the "login" SharedPreferences, and writes an "All India" default when no scope is
 * stored. It then wires the search box, the location panel and the two tabs, which swap a child
 * fragment into tab_frame. When the device is online it fetches the state and city list into
 * city_id_arr and city_name_arr, which PopupDialog lists. Choosing a city there saves it, may run
 * GetAllProductTask and rebuilds the active tab. GetAllProductTask and SearchProductTask each fill
 * their own parallel lists and hand them to AllProductAdapter, which is shown in list1. Tab choice
 * is shared through the "fragment_flag" preference and the static whats_flag/just_flag fields.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AnimationListener so both slide animations report back here; every callback below
 * leaves the animation unchanged.
 */
public class HomeFragment extends Fragment implements AnimationListener {
	String user_id;
	List_view_adapter adapter;
	/**
	 * search and city_id are set when a city is picked in PopupDialog; location comes from
	 * preferences and is compared against each product's city_name in GetAllProductTask.
	 */
	String search, city_id, location;
	/**
	 * Shows the product results of both tasks; most navigation handlers hide it.
	 */
	public static ListView list1;
	RelativeLayout locationrel;
	/**
	 * The panel holding the search box and location row, shown and hidden from the host activity's
	 * search icon.
	 */
	public static RelativeLayout searchlocationrel;
	RelativeLayout  firstrel, secondrel ;
	EditText searchtext;
	
	TextView chooselocation,choose,locationtext ;
	Animation animSideDown, animSlideUp;

	static RelativeLayout whatsnewrel,justforrel;
	FrameLayout tab_frame;
	RelativeLayout browserel,mobilerel,bikerel,jobrel,instrumentrel,automobilerel,homerel;
	HorizontalScrollView firsthorizontal,secondhorizontal;
	LinearLayout firstlinear,secondlinear;
	int noofsize=5;
	ViewPager myPager = null;
	static View whatsview,justview;
	int count=0;
	/**
	 * Record which tab is active, so a city pick in PopupDialog knows which child fragment to
	 * rebuild; What's New is active by default.
	 */
	static boolean whats_flag=true, just_flag=false;
	String fragment_flag;
	
	AllProductAdapter adapter1;
	String search_flag = "false";
	String searchproduct = "";
	/**
	 * Parallel lists for search results: index i of the product lists describes one product. The
	 * three image lists are filled per image, not per product, and link back through
	 * search_image_product_id_list.
	 */
	ArrayList<String> search_product_id_list = new ArrayList<String>();
	ArrayList<String> search_product_name_list = new ArrayList<String>();
	ArrayList<String> search_product_price_list = new ArrayList<String>();
	ArrayList<String> search_product_description_list = new ArrayList<String>();
	ArrayList<String> search_product_image_list = new ArrayList<String>();
	ArrayList<String> search_product_category_id_list = new ArrayList<String>();
	ArrayList<String> search_product_image_id_list = new ArrayList<String>();
	ArrayList<String> search_image_product_id_list = new ArrayList<String>();
	ArrayList<String> search_location_list = new ArrayList<String>();
	ArrayList<String> search_date_list = new ArrayList<String>();
	
	/**
	 * Same layout as the search lists, filled by GetAllProductTask for products in the saved
	 * location.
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
	
	ArrayList<String> mobile_image_list = new ArrayList<String>();
	ArrayList<String> mobile_name_list = new ArrayList<String>();
	ArrayList<String> mobile_price_list = new ArrayList<String>();
	
	ArrayList<String> watch_image_list = new ArrayList<String>();
	ArrayList<String> watch_name_list = new ArrayList<String>();
	ArrayList<String> watch_price_list = new ArrayList<String>();
	
	ListView list;
	ImageView cross;
	
	Timer timer;
	PopupDialog popup;
	View rootview;
	
	/**
	 * Parallel city lists filled by GetAllCityTask; each state's block starts with a placeholder
	 * entry whose id is empty.
	 */
	ArrayList<String> city_id_arr = new ArrayList<String>();
	ArrayList<String> city_name_arr = new ArrayList<String>();
	
	
	/**
	 * GetAllCityTask calls url with a user_id and reads "state_record"; GetAllProductTask calls
	 * product_url, the same endpoint, without parameters and reads "all_product_data".
	 */
	private static final String url = "http://shop.example/webservice/home.php";
	private static final String product_url = "http://shop.example/webservice/home.php";
	private static final String search_url = "http://projects.example/olx/webservice/search_product.php";
	/**
	 * Sent as the "flag" parameter alongside city_id in SearchProductTask.
	 */
	String city_flag = "city";
	Button viewall1,viewall2;
	public static Animation animBlink;
	/**
	 * 1 means the search panel is hidden and 0 means it is shown; each toggle flips it.
	 */
	int show=1;
	/**
	 * When it equals "1" and the scope is "All India", the location row shows the choose prompt
	 * instead of the scope name.
	 */
	String check_india = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Keeps the soft keyboard closed when the home screen opens; the search box re-enables it
		// on tap.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		rootview = inflater.inflate(R.layout.home_fragment, container, false);
		SharedPreferences mSharedPreference = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
		location = mSharedPreference.getString("location", "");
		user_id = mSharedPreference.getString("user_id", "");
		// Search_flag holds the name of the chosen location scope, or is empty before the first
		// choice.
		searchproduct = mSharedPreference.getString("Search_flag", "");
		// Selects which tab to restore below: "just_for" or "whats_new".
		fragment_flag = mSharedPreference.getString("fragment_flag", "");
		check_india = mSharedPreference.getString("check_india", ""); 
		
		
		// The "All India" default is written back, with the scope keys the list screens read.
		if (searchproduct.equals("")) {
			searchproduct = "All India";
			SharedPreferences prefs = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Search_flag", searchproduct);
			editor.putString("city_flag", "india");
			editor.putString("flag1", "india");
			editor.putString("location", searchproduct);
			editor.commit();
		}
		Log.e("city_name", searchproduct);
		Log.e("City_id homefragment", mSharedPreference.getString("city_id", ""));
		
		searchlocationrel = (RelativeLayout) rootview.findViewById(R.id.searchlocationrel);

		searchtext = (EditText) rootview.findViewById(R.id.searchtext);
		cross = (ImageView) rootview.findViewById(R.id.cross);
		
		whatsnewrel = (RelativeLayout) rootview.findViewById(R.id.whatsnewrel);
		justforrel = (RelativeLayout) rootview.findViewById(R.id.justforrel);
		tab_frame = (FrameLayout) rootview.findViewById(R.id.tab_frame);
		whatsview = (View) rootview.findViewById(R.id.whatsview);
		justview = (View) rootview.findViewById(R.id.justforview);
		
		chooselocation=(TextView) rootview.findViewById(R.id.chooselocation);
		choose=(TextView) rootview.findViewById(R.id.choose);
		locationtext=(TextView) rootview.findViewById(R.id.location);
		
		list1 = (ListView) rootview.findViewById(R.id.list);

		locationrel = (RelativeLayout) rootview.findViewById(R.id.locationrel);

		// The cursor stays hidden until the user taps the search box.
		searchtext.setCursorVisible(false);
		
		animSlideUp = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_up);
		animSideDown = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_down);

		animSideDown.setAnimationListener(this);
		animSlideUp.setAnimationListener(this);
		
		
		// The host activity's static search icon toggles the panel, and show makes each tap
		// alternate. For example, show = 1 makes the panel visible and sets show to 0; the next
		// tap slides it up and sets it back to 1.
		HomeActivity.searchimage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(show == 0){
					show = 1;
					// The animation starts before visibility changes, so the slide plays out while
					// the view is hidden.
					searchlocationrel.startAnimation(animSlideUp);
					searchlocationrel.setVisibility(View.GONE);
				} else if(show == 1) {
					show = 0;
					// The panel is made visible before the slide-down starts so the animation has
					// something to draw.
					searchlocationrel.setVisibility(View.VISIBLE);
					searchlocationrel.startAnimation(animSideDown);
				}
			}
		});
	

		// Any specific scope shows its own name. "All India" shows the choose prompt only when
		// check_india is "1", and otherwise shows the text "All India" itself.
		if (!searchproduct.equals("All India")) {
			chooselocation.setVisibility(View.VISIBLE);
			choose.setVisibility(View.GONE);
			locationtext.setVisibility(View.GONE);
			chooselocation.setText(searchproduct);
		} else {
			if(check_india.toString().equalsIgnoreCase("1"))
			{
				chooselocation.setVisibility(View.GONE);
				choose.setVisibility(View.VISIBLE);
				locationtext.setVisibility(View.VISIBLE);
			}
			else
			{
				chooselocation.setVisibility(View.VISIBLE);
				choose.setVisibility(View.GONE);
				locationtext.setVisibility(View.GONE);
				chooselocation.setText(searchproduct);
			}
		}

			// The location row hides the panel, clears the search and opens the state chooser.
			// Setting show to 1 keeps the next icon tap in step with the hidden panel.
			locationrel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					show = 1;
					searchlocationrel.setVisibility(View.GONE);
					searchlocationrel.startAnimation(animSlideUp);
					list1.setVisibility(View.GONE);
					searchtext.setText("");
					Intent in = new Intent(getActivity(),
							ChooseStateActivity.class);
					startActivity(in);
				}
			});
		

			// When offline, a dialog is shown that cannot be cancelled, and its only button
			// finishes the host activity. When online, the city list is fetched.
			if (AppStatus.getInstance(getActivity()).isOnline()) {
				if (!searchproduct.equals("Choose Your Location")) {
				}
				new GetAllCityTask().execute();
			} else {
				new AlertDialog.Builder(getActivity())
						.setTitle("Internet Connection Error")
						.setMessage("Please Check Your Internet Connectivity")
						.setCancelable(false)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										getActivity().finish();
									}
								}).setIcon(R.drawable.ic_launcher).show();
			}
		
		

		// Restores the last tab. Any other value, including the empty default on first run, leaves
		// tab_frame as the layout provides it.
		if (fragment_flag.equals("just_for")) {
			whatsview.setVisibility(View.GONE);
			justview.setVisibility(View.VISIBLE);
			FragmentManager fragment = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragment
					.beginTransaction();
			JustForYouFragment what = new JustForYouFragment();
			fragmentTransaction.replace(R.id.tab_frame, what);
			fragmentTransaction.commit();
		} else if (fragment_flag.equals("whats_new")) {
			whatsview.setVisibility(View.VISIBLE);
			justview.setVisibility(View.GONE);
			FragmentManager fragment = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragment
					.beginTransaction();
			WhatsNewFragment what = new WhatsNewFragment();
			fragmentTransaction.replace(R.id.tab_frame, what);
			fragmentTransaction.commit();

		}

		// Saving "just_for" makes the next onCreateView restore this tab; the static flags steer
		// PopupDialog's rebuild.
		justforrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences prefs = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("fragment_flag", "just_for");
				editor.commit();
				just_flag=true;
				whats_flag=false;
				list1.setVisibility(View.GONE);
				
				whatsview.setVisibility(View.GONE);
				justview.setVisibility(View.VISIBLE);
				
				FragmentManager fragment = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragment
						.beginTransaction();
				JustForYouFragment what = new JustForYouFragment();
				fragmentTransaction.replace(R.id.tab_frame, what);
				fragmentTransaction.commit();
				
			}
		});

		// Unlike the other tab, this one also clears the search text and hides the clear icon.
		whatsnewrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences prefs = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("fragment_flag", "whats_new");
				editor.commit();
				just_flag=false;
				whats_flag=true;
				
				list1.setVisibility(View.GONE);
				searchtext.setText("");
				
				cross.setVisibility(View.GONE);
				
				justview.setVisibility(View.GONE);
				
				whatsview.setVisibility(View.VISIBLE);
				FragmentManager fragment = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragment
						.beginTransaction();
				WhatsNewFragment what = new WhatsNewFragment();
				fragmentTransaction.replace(R.id.tab_frame, what);
				fragmentTransaction.commit();
				

			}
		});

		searchtext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the box lets the keyboard open and shows the cursor.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				searchtext.setCursorVisible(true);
			}
		});

		searchtext.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only Enter on key-down is handled. With non-empty text it writes category_flag
				// "false", hides the panel and keyboard, and opens MainActivity with the query as
				// "title".
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (searchtext.getText().toString().length() != 0) {
						SharedPreferences prefs = getActivity()
								.getSharedPreferences("login",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("category_flag", "false");
						editor.commit();
						show=1;
						searchlocationrel.setVisibility(View.GONE);
						searchlocationrel.startAnimation(animSlideUp);
						 hideKeyBoard();
						Intent in = new Intent(getActivity(),
								MainActivity.class);
						in.putExtra("title", searchtext.getText().toString());
						startActivity(in);
					}

					// Every Enter key-down is consumed, even with empty text; other keys and
					// key-up events return false and reach the default handling.
					return true;
				}
				return false;
			}
		});

		searchtext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				// A leading space clears the whole field. That setText("") fires onTextChanged
				// again with an empty string, which takes the second branch; typing " " therefore
				// leaves the box empty and the clear icon hidden.
				if (str.length() > 0 && str.startsWith(" ")) {
					Log.v("", "Cannot begin with space");
					cross.setVisibility(View.GONE);
					searchtext.setText("");

				} else if (str.length() == 0) {
					cross.setVisibility(View.GONE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The clear icon empties the search, hides itself and hides the results list.
		cross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				list1.setVisibility(View.GONE);
			}
		});
		
		return rootview;
		

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == animSlideUp) {

		} else if (animation == animSideDown) {

		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	/**
	 * Shows the given message in an error dialog that can only be closed through its button.
	 */
	protected void show_errormsg(String ab) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());

		// Setting Dialog Title

		builder.setTitle("Error...");

		// Setting Dialog Message
		builder.setMessage(ab);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Two steps: the window's soft input mode is set to hidden, and the keyboard is dismissed
	 * against the focused view's window token. With no focused view, only the mode change applies.
	 */
	public void hideKeyBoard() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Check if no view has focus:
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getActivity().getCurrentFocus();
		if (v != null)
			inputManager.hideSoftInputFromWindow(
					v.getWindowToken(), 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the search box whenever the fragment pauses, so returning shows an empty box
		// without the clear icon.
		cross.setVisibility(View.GONE);
		searchtext.setText("");
	}

	/**
	 * Loads every product and keeps the ones whose city matches the saved location. onPreExecute
	 * clears the lists on the UI thread before the background request, so results never mix with a
	 * previous run.
	 */
	class GetAllProductTask extends AsyncTask<String, String, String> {

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg, data;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			
			product_image_list.clear();
			image_product_id_list.clear();
			product_image_id_list.clear();
			product_id_list.clear();
			product_name_list.clear();
			product_description_list.clear();
			product_price_list.clear();
			product_category_id_list.clear();
			location_list.clear();
			date_list.clear();
			
			
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				json = jsonParser
						.makeHttpRequest(product_url, "GET", params);
				// If the request or parsing throws, the error is only printed and success stays
				// null.
				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			try {
				// With success null, this call throws into the catch below, so the adapter is
				// still built from the lists as they stand.
				if (success.equals("true")) {

					JSONArray productarray = json.getJSONArray("all_product_data");

					Log.d("json arry", productarray.toString());

					for (int i = 0; i < productarray.length(); i++) {
						JSONObject productjson = (JSONObject) productarray.get(i);
						String city_name  = productjson.getString("city_name");
						// A product is added only when its city_name equals the saved location
						// exactly, so an "All India" scope adds products only if a city has that
						// name.
						if(location.equals(city_name))
						{
						String product_id = productjson.getString("product_id");
						String product_name  = productjson.getString("title");
						String product_description  = productjson.getString("description");
						String product_price  = productjson.getString("price");
						String product_category_id  = productjson.getString("category_id");
						String date = productjson.getString("post_date");
						// Converts post_date from year-month-day to the unpadded day of the month
						// followed by the short month name.
						SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM"); 
						Date newDate = inputFormat.parse(date);
						String changedate = outputFormat.format(newDate);
						
						product_id_list.add(product_id);
						product_name_list.add(product_name);
						product_description_list.add(product_description);
						product_price_list.add(product_price);
						product_category_id_list.add(product_category_id);
						// Stores the saved location, which equals this product's city_name at this
						// point.
						location_list.add(location);
						date_list.add(changedate);
						
						Log.d("product_name", product_name_list.toString());
						}
						JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");

						Log.d("json arry", productimagearray.toString());
						
						// Each image entry appends one item to each of the three image lists,
						// keeping them the same length as each other.
						for (int j = 0; j < productimagearray.length(); j++) 
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(j);
							String image_product_id  = productimagejson.getString("product_id");
							String product_image_id  = productimagejson.getString("product_image_id");
							String product_image  = productimagejson.getString("image");
							 
							 product_image_list.add(product_image);
					         image_product_id_list.add(image_product_id);
					         product_image_id_list.add(product_image_id);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Runs after any outcome, replacing list1's adapter with one that reads these lists
			// directly.
			adapter1 = new AllProductAdapter(
					getActivity(), product_id_list,
					product_name_list, product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list,date_list,location_list);

			list1.setAdapter(adapter1);

		
		}
	}
	
	/**
	 * Searches products for the selected city_id and shows the results in list1; a progress dialog
	 * is shown while the request is prepared.
	 */
	class SearchProductTask extends AsyncTask<String, String, String> {

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg, data;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			pDialog = new ProgressDialog(getActivity());
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setMessage("Please wait...");
			
			pDialog.show();
			
			search_product_image_list.clear();
			search_image_product_id_list.clear();
			search_product_image_id_list.clear();
			search_product_id_list.clear();
			search_product_name_list.clear();
			search_product_description_list.clear();
			search_product_price_list.clear();
			search_product_category_id_list.clear();
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("flag", city_flag));
				// city_id is the field set by PopupDialog, so it is null until a city has been
				// picked.
				params.add(new BasicNameValuePair("city_id", city_id));
				
				json = jsonParser
						.makeHttpRequest(search_url, "GET", params);
				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			try {
				// A success value other than "true" shows the server's msg in an error dialog.
				if (success.equals("true")) {

					JSONArray productarray = json.getJSONArray("data");
					Log.d("json arry", productarray.toString());

					for (int i = 0; i < productarray.length(); i++) {
						JSONObject productjson = (JSONObject) productarray.get(i);
						String product_id = productjson.getString("product_id");
						String product_name  = productjson.getString("title");
						String product_description  = productjson.getString("description");
						String product_price  = productjson.getString("price");
						String product_category_id  = productjson.getString("category_id");
						// This local location is the product's own city from the response, not the
						// saved location field.
						String location  = productjson.getString("city_name");
						String date = productjson.getString("post_date");
						
						SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM"); 
						Date newDate = inputFormat.parse(date);
						String changedate = outputFormat.format(newDate);

						// Search results carry their images under "product_image_data", not the
						// "all_product_image_data" key used by GetAllProductTask.
						JSONArray productimagearray = productjson.getJSONArray("product_image_data");

						Log.d("json arry", productimagearray.toString());
						
						for (int j = 0; j < productimagearray.length(); j++) 
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(j);
							String image_product_id  = productimagejson.getString("product_id");
							String product_image_id  = productimagejson.getString("product_image_id");
							String product_image  = productimagejson.getString("image");
							 
							 search_product_image_list.add(product_image);
							 search_image_product_id_list.add(image_product_id);
							 search_product_image_id_list.add(product_image_id);
						}

						search_product_id_list.add(product_id);
						search_product_name_list.add(product_name);
						search_product_description_list.add(product_description);
						search_product_price_list.add(product_price);
						search_product_category_id_list.add(product_category_id);
						search_location_list.add(location);
						search_date_list.add(changedate);

						Log.d("product_name", product_name_list.toString());
					}

				}else {
					String ab = msg;
					show_errormsg(ab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Rebuilds list1's adapter over the search lists whether or not the request succeeded.
			adapter1 = new AllProductAdapter(
					getActivity(), search_product_id_list,
					search_product_name_list, search_product_description_list, search_product_price_list,
					search_product_category_id_list, search_product_image_list,
					search_image_product_id_list, search_product_image_id_list,search_date_list,search_location_list);

			list1.setAdapter(adapter1);
		
		}
	}

	/**
	 * Lists product names and filters them by substring. The adapter keeps references to the
	 * caller's lists rather than copies, so later changes to those lists appear on the next
	 * redraw.
	 */
	public class AllProductAdapter extends BaseAdapter implements Filterable {
		LayoutInflater inflater = null;
		Context context;
		ArrayList<String> product_id_arr;
		ArrayList<String> product_name_arr;
		ArrayList<String> product_description_arr;
		ArrayList<String> product_price_arr;
		ArrayList<String> product_category_id_arr;
		ArrayList<String> product_image_arr;
		ArrayList<String> image_product_id_arr;
		ArrayList<String> product_image_id_arr;
		ArrayList<String> date_arr;
		ArrayList<String> location_arr;
		ValueFilter valueFilter;
		ArrayList<String> filter_name;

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
				ArrayList<String> location_list) {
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
			// filter_name keeps the full name list, so every filter pass searches all names even
			// after product_name_arr has been replaced by a filtered list.
			this.filter_name = product_name_list;
			
		}

		@Override
		public int getCount() {
			// The count follows the name list, which filtering replaces, so the visible row count
			// shrinks with the filter.
			return product_name_arr.size();
		}

		@Override
		public Object getItem(int position) {
			return product_name_arr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the first index holding this name, so two products with the same name share
			// the id of the earlier one.
			return product_name_arr.indexOf(getItem(position));
		}

		public class ViewHolder {
			TextView cityname;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused; the row's tag
			// stores its position for the click handler.
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			rowView = inflater.inflate(R.layout.city_list, null);
			holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
			holder.cityname.setText(product_name_arr.get(position));
			
			rowView.setTag(position);
            rowView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list1.setVisibility(View.GONE);
					
					justforrel.setEnabled(true);
					SharedPreferences prefs = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("category_flag", "false");
					editor.commit();
					
					// The title is read from product_name_arr, which after filtering is the
					// filtered list, so it matches the row that was tapped.
					int pos = Integer.parseInt(v.getTag().toString());
					Intent in = new Intent(getActivity(),MainActivity.class);
					
					in.putExtra("title", product_name_arr.get(pos));
					
					startActivity(in);
				}
			});           
            
			 return rowView;
		}
		
		
		////////////////////////////////////////////////////Search Filter //////////////////////////////////////////////////////
		  @Override
			public Filter getFilter() {
				// The filter is created on first use and then reused.
				if(valueFilter==null) {
			        	
			            valueFilter=new ValueFilter();
			    }
			    return valueFilter;
			}
			
			
			private class ValueFilter extends Filter {
				 
			    //Invoked in a worker thread to filter the data according to the constraint.
			    @Override
			    protected FilterResults performFiltering(CharSequence constraint) {
			        FilterResults results=new FilterResults();
			        // Matching ignores case and checks for a substring: the constraint "bik"
			        // matches "Red Bike" because "RED BIKE" contains "BIK". A null or empty
			        // constraint returns the full list.
			        if(constraint != null && constraint.length()>0)
			        {
			            ArrayList<String> filterList=new ArrayList<String>();
			            for(int i=0;i<filter_name.size();i++)
			            {
			                if((filter_name.get(i).toUpperCase()).contains(constraint.toString().toUpperCase()))
			                {
			                	String product = filter_name.get(i); 

			                	filterList.add(product);
			                	
			                }
			            }
			            results.count=filterList.size();
			            results.values=filterList;
			            
			        }
			        else
			        {
			            results.count=filter_name.size();
			            results.values=filter_name;
			            
			        }
			        return results;
			    }
			 
			    //Invoked in the UI thread to publish the filtering results in the user interface.
			    @Override
			    protected void publishResults(CharSequence constraint,
			            FilterResults results) {
			    	// Swaps in the matched names and redraws; the other lists keep their full
			    	// order and are not filtered.
			    	product_name_arr = (ArrayList<String>) results.values;
			        
			        notifyDataSetChanged();
			    }
			     
			}
	}

	/**
	 * Shows city names for PopupDialog's list; items and ids are plain positions.
	 */
	public class List_view_adapter extends BaseAdapter {
		
		LayoutInflater inflater = null;
		Context context;
		ArrayList<String> city_id_list;
		ArrayList<String> city_name_list;
		

		public List_view_adapter( Context context,
				ArrayList<String> city_id_arr,
				ArrayList<String> city_name_arr
				) {
			this.context = context;
			this.city_id_list = city_id_arr;
			this.city_name_list = city_name_arr;
		}

		@Override
		public int getCount() {
			// The count comes from the id list, which GetAllCityTask fills in step with the names,
			// so both lists have the same length.
			return city_id_list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			TextView cityname;
		}

		public class Holder {
			TextView tv;
			ImageView img;

		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			rowView = inflater.inflate(R.layout.city_list, null);
			holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
			holder.cityname.setText(city_name_list.get(position));

			return rowView;

		}

	}

	/**
	 * Fetches states with their cities for the current user_id and flattens them into the two city
	 * lists.
	 */
	class GetAllCityTask extends AsyncTask<String, String, String> {

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg, data;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			city_id_arr.clear();
			city_name_arr.clear();
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", user_id));
				json = jsonParser.makeHttpRequest(url, "GET", params);
				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			try {
				if (success.equals("true")) {

					JSONArray statearray = json.getJSONArray("state_record");

					// Each state adds a "Choose Your Location" placeholder with an empty id before
					// its own cities. For example, two states with 3 and 2 cities give 7 entries,
					// with placeholders at positions 0 and 4.
					for (int i = 0; i < statearray.length(); i++) {
						JSONObject statejson = (JSONObject) statearray.get(i);
						JSONArray cityArray = statejson.getJSONArray("city_record");

						city_name_arr.add("Choose Your Location");
						city_id_arr.add("");
						for (int j = 0; j < cityArray.length(); j++) {

							JSONObject cityjson = (JSONObject) cityArray.get(j);
							String city_id = cityjson.getString("city_id");
							String city_name = cityjson.getString("city_name");

							city_id_arr.add(city_id);
							city_name_arr.add(city_name);
						}
					}

				} else {
					// A failed response shows the server's msg, and the city lists stay as cleared
					// in onPreExecute.
					String ab = msg;
					show_errormsg(ab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * A dialog listing the fetched cities; a pick updates the location label, the preferences and
	 * the active tab.
	 */
	public class PopupDialog extends Dialog {

		public Activity activity;
		public Dialog dialog;
		ImageView popup_image;
		String image;
		
		public PopupDialog(Activity activity) {
			super(activity);
			this.activity = activity;
			this.image = image;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to come before setContentView, as Android requires, to drop
			// the title bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popup_spinner);

			// Assigns the fragment's list and adapter fields, not fields of the dialog.
			list = (ListView) findViewById(R.id.list);

			adapter = new List_view_adapter(activity, city_id_arr,
					city_name_arr);

			list.setAdapter(adapter);

			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Saves the chosen name as Search_flag and its id as city_id. Picking a
					// placeholder, whose id is empty, restores the choose prompt and runs
					// GetAllProductTask; picking a city shows its name.
					chooselocation.setText(city_name_arr.get(position));
					search = city_name_arr.get(position);
					city_id = city_id_arr.get(position);

					SharedPreferences prefs = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Search_flag", search);
					editor.putString("city_id", city_id);
					editor.commit();
					
					if (!search.equals("Choose Your Location")) {
						
						chooselocation.setVisibility(View.VISIBLE);
						choose.setVisibility(View.GONE);
						locationtext.setVisibility(View.GONE);
						
					} else {
						
						chooselocation.setVisibility(View.GONE);
						choose.setVisibility(View.VISIBLE);
						locationtext.setVisibility(View.VISIBLE);
						
						new GetAllProductTask().execute();
					}
					
					// Replaces the active tab's child fragment with a new instance after the
					// choice.
					if (just_flag) {
						FragmentManager fragment = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragment
								.beginTransaction();
						JustForYouFragment what = new JustForYouFragment();
						fragmentTransaction.replace(R.id.tab_frame, what);
						fragmentTransaction.commit();
					} else if (whats_flag) {
						FragmentManager fragment = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragment
								.beginTransaction();
						WhatsNewFragment what = new WhatsNewFragment();
						fragmentTransaction.replace(R.id.tab_frame, what);
						fragmentTransaction.commit();
					}
					// Closes the dialog through the fragment's popup field rather than through
					// this dialog itself.
					popup.dismiss();
				}
			});
		}
	}
}
