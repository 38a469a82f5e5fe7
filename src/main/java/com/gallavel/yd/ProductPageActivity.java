/*
 * Shows one product out of a set of parallel string lists passed in the launching Intent, where
 * the index `position` picks the same product in every list, and lets the user step forward and
 * back through that set. onCreate reads the lists and fills the header, price, date, description,
 * seller and an image ViewPager from the entry at `position`, then wires the click handlers. The
 * next and previous handlers move `position` by one and repeat the same fill-in. Three AsyncTask
 * inner classes call the web service: one reads view and item totals plus HTML safety tips, one
 * reads the user's favourites to set the like/unlike icons, and one sends a favourite change. The
 * map and call actions depend on permission_flag, which call_permission and
 * onRequestPermissionsResult set.
 */
package com.gallavel.yd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in fields, so the inner tasks, the pager adapter and the click handlers
 * all read the same `position`, lists and views.
 */
public class ProductPageActivity extends Activity{

	/****** SharedPreferences *******/

	SharedPreferences sharedpreferences;
	public static final String prefs_name ="myapp"; 

	TextView headername,descriptiontext,adid,locationtext,product_pricetext,sellername,viewmap,product_nametext,adidtext,report,descriptionheader,userprofileheader,totalitemheader,
	datetext,callbutton,chatbutton,viewalldescription,hidedescription,locationhead,publishhead,viewhead,totalitem,viewers,fulldescriptiontext,safetytipheader;
	ImageView back,like_imgg,unlike_img,sharebutton,user_profile,productimage;
	RelativeLayout  imagerel,wishlistrel,itemrel,previousrel,firstrel,nextrel,backrel;
	String product_id,product_name,favroite_flag,price,description,user_id,location,user_name
	,user_image,user_phone,date;
	/**
	 * Image URLs of the product at `position`, rebuilt on every product change by matching
	 * image_product_id_list against the current product id. The ViewPagerAdapter keeps a reference
	 * to this same list object, not a copy.
	 */
	ArrayList<String> product_images = new ArrayList<String>();
	RelativeLayout chatrel,callrel;
	Date newDate;

	/**
	 * Holds "1" once every entry in `permissions` is granted and "0" otherwise. The map and call
	 * handlers act only on "1".
	 */
	String permission_flag = "0";
	/**
	 * Passed as a whole to requestPermissions with request code 1, so a single grant dialog asks
	 * for all five permissions together.
	 */
	String[] permissions = 
		{
			android.Manifest.permission.CAMERA,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.CALL_PHONE};

	/**** success msg ******/
	String msg,my_user_id,success;

	/**
	 * Each list here is replaced in onCreate by the matching Intent extra. All except the two
	 * image lists are read with the same index `position`, so each must hold at least as many
	 * entries as product_id_list.
	 */
	ArrayList<String> product_id_list=new ArrayList<String>();
	ArrayList<String> product_name_list=new ArrayList<String>();
	ArrayList<String> product_price_list=new ArrayList<String>();
	ArrayList<String> product_description_list=new ArrayList<String>();
	ArrayList<String> product_image_list=new ArrayList<String>();
	ArrayList<String> product_category_id_list=new ArrayList<String>();
	/**
	 * product_image_list and image_product_id_list form a separate flat table. Entry j is one
	 * image URL, and entry j of image_product_id_list names the product that image belongs to.
	 */
	ArrayList<String> product_image_id_list=new ArrayList<String>();
	ArrayList<String> image_product_id_list=new ArrayList<String>();
	ArrayList<String> user_id_list=new ArrayList<String>();
	ArrayList<String> product_city_name_list=new ArrayList<String>();
	ArrayList<String> product_free_paid_list=new ArrayList<String>();
	ArrayList<String> user_name_list=new ArrayList<String>();
	ArrayList<String> user_image_list=new ArrayList<String>();
	ArrayList<String> user_phone_list=new ArrayList<String>();
	ArrayList<String> product_subcategory_id_list=new ArrayList<String>();
	ArrayList<String> date_list=new ArrayList<String>();
	ArrayList<String> location_list=new ArrayList<String>();
	ArrayList<String> latitude_list=new ArrayList<String>();
	ArrayList<String> longitude_list=new ArrayList<String>();
	ArrayList<String> address_list=new ArrayList<String>();
	ArrayList<String> favorite_flag_list=new ArrayList<String>();
	ArrayList<String> state_id_list =new ArrayList<String>();
	/**
	 * Product ids the user has marked as favourite, as returned by CheckFav_data. The list is
	 * cleared before each fetch.
	 */
	ArrayList<String> favourite_product_ids=new ArrayList<String>();
	ArrayList<String> checkpro_fav_flag=new ArrayList<String>();



	/**
	 * Index of the product on screen in every per-product list. It starts from the Intent's
	 * "position" extra, defaulting to 0, and only the next and previous handlers change it.
	 */
	int position=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen width is read once here and later used to size the top row and its three
		// equal panels.
		final int GLOBAL_VAR_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
		final int GLOBAL_VAR_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.product_page);
		Intent in=getIntent();

		// getStringArrayListExtra returns null for a missing key, and the first later call on that
		// list would then throw. The launcher must therefore supply every key read here.
		product_id_list=in.getStringArrayListExtra("product_id");
		product_name_list=in.getStringArrayListExtra("product_name");
		product_price_list=in.getStringArrayListExtra("product_price");
		product_description_list=in.getStringArrayListExtra("product_description");
		product_image_list=in.getStringArrayListExtra("product_image");
		product_category_id_list=in.getStringArrayListExtra("product_category_id");
		product_image_id_list=in.getStringArrayListExtra("product_image_id");
		user_id_list=in.getStringArrayListExtra("product_user_id");
		location_list=in.getStringArrayListExtra("product_location");
		product_free_paid_list=in.getStringArrayListExtra("product_free_paid");
		user_name_list=in.getStringArrayListExtra("user_name");
		user_image_list=in.getStringArrayListExtra("user_image");
		user_phone_list=in.getStringArrayListExtra("user_phone");
		product_subcategory_id_list=in.getStringArrayListExtra("product_subcategory_id");
		date_list=in.getStringArrayListExtra("date");
		latitude_list=in.getStringArrayListExtra("latitude");
		longitude_list=in.getStringArrayListExtra("longitude");
		address_list=in.getStringArrayListExtra("address");
		favorite_flag_list=in.getStringArrayListExtra("favroite_flag");
		state_id_list=in.getStringArrayListExtra("state_id");
		image_product_id_list=in.getStringArrayListExtra("image_product_id");
		position=in.getIntExtra("position", 0);

		Log.d("position", String.valueOf(position));
		Log.d("product_image_id", image_product_id_list.toString());
		Log.d("image_product_id", product_image_id_list.toString());

		Log.d("product_id", product_id_list.toString());
		Log.d("product_image", product_image_list.toString());
		Log.d("description_list", product_description_list.toString());
		Log.d("user_name_list", user_name_list.toString());
		Log.e("favroite", favorite_flag_list.toString());

		// my_user_id becomes an empty string when no user_id was stored, and that empty value is
		// still sent in the requests.
		SharedPreferences pref=getSharedPreferences("login", Context.MODE_PRIVATE);
		my_user_id=pref.getString("user_id","");


		firstrel=(RelativeLayout) findViewById(R.id.firstrel);
		wishlistrel=(RelativeLayout) findViewById(R.id.wishlistrel);
		itemrel=(RelativeLayout) findViewById(R.id.itemrel);
		imagerel=(RelativeLayout) findViewById(R.id.imagerel);
		back= (ImageView) findViewById(R.id.back);
		nextrel=(RelativeLayout) findViewById(R.id.nextrel);
		previousrel=(RelativeLayout) findViewById(R.id.previousrel);
		productimage=(ImageView) findViewById(R.id.productimage);
		myPager=(ViewPager)findViewById(R.id.productviewpager);
		like_imgg=(ImageView) findViewById(R.id.like_img);
		unlike_img=(ImageView) findViewById(R.id.unlike_img);
		headername=(TextView) findViewById(R.id.headername);
		product_nametext=(TextView) findViewById(R.id.description);
		product_pricetext=(TextView) findViewById(R.id.productprice);
		datetext=(TextView) findViewById(R.id.publishdate);
		locationtext=(TextView) findViewById(R.id.locationname);
		chatbutton=(TextView) findViewById(R.id.chat);
		callbutton=(TextView) findViewById(R.id.call);
		chatrel=(RelativeLayout) findViewById(R.id.chatrel);
		callrel=(RelativeLayout) findViewById(R.id.callrel);
		user_profile=(ImageView) findViewById(R.id.userimage);
		descriptiontext=(TextView) findViewById(R.id.descriptiontext);
		viewalldescription=(TextView) findViewById(R.id.viewalldescription);
		hidedescription=(TextView) findViewById(R.id.hidedescription);
		sellername=(TextView) findViewById(R.id.sellername);
		viewmap=(TextView) findViewById(R.id.viewmap);
		report=(TextView) findViewById(R.id.report);
		sharebutton=(ImageView) findViewById(R.id.sharebutton);
		totalitem=(TextView) findViewById(R.id.itemquantity);
		viewers=(TextView) findViewById(R.id.viewsize);
		fulldescriptiontext=(TextView) findViewById(R.id.descriptiontext2);
		safety_tips=(WebView) findViewById(R.id.safetytext1);
		locationhead=(TextView) findViewById(R.id.locationtext);
		publishhead=(TextView) findViewById(R.id.publishtext);
		viewhead=(TextView) findViewById(R.id.viewtext);
		descriptionheader=(TextView) findViewById(R.id.descriptionheading);
		userprofileheader=(TextView) findViewById(R.id.userheading);
		adidtext=(TextView) findViewById(R.id.adidtext);
		totalitemheader=(TextView) findViewById(R.id.itemtext);
		adid=(TextView) findViewById(R.id.adid);

		Typeface bold = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Bold.otf");
		Typeface semibold = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Semibold.otf");
		Typeface light = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Light.otf");
		Typeface regular = Typeface.createFromAsset(getAssets(),"fonts/Myriad Pro Regular.ttf");

		// When any permission is missing, this only starts the asynchronous request, and
		// permission_flag keeps its current value until onRequestPermissionsResult runs.
		call_permission();
		// When GPSTracker reports that it cannot get a location, it is asked to show its settings
		// alert. The screen still continues to load.
		GPSTracker gps = new GPSTracker(ProductPageActivity.this);
		if(!gps.canGetLocation())
		{
			gps.showSettingsAlert();
		}


		headername.setTypeface(semibold);
		viewmap.setTypeface(regular);
		report.setTypeface(regular);
		descriptiontext.setTypeface(regular);
		fulldescriptiontext.setTypeface(regular);
		locationhead.setTypeface(regular);
		viewhead.setTypeface(regular);
		publishhead.setTypeface(regular);
		publishhead.setTypeface(regular);
		product_nametext.setTypeface(regular);
		totalitemheader.setTypeface(regular);
		adidtext.setTypeface(regular);
		product_pricetext.setTypeface(bold);
		locationtext.setTypeface(semibold);
		viewers.setTypeface(semibold);
		datetext.setTypeface(semibold);
		descriptionheader.setTypeface(semibold);
		adid.setTypeface(semibold);
		userprofileheader.setTypeface(semibold);
		totalitem.setTypeface(semibold);

		// The description goes into both the short and the full text views, and the posted
		// Runnable below decides which one is shown.
		fulldescriptiontext.setText(product_description_list.get(position));
		descriptiontext.setText(product_description_list.get(position));
		sellername.setText(user_name_list.get(position));
		adidtext.setText(product_id_list.get(position));

		// Before layout a TextView has no lines to count, so the collapse decision is made in the
		// Runnable posted further down, not here.
		int lineCount = descriptiontext.getLineCount();


		// Both server tasks need a connection. When offline only an error is shown, and the
		// totals, safety tips and icons keep their layout defaults.
		if (AppStatus.getInstance(ProductPageActivity.this).isOnline())
		{
			// The two tasks run independently, and each reads `position` on its background thread,
			// so both query the product shown when they start.
			new TotalViewTask().execute();
			new CheckFav_data().execute();
		}
		else
		{
			String msg = "Please Check Your Internet Connection";
			Alert_show.show_errormsg(msg, ProductPageActivity.this);
		}


		// The icons are swapped at once, before the server answers, and they stay swapped even if
		// the request later fails. favroite_flag must be set before Fav_data runs because its
		// doInBackground sends it.
		like_imgg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				like_imgg.setVisibility(View.GONE);
				unlike_img.setVisibility(View.VISIBLE);
				favroite_flag="favorite";

				if (AppStatus.getInstance(ProductPageActivity.this).isOnline()) 
				{
					new Fav_data().execute();
				} 
				else 
				{
					String msg = "Please Check Your Internet Connection";
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			}
		});
		// This mirrors the like handler: it restores the like icon and sends "unfavorite" for the
		// current product.
		unlike_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				like_imgg.setVisibility(View.VISIBLE);
				unlike_img.setVisibility(View.GONE);
				favroite_flag="unfavorite";

				if (AppStatus.getInstance(ProductPageActivity.this).isOnline()) 
				{
					new Fav_data().execute();
				} 
				else 
				{
					String msg = "Please Check Your Internet Connection";
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			}
		});
		// The map opens only once all permissions are granted, and it receives the latitude and
		// longitude strings of the product at `position`.
		viewmap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(permission_flag.equals("1"))
				{
					Intent in=new Intent(ProductPageActivity.this,PathGoogleMapActivity.class);
					in.putExtra("latitude",latitude_list.get(position));
					in.putExtra("longitude",longitude_list.get(position));
					startActivity(in);
				}
				else
				{
					String ab="Go to setting to allow permissions";
					Show_msg visb_class=new Show_msg(ProductPageActivity.this,ab);
					visb_class.show();
				}

			}
		});

		// Passes the current product's id and name to the report screen.
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(ProductPageActivity.this,ReportActivity.class);
				in.putExtra("product_id",product_id_list.get(position));
				in.putExtra("product_name", product_name_list.get(position));
				startActivity(in);
			}
		});

		// The Runnable runs after layout, when getLineCount is meaningful. For example, a
		// five-line description is cut to two lines ending in an ellipsis and the "view all" link
		// is shown, while a description of one or two lines keeps the link hidden.
		descriptiontext.post(new Runnable() {
			@Override
			public void run() {
				Log.d("Line count: " , ""+descriptiontext.getLineCount());
				if(descriptiontext.getLineCount()>2)
				{ 
					descriptiontext.setMaxLines(2);
					descriptiontext.setEllipsize(TextUtils.TruncateAt.END);
					viewalldescription.setVisibility(View.VISIBLE);
				}
				else
				{
					descriptiontext.setEllipsize(null);
					viewalldescription.setVisibility(View.GONE);
				}
			}
		});

		// The full text view holds the same description without a line limit, and this handler
		// swaps it in for the two-line version.
		viewalldescription.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidedescription.setVisibility(View.VISIBLE);
				viewalldescription.setVisibility(View.GONE);
				descriptiontext.setVisibility(View.GONE);
				fulldescriptiontext.setVisibility(View.VISIBLE);
			}
		});

		// Shares plain text through the system chooser, with the product name in the subject.
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET makes the chosen app's activity drop out of this
		// task when the task is reset.
		sharebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_SUBJECT,"Check out what I found on Tradehub!\n               Check out \""+product_name_list.get(position)+"\" on Tradehub!");
				share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=tradehub link here");
				startActivity(Intent.createChooser(share, "Share link!"));

			}
		});

		// Reverses the "view all" swap and shows the two-line version and its link again.
		hidedescription.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidedescription.setVisibility(View.GONE);
				viewalldescription.setVisibility(View.VISIBLE);
				descriptiontext.setVisibility(View.VISIBLE);
				fulldescriptiontext.setVisibility(View.GONE);

			}
		});

		headername.setText(product_name_list.get(position));
		product_nametext.setText(product_name_list.get(position));
		locationtext.setText(location_list.get(position));

		// Picasso loads the seller image at 100 by 100, crops it with CircleTransform, and shows
		// user_pic until the image arrives.
		Picasso.with(getApplication()).load(user_image_list.get(position)).resize(100, 100).transform(new CircleTransform()).placeholder(R.drawable.user_pic).into(user_profile); 

		// Only the exact string "free" shows "Free". Any other value is shown as a price, so "250"
		// becomes "₹ 250".
		if (product_free_paid_list.get(position).equals("free"))
		{
			product_pricetext.setText("Free");
		}
		else
		{
			String price="₹ "+product_price_list.get(position);
			product_pricetext.setText(price);
		}

		// The date is parsed as year-month-day and shown as day, short month and year. If parsing
		// fails, newDate keeps its earlier value, which is null on first creation, and the raw
		// string is shown.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM yyyy");
		try {
			newDate = inputFormat.parse(date_list.get(position));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String changedate = newDate != null ? outputFormat.format(newDate) : date_list.get(position);
		datetext.setText(changedate);

		// Clearing first means opening the screen never mixes in images left from an earlier fill
		// of the list.
		if (!product_images.isEmpty()) {
			product_images.clear();
		}

		// Collects the URLs whose owning product id equals the current product's id. For example,
		// with ids [7, 7, 9] and current product 7, entries 0 and 1 are added in list order.
		for(int j=0;j<image_product_id_list.size();j++)
		{
			if(product_id_list.get(position).equals(image_product_id_list.get(j)))
			{
				product_images.add(product_image_list.get(j));	
				Log.d("product_image", product_images.toString());
			}
		}


		// The seller's image and name are written to the "profile" preferences before the chat
		// screen opens. For a free product, the "product_price" extra carries the free/paid string
		// itself instead of a price. The first image is sent, or null when the product has none.
		chatrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{

				SharedPreferences pref=getSharedPreferences("profile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("image", user_image_list.get(position));
				editor.putString("user_name", user_name_list.get(position));
				editor.commit();

				Intent in=new Intent(ProductPageActivity.this,MyChatActivity.class);
				in.putExtra("from_user_id", user_id_list.get(position));
				in.putExtra("product_id", product_id_list.get(position));
				in.putExtra("product_name", product_name_list.get(position));
				in.putExtra("user_phone", user_phone_list.get(position));
				if (product_free_paid_list.get(position).equals("free"))
				{
					in.putExtra("product_price", product_free_paid_list.get(position));
				}
				else
				{
					in.putExtra("product_price", product_price_list.get(position));	
				}

				in.putExtra("product_image", product_images.isEmpty() ? null : product_images.get(0));
				startActivity(in);

			}
		});

		// call_permission runs again on every tap. On the first tap, while the grant dialog is
		// still open, the flag is usually still "0", so the settings message shows. Once granted,
		// ACTION_CALL dials the seller's number directly.
		callrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				call_permission();
				if(permission_flag.equals("1"))
				{
					Intent dial = new Intent();
					dial.setAction("android.intent.action.CALL");
					dial.setData(Uri.parse("tel:"+user_phone_list.get(position)));
					startActivity(dial);
				}
				else
				{
					String ab="Go to setting to allow permissions";
					Show_msg visb_class=new Show_msg(ProductPageActivity.this,ab);
					visb_class.show();
				}
			}
		});



		/********  ViewPager  *****************/
		ViewPagerAdapter adapter = new ViewPagerAdapter(this,product_images);
		// The pager always restarts at the first image of the current product.
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);


		// The top row takes the full screen width, and the three panels each get a third. For
		// example, a width of 1080 gives each panel 360, and integer division drops any remainder.
		RelativeLayout.LayoutParams toplayout=(RelativeLayout.LayoutParams) firstrel.getLayoutParams();
		toplayout.width=GLOBAL_VAR_WIDTH;
		firstrel.setLayoutParams(toplayout);

		RelativeLayout.LayoutParams wishrel=(RelativeLayout.LayoutParams) wishlistrel.getLayoutParams();
		wishrel.width=GLOBAL_VAR_WIDTH/3;
		wishlistrel.setLayoutParams(wishrel);

		RelativeLayout.LayoutParams itrel=(RelativeLayout.LayoutParams) itemrel.getLayoutParams();
		itrel.width=GLOBAL_VAR_WIDTH/3;
		itemrel.setLayoutParams(itrel);

		RelativeLayout.LayoutParams imgrel=(RelativeLayout.LayoutParams) imagerel.getLayoutParams();
		imgrel.width=GLOBAL_VAR_WIDTH/3;
		imagerel.setLayoutParams(imgrel);

		// Any touch event on the back icon, not only a completed tap, calls onBackPressed.
		// Returning false leaves the event unconsumed.
		back.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				onBackPressed();
				return false;
			}
		});

		// Moving forward needs a connection, because the two tasks run for the new product. With 4
		// products and position 3, size 4 equals position + 1, so the "No More Products" message
		// shows and position stays 3.
		nextrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AppStatus.getInstance(ProductPageActivity.this).isOnline()) 
				{
					if(product_id_list.size()==(position+1))
					{
						String ab="No More Products";
						Alert_show.show_infomsg(ab, ProductPageActivity.this);
					}
					else
					{
						// position is incremented before the tasks start and before the views are
						// refilled, so both the requests and the views use the new index.
						position++;
						new TotalViewTask().execute();
						new CheckFav_data().execute();

						descriptiontext.setText(product_description_list.get(position));
						fulldescriptiontext.setText(product_description_list.get(position));
						sellername.setText(user_name_list.get(position));
						adidtext.setText(product_id_list.get(position));
						int lineCount = descriptiontext.getLineCount();
						headername.setText(product_name_list.get(position));
						product_nametext.setText(product_name_list.get(position));
						locationtext.setText(location_list.get(position));
						Picasso.with(getApplication()).load(user_image_list.get(position)).resize(100, 100).placeholder(R.drawable.user_pic).into(user_profile);
						// The icons are first set from the flag list passed in, and CheckFav_data
						// overrides them when its answer arrives. A value other than "favorite" or
						// "unfavorite" leaves the icons as they were.
						if(favorite_flag_list.get(position).equals("unfavorite"))
						{
							like_imgg.setVisibility(View.VISIBLE);
							unlike_img.setVisibility(View.GONE);
						}
						else if(favorite_flag_list.get(position).equals("favorite"))
						{
							like_imgg.setVisibility(View.GONE);
							unlike_img.setVisibility(View.VISIBLE);
						}
						if (product_free_paid_list.get(position).equals("free"))
						{
							product_pricetext.setText("Free");
						}
						else
						{
							String price="₹ "+product_price_list.get(position);
							product_pricetext.setText(price);
						}

						SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM yyyy");
						try {
							newDate = inputFormat.parse(date_list.get(position));
						} catch (ParseException e) {
							e.printStackTrace();
							// newDate is reset so that a failed parse falls back to this product's
							// raw string instead of reusing the previous product's parsed date.
							newDate = null;
						}
						String changedate = newDate != null ? outputFormat.format(newDate) : date_list.get(position);
						datetext.setText(changedate);
						// The shared image list is refilled in place, then a fresh adapter is set
						// so the pager rebuilds its pages from the new contents.
						product_images.clear();

						for(int j=0;j<image_product_id_list.size();j++)
						{
							if(product_id_list.get(position).equals(image_product_id_list.get(j)))
							{
								product_images.add(product_image_list.get(j));	
								Log.d("product_image", product_images.toString());
							}
						}

						ViewPagerAdapter adapter = new ViewPagerAdapter(ProductPageActivity.this,product_images);
						myPager.setAdapter(adapter);
						myPager.setCurrentItem(0);
					}
				} 
				else 
				{
					String msg = "Please Check Your Internet Connection";
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			}
		});

		// Mirrors the next handler but stops at index 0 with a message instead of going below
		// zero.
		previousrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AppStatus.getInstance(ProductPageActivity.this).isOnline()) 
				{
					if(position==0)
					{
						String ab="Previous Product Not Available";
						Alert_show.show_infomsg(ab, ProductPageActivity.this);
					}
					else
					{
						// Decremented before the tasks start, so they query the product now being
						// shown.
						position--;
						new TotalViewTask().execute();
						new CheckFav_data().execute();

						descriptiontext.setText(product_description_list.get(position));
						fulldescriptiontext.setText(product_description_list.get(position));
						sellername.setText(user_name_list.get(position));
						int lineCount = descriptiontext.getLineCount();
						adidtext.setText(product_id_list.get(position));
						headername.setText(product_name_list.get(position));
						product_nametext.setText(product_name_list.get(position));
						locationtext.setText(location_list.get(position));
						Picasso.with(getApplication()).load(user_image_list.get(position)).resize(100, 100).placeholder(R.drawable.user_pic).into(user_profile);
						if(favorite_flag_list.get(position).equals("unfavorite"))
						{
							like_imgg.setVisibility(View.VISIBLE);
							unlike_img.setVisibility(View.GONE);
						}
						else if(favorite_flag_list.get(position).equals("favorite"))
						{
							like_imgg.setVisibility(View.GONE);
							unlike_img.setVisibility(View.VISIBLE);
						}

						if (product_free_paid_list.get(position).equals("free"))
						{
							product_pricetext.setText("Free");
						}
						else
						{
							String price="₹ "+product_price_list.get(position);
							product_pricetext.setText(price);
						}

						SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM yyyy");
						try {
							newDate = inputFormat.parse(date_list.get(position));
						} catch (ParseException e) {
							e.printStackTrace();
							newDate = null;
						}
						String changedate = newDate != null ? outputFormat.format(newDate) : date_list.get(position);
						datetext.setText(changedate);

						product_images.clear();

						for(int j=0;j<image_product_id_list.size();j++)
						{
							if(product_id_list.get(position).equals(image_product_id_list.get(j)))
							{
								product_images.add(product_image_list.get(j));	
								Log.d("product_image", product_images.toString());
							}
						}

						ViewPagerAdapter adapter = new ViewPagerAdapter(ProductPageActivity.this,product_images);
						myPager.setAdapter(adapter);
						myPager.setCurrentItem(0);
					}
				} 
				else 
				{
					String msg = "Please Check Your Internet Connection";
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			}
		});

	}


	/**
	 * Sends the like/unlike choice in favroite_flag for the current product and reports the
	 * result. A progress HUD covers the screen from onPreExecute until the response has been
	 * handled.
	 */
	class Fav_data extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		JSONParser jsonParser = new JSONParser();
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(ProductPageActivity.this, "Loading...", true,true);
		}

		@Override
		protected String doInBackground(String... args) {


			// The user id, product id and flag are sent as GET parameters. The product id is read
			// from `position` when the background work runs.
			List<NameValuePair> params = new ArrayList<NameValuePair>();	
			params.add(new BasicNameValuePair("user_id", my_user_id));
			params.add(new BasicNameValuePair("product_id", product_id_list.get(position)));
			params.add(new BasicNameValuePair("flag", favroite_flag));
			json = jsonParser.makeHttpRequest("http://marketplace.example/webservice/favourit_product.php", "GET", params);
			Log.e("favroite response", String.valueOf(json));
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response, for example when the request fails, gets a generic retry message
			// instead of the server's own msg.
			if (json != null) {
				try {
					msg = json.getString("msg");
					success = json.getString("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Success must be exactly the string "true" here, compared case-sensitively.
				if (success.equals("true")) {

					SharedPreferences prefs = getSharedPreferences("login",MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Marks "fav_flag" as "true" in the "login" preferences after any successful
					// change, whether a like or an unlike.
					editor.putString("fav_flag","true");
					editor.commit();
					
					// The message follows favroite_flag, which the last icon tap set.
					if(favroite_flag.equals("favorite"))
					{
						String ab="Added to favorites";
						Alert_show.show_infomsg(ab, ProductPageActivity.this);
					}
					else if(favroite_flag.equals("unfavorite"))
					{
						String ab="Removed from favorites";
						Alert_show.show_infomsg(ab, ProductPageActivity.this);
					}
					
				} else {
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			} else {
				msg="Please try again after sometime";
				Alert_show.show_errormsg(msg, ProductPageActivity.this);
			}
			// The HUD is closed after the message has been shown.
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Fetches the current product's viewer count, the total item count and HTML safety tips, and
	 * shows them. If the "data" array holds several objects, each one overwrites the views, so the
	 * last one stays on screen.
	 */
	class TotalViewTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		JSONParser jsonParser = new JSONParser();
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(ProductPageActivity.this, "Loading...", true,true);
		}

		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();	
			params.add(new BasicNameValuePair("user_id", my_user_id));
			params.add(new BasicNameValuePair("product_id", product_id_list.get(position)));

			// The user id and product id go as GET parameters, and the product id comes from
			// `position` at the time the background work runs.
			json = jsonParser.makeHttpRequest("http://marketplace.example/webservice/get_single_product.php", "GET", params);
			Log.e("response", String.valueOf(json));
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (json != null) {
				try {
					msg = json.getString("msg");
					success = json.getString("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Unlike the other two tasks, this one compares success with equalsIgnoreCase, so
				// "TRUE" also counts as success.
				if (success.toString().equalsIgnoreCase("true")) {
					try {
						JSONArray jsonarray = json.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);

							String totalview = jsonobject.getString("total_product_viewers");
							String totalitems= jsonobject.getString("total_product");
							String safety_tips_data= jsonobject.getString("safety_tips_data");

							// With a null base URL, the HTML string is rendered directly as UTF-8
							// text/html in the WebView.
							safety_tips.loadDataWithBaseURL(null, safety_tips_data, "text/html", "utf-8", null);
							totalitem.setText(totalitems);
							viewers.setText(totalview);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}  else {
					Alert_show.show_errormsg(msg, ProductPageActivity.this);
				}
			} else {
				msg="Please try again after sometime";
				Alert_show.show_errormsg(msg, ProductPageActivity.this);
			}
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Sets the like/unlike icons by checking whether the shown product is among the user's
	 * favourites. Unlike the other tasks it shows no progress HUD, and a failed request shows only
	 * the retry message.
	 */
	public class CheckFav_data extends AsyncTask<String, String, String> {
		JSONObject json;
		ProgressHUD mProgressHUD;
		JSONParser jsonParser = new JSONParser();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing on the UI thread before the fetch means each run starts from an empty id
			// list, so ids from earlier runs are not kept.
			favourite_product_ids.clear();

		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", my_user_id));

			// Only the user id is sent, and the reply lists every favourite of that user, not just
			// the current product.
			json = jsonParser.makeHttpRequest("http://marketplace.example/webservice/get_my_favorite.php", "GET", params);
			Log.e("response", String.valueOf(json));
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (json != null) {
				try {
					msg = json.getString("msg");
					success = json.getString("success");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (success.equals("true")) {
					try {

						JSONArray mainarray = json.getJSONArray("data");
						for (int i = 0; i < mainarray.length(); i++) {

							JSONObject productjson = mainarray.getJSONObject(i);

							String favourite_product_id=productjson.getString("product_id");
							String Favorite=productjson.getString("favorite_flag");

							favourite_product_ids.add(favourite_product_id);


						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// position is read when the reply arrives, so the check uses the product on
					// screen at that moment, even if the user moved on while the request ran.
					String shown_product_id = product_id_list.get(position);
					Log.e("other", favourite_product_ids.toString());
					Log.e("user", shown_product_id);
					Log.e("position", String.valueOf(position));

					// The icons start in the not-favourite state, and the loop switches them on
					// the first matching id, then stops. For example, with ids [3, 8] and product
					// 8, j = 0 keeps the like icon, and j = 1 matches, shows unlike, and breaks.
					// When success is not "true", the icons are left unchanged and no message is
					// shown.
					like_imgg.setVisibility(View.VISIBLE);
					unlike_img.setVisibility(View.GONE);
					for(int j=0;j<favourite_product_ids.size();j++)
					{
						if(shown_product_id.equals(favourite_product_ids.get(j)))
						{
							like_imgg.setVisibility(View.GONE);
							unlike_img.setVisibility(View.VISIBLE);
							break;

						}
						else
						{
							like_imgg.setVisibility(View.VISIBLE);
							unlike_img.setVisibility(View.GONE);
						}
					}
				} 
			} else {
				msg="Please try again after some time";
				Alert_show.show_errormsg(msg, ProductPageActivity.this);
			}

		}
	}


	/**
	 * Handles only request code 1, the one call_permission uses. The flag becomes "1" only when
	 * the result array is non-empty and AploadePhotoActivity.allGranted accepts it. An empty
	 * array, as returned for an interrupted request, sets "0".
	 */
	@Override

	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {

		switch (requestCode) {

		case 1:

			if (grantResults.length > 0
					&& AploadePhotoActivity.allGranted(grantResults)) {
				// permissions granted.
				permission_flag = "1";
			} else {
				permission_flag = "0";
			}
			return;
		}
	}



	/**
	 * Checks all five permissions. If any one is missing, the whole set is requested with code 1
	 * and the flag is left for the result callback to set. Only when all five are already granted
	 * does the flag become "1" here.
	 */
	private void call_permission() {

		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)  
		{
			ActivityCompat.requestPermissions(this, permissions, 1);

		}
		else
		{
			permission_flag = "1";
		}

	}

	/**
	 * Builds one pager page per image URL in the list it was given. Each page shows the image, up
	 * to six indicator dots with the current one filled, and opens a PopupDialog with that image
	 * when tapped.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		Context context;
		/**
		 * Only slider_image_arr is assigned in the shown code, and it holds the caller's list
		 * itself.
		 */
		ArrayList<String> slider_image_arr, slider_url_arr,slider_id_arr;
		int[]images_arr;
		View layout;
		ImageView pageImage,placeimage1,image1,image2,image3,image4,image5,image6;
		TextView pagenumber1,pagenumber2,pagenumber3,pagenumber4,pagenumber5;
		Button click;
		int size;

		/**
		 * Stores the reference without copying, so the adapter always sees the current contents of
		 * product_images.
		 */
		public ViewPagerAdapter(Context context, ArrayList<String> product_images) {
			this.context = context;
			slider_image_arr=product_images;
		}

		@Override
		public int getCount() {
			// The page count follows the list size, so a product with no images gives an empty
			// pager.
			return slider_image_arr.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object returned by instantiateItem is the page's View, so identity
			// comparison is enough.
			return view == ((View) object);
		}

		/**
		 * The ImageView fields are overwritten for each page created, so after this call they
		 * point at the most recently built page, not necessarily the visible one.
		 */
		@Override
		public Object instantiateItem(View container, int position) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The page is inflated without a parent and added to the pager below, at child index
			// 0.
			layout = inflater.inflate(R.layout.productviewpager, null);
			image1=(ImageView) layout.findViewById(R.id.image1);
			image2=(ImageView) layout.findViewById(R.id.image2);
			image3=(ImageView) layout.findViewById(R.id.image3);
			image4=(ImageView) layout.findViewById(R.id.image4);
			image5=(ImageView) layout.findViewById(R.id.image5);
			image6=(ImageView) layout.findViewById(R.id.image6);
			pageImage = (ImageView) layout.findViewById(R.id.imageView1);
			int pagenumberTxt=position;


			// For 1 to 6 images, that many dots are made visible, for example 3 images show image1
			// to image3. Any other count leaves every dot at the visibility set in the layout.
			if(slider_image_arr.size()==1)
			{
				image1.setVisibility(View.VISIBLE);	
			}
			else if(slider_image_arr.size()==2)
			{
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
			}
			else if(slider_image_arr.size()==3)
			{
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
			}
			else if(slider_image_arr.size()==4)
			{
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				image4.setVisibility(View.VISIBLE);
			}
			else if(slider_image_arr.size()==5)
			{
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				image4.setVisibility(View.VISIBLE);
				image5.setVisibility(View.VISIBLE);
			}
			else if(slider_image_arr.size()==6)
			{
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				image4.setVisibility(View.VISIBLE);
				image5.setVisibility(View.VISIBLE);
				image6.setVisibility(View.VISIBLE);
			}

			// Each branch loads the page's image and fills only the dot matching the page index,
			// so page 2 of 4 fills image3. Page indexes above 5 match no branch, so their image is
			// not loaded. Any exception thrown while loading is printed and the page is still
			// returned.
			try {
				if(pagenumberTxt==0)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotfill_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
					image6.setImageResource(R.drawable.dotclear_white);
				}
				else if(pagenumberTxt==1)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotfill_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
					image6.setImageResource(R.drawable.dotclear_white);
				}
				else if(pagenumberTxt==2)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotfill_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
					image6.setImageResource(R.drawable.dotclear_white);
				}
				else if(pagenumberTxt==3)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotfill_white);
					image5.setImageResource(R.drawable.dotclear_white);
					image6.setImageResource(R.drawable.dotclear_white);
				}
				else if(pagenumberTxt==4)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotfill_white);
					image6.setImageResource(R.drawable.dotclear_white);
				}
				else if(pagenumberTxt==5)
				{
					Picasso.with(getApplication()).load(slider_image_arr.get(pagenumberTxt)).into(pageImage);
					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
					image6.setImageResource(R.drawable.dotfill_white);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The tag carries the page index, so the shared click handler can find which URL to
			// open.
			pageImage.setTag(position);

			pageImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the full image for the tapped page in a PopupDialog, which closes on a
					// tap outside it or on back.
					int  pos=Integer.parseInt(v.getTag().toString());
					popup = new PopupDialog(ProductPageActivity.this,slider_image_arr.get(pos));
					popup.setCanceledOnTouchOutside(true);
					popup.setCancelable(true);
					popup.show();

				}
			}); 

			((ViewPager) container).addView(layout, 0);

			// The returned View serves as the page key that isViewFromObject compares against.
			return layout;
		}

		/**
		 * Removes the page's View when the pager discards that position.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * No adapter state is saved, so after recreation the pager starts from whatever the new
		 * adapter provides.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Holds the most recently opened image dialog.
	 */
	PopupDialog popup;
	/**
	 * Found in onCreate, and filled with the HTML safety tips by TotalViewTask.
	 */
	WebView safety_tips;
	private int currentImage=0;
	int images[]={R.drawable.goggle,R.drawable.g1,R.drawable.g2,R.drawable.g3,R.drawable.g4};
	/**
	 * Assigned in onCreate, and given a new adapter on every product change.
	 */
	ViewPager myPager=null;

}
