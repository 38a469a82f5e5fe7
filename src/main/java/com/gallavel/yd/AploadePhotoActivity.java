/*
 * Drives a screen for composing and posting a product listing: title, description, category and
 * subcategory, state and city, a locality from a map screen, a free or paid type with price, and
 * up to six photos from the camera or a multi-pick gallery. The state, city, category and
 * subcategory choices come from JSON stored in the login preferences, which getCity parses into
 * parallel lists that the inner popup dialogs filter and display through the inner adapters.
 * Photos land in the first empty of six slots; the slot bitmap fields and the static
 * upload_image_list1 track them. Done runs postdata, which checks the fields in order and hands
 * over to innervalidations, which checks price, photos and connectivity before postdata2 sends a
 * multipart form in an AsyncTask and reports the server's answer. Selection order is enforced by
 * enabling views in turn: category before subcategory, and state before city before locality.
 */
package com.gallavel.yd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in instance fields; the inner dialogs and adapters read and write those
 * fields directly, so they depend on being non-static inner classes of this activity.
 */
public class AploadePhotoActivity extends Activity {
	/**
	 * Each of the six photo slots has an image view, a cross view that clears it, a relative
	 * container and a matching bitmap field; a slot counts as free when its image view has no
	 * drawable.
	 */
	ImageView firstimage, secondimage, thirdimage, fourthimage,
	fifthimage, sixthimage, back, firstcross, secondcross, thirdcross,
	fourthcross, fifthcross, sixthcross;
	TextView category, subcategory, statetext, citytext, localitytext;
	Bitmap bitmap, getbitmap;
	LinearLayout include;
	ImageButton cross;
	Bundle bundle;
	private static final int REQUEST_CAMERA = 0;
	private static final int SELECT_FILE = 1;
	Button done;
	CheckBox freecheck, paidcheck, negotiablecheck;
	EditText title, discription, price;
	BitmapDrawable background;
	LinearLayout imageget, include2;
	ListView list;
	String[] arraycetegoryname = null;
	String[] arraycetegoryid = null;
	boolean categoryisopen = false;
	/**
	 * The type check boxes set one of these to true and the other to false; postdata refuses to go
	 * on while both are still false.
	 */
	boolean free_flag = false;
	boolean paid_flag = false;
	String[] usdarray = { "USD", "INR", "EUR" };
	/**
	 * Null means the slot is empty; postdata copies the non-null ones in slot order into
	 * upload_image_list.
	 */
	Bitmap firstbitmap=null, secondbitmap=null, thirdbitmap=null, fourthbitmap=null,
			fifthbitmap=null, sixthbitmap=null;
	RelativeLayout firstaddphoto, secondaddphoto, thirdaddphoto,
	fourthaddphoto, fifthaddphoto, sixthaddphoto, lautmap,negitiablerel;
	RelativeLayout firstrelative, secondrelative, thirdrelative,
	fourthrelative, fifthrelative, sixthrelative;
	Category_view_adapter adapter1;
	/**
	 * Static, so it outlives this activity instance; a bitmap is added whenever a photo lands in a
	 * slot, entries equal to a slot's bitmap are removed by that slot's cross, and the list is
	 * cleared after a successful post.
	 */
	public static ArrayList<Bitmap> upload_image_list1 = new ArrayList<Bitmap>();
	SubCategory_view_adapter adapter2;
	/**
	 * Same value as the platform's Activity.RESULT_OK, so the comparison in onActivityResult
	 * matches a normal successful result.
	 */
	private static final int RESULT_OK = -1;
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();
	/**
	 * Rebuilt from the six slot fields on every Done press; the background task in postdata2 reads
	 * it to build the image parts.
	 */
	ArrayList<Bitmap> upload_image_list = new ArrayList<Bitmap>();

	/**
	 * Four parallel lists with one entry per subcategory across all categories, filled by getCity;
	 * index i in each list describes the same subcategory.
	 */
	ArrayList<String> subcategory_id_list = new ArrayList<String>();
	ArrayList<String> subcategory_name_list = new ArrayList<String>();
	ArrayList<String> subcategory_image_list = new ArrayList<String>();
	ArrayList<String> subcategory_category_id_list = new ArrayList<String>();
	/**
	 * Filtered copies that hold only the subcategories of the chosen category_id; they are rebuilt
	 * each time the subcategory dialog is created.
	 */
	ArrayList<String> new_subcategory_id_list = new ArrayList<String>();
	ArrayList<String> new_subcategory_name_list = new ArrayList<String>();

	/**
	 * Parallel lists over every city of every state; city_state_id_list links each city to its
	 * state so CityPopupDialog can filter by state_id.
	 */
	ArrayList<String> city_id_arr = new ArrayList<String>();
	ArrayList<String> city_name_arr = new ArrayList<String>();
	ArrayList<String> city_state_id_list = new ArrayList<String>();
	/**
	 * One entry per state in the order of the stored JSON; StatePopupDialog shows the names and
	 * maps the picked position back to an id.
	 */
	ArrayList<String> state_id_list = new ArrayList<String>();
	ArrayList<String> state_name_list = new ArrayList<String>();
	/**
	 * Cities of the chosen state only, rebuilt when the city dialog is created and cleared when a
	 * new state is picked.
	 */
	ArrayList<String> new_city_id_arr = new ArrayList<String>();
	ArrayList<String> new_city_name_arr = new ArrayList<String>();
	/**
	 * Raw JSON text read from the login preferences and parsed by getCity.
	 */
	String data;
	private File temp_path;

	public static final String PIC = "idpic";
	private final int COMPRESS = 100;
	RelativeLayout backrel;

	/**
	 * Holds "1" once every permission in permissions is granted and "0" otherwise; photo picking
	 * and opening the map are both gated on it.
	 */
	String permission_flag = "0";
	private static int RESULT_LOAD_IMAGE = 1;
	String imageEncoded;
	List<String> imagesEncodedList;

	// Permission request code
	private static final int PERMISSION_ALL = 1;

	// Permission will be requested on app run.
	String[] permissions = new String[] { Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.CALL_PHONE };
	SharedPreferences sharedpreferences;
	List_view_adapter adapter;
	SubCategoryPopupDialog popup2;
	CategoryPopupDialog popup1;
	CityPopupDialog popup;
	StatePopupDialog statepopup;
	StateAdapter stateadapter;
	boolean isGPSEnabled = false;
	JSONObject jsonObject;
	ProgressDialog pDialog2;
	/**
	 * Filled only from the map screen's result and sent as form parts; lati and longi below come
	 * from the GPS tracker in onCreate and are not part of the post.
	 */
	String address, latitude, longitude;
	double lati, longi;
	/**
	 * category_id, subcategory_id, city_id and state_id are set by the selection dialogs and sent
	 * by postdata2; user_id comes from the login preferences.
	 */
	String images, user_id, category_id, subcategory_id, city_id, userids;
	/**
	 * Toggled between "yes" and "no" by the negotiable check box and sent as is.
	 */
	String negotiable_status = "no";
	/**
	 * Empty until a type is chosen, then "free" or "paid" from the type check boxes.
	 */
	String paid_status = "";
	String usdlist;
	String categoryidstring, categorylist, description;
	JSONArray users;
	String success, msg;
	String lagitudes, letitudes;
	public static final String MyPREFERENCES = "MyPrefs" ;
	ListView listView, listview2;
	String priceconcannet;
	Alert_show alert_show = new Alert_show();
	public static final String KEYimage = "image";
	public static final String KEYuser_id = "user_id";
	public static final String KEYcategory_id = "category_id";
	public static final String KEYtitle = "title";
	public static final String KEYlocation = "location";
	public static final String KEYlat = "lat";
	public static final String KEYlong = "long";
	public static final String KEYdescription = "description";
	public static final String KEYprice = "price";
	public static final String Share_address = "address";
	public static final String USERID = "userid";
	private static final String url = "http://marketplace.example/webservice/home.php";
	/**
	 * Endpoint that postdata2 posts the multipart form to.
	 */
	public static final String LOGIN_URL ="http://marketplace.example/webservice/post_product.php";
	String state_id;
	Bitmap bitmap1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		// Starts with the keyboard hidden; a tap on the title switches the window to show it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Both user_id and the state and category JSON come from the private login preferences; if
		// the stored text is not valid JSON, getCity catches the exception and the lists stay
		// empty.
		SharedPreferences mSharedPreference = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		user_id = mSharedPreference.getString("user_id", "");
		data = mSharedPreference.getString("data", "");
		imageget = (LinearLayout) findViewById(R.id.imageget);

		title = (EditText) findViewById(R.id.tital);
		discription = (EditText) findViewById(R.id.Discription);
		category = (TextView) findViewById(R.id.cetegory);
		statetext = (TextView) findViewById(R.id.selectstate);
		citytext = (TextView) findViewById(R.id.selectcity);
		localitytext = (TextView) findViewById(R.id.locality);
		subcategory = (TextView) findViewById(R.id.subcategories);

		done = (Button) findViewById(R.id.done);
		back = (ImageView) findViewById(R.id.back);
		price = (EditText) findViewById(R.id.price);
		negitiablerel = (RelativeLayout) findViewById(R.id.negotiablerel);
		freecheck = (CheckBox) findViewById(R.id.freecheck);
		paidcheck = (CheckBox) findViewById(R.id.paidcheck);
		negotiablecheck = (CheckBox) findViewById(R.id.negotiablecheck);
		firstimage = (ImageView) findViewById(R.id.firstimage);
		secondimage = (ImageView) findViewById(R.id.secondimage);
		thirdimage = (ImageView) findViewById(R.id.thirdimage);
		fourthimage = (ImageView) findViewById(R.id.fourthimage);
		fifthimage = (ImageView) findViewById(R.id.fifthimage);
		sixthimage = (ImageView) findViewById(R.id.sixthimage);

		firstaddphoto = (RelativeLayout) findViewById(R.id.firstaddrel);
		secondaddphoto = (RelativeLayout) findViewById(R.id.secondaddrel);
		thirdaddphoto = (RelativeLayout) findViewById(R.id.thirdaddrel);
		fourthaddphoto = (RelativeLayout) findViewById(R.id.fourthaddrel);
		fifthaddphoto = (RelativeLayout) findViewById(R.id.fifthaddrel);
		sixthaddphoto = (RelativeLayout) findViewById(R.id.sixthaddrel);

		firstrelative = (RelativeLayout) findViewById(R.id.firstrelative);
		secondrelative = (RelativeLayout) findViewById(R.id.secondrelative);
		thirdrelative = (RelativeLayout) findViewById(R.id.thirddrelative);
		fourthrelative = (RelativeLayout) findViewById(R.id.fourthdrelative);
		fifthrelative = (RelativeLayout) findViewById(R.id.fifthdrelative);
		sixthrelative = (RelativeLayout) findViewById(R.id.sixthdrelative);

		firstcross = (ImageView) findViewById(R.id.firstcross);
		secondcross = (ImageView) findViewById(R.id.secondcross);
		thirdcross = (ImageView) findViewById(R.id.thirdcross);
		fourthcross = (ImageView) findViewById(R.id.fourthcross);
		fifthcross = (ImageView) findViewById(R.id.fifthcross);
		sixthcross = (ImageView) findViewById(R.id.sixthcross);

		// Enter moves focus from title to description, but only when the title has text; returning
		// true consumes the Enter key either way so it never reaches the field.
		title.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press

					if (title.getText().toString().length() != 0) {
						title.clearFocus();
						discription.requestFocus();
					}

					return true;
				}
				return false;
			}
		});
		// Run early so permission_flag is set before the user taps the photo tile or locality;
		// when something is missing, the system request appears and the flag is updated later in
		// onRequestPermissionsResult.
		call_permission();
		// Reads a location fix into lati and longi when available; otherwise the tracker shows its
		// prompt to turn location on.
		GPSTracker gps = new GPSTracker(AploadePhotoActivity.this);
		// check if GPS enabled
		if (gps.canGetLocation()) {

			lati = gps.getLatitude();
			longi = gps.getLongitude();

		} else {
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}

		// Subcategory, city and locality start disabled; the category, state and city dialogs
		// enable them in turn, which keeps the selection order category then subcategory, and
		// state then city then locality.
		subcategory.setEnabled(false);
		citytext.setEnabled(false);
		localitytext.setEnabled(false);
		// Must run before any selection dialog opens, since every dialog reads the lists it fills.
		getCity(data);

		title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
		});

		// All six slots share this one add tile; it opens the picker unless all six slot bitmaps
		// are already set.
		firstaddphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (firstbitmap!=null && secondbitmap!=null && thirdbitmap!=null && fourthbitmap!=null && fifthbitmap!=null 
						&& sixthbitmap!=null) {
					String ab="you can not select more than six photos";
					Alert_show.show_errormsg(ab, AploadePhotoActivity.this);
				} else {
					setProfile();
				}
			}
		});

		// While a finger is on the description, the parent is told not to intercept touches so the
		// multi-line field scrolls itself instead of the page; the hold is released on ACTION_UP.
		// Returning false lets the EditText handle the event as usual.
		discription.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.Discription) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});

		// Checking free clears paid and hides the price and negotiable row; an unchecked event is
		// ignored, so the flags keep the last chosen type.
		freecheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					free_flag = true;
					paid_flag=false;
					paid_status="free";
					// The box is already checked here, so this call causes no further callback;
					// unchecking paid below fires the paid listener with false, which it ignores.
					freecheck.setChecked(true);
					freecheck.setButtonDrawable(R.drawable.radio_red);
					negitiablerel.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
					paidcheck.setChecked(false);
					paidcheck.setButtonDrawable(R.drawable.radio_grey);
				}
			}
		});
		// Mirror of the free listener: choosing paid shows price and the negotiable row and
		// unchecks free.
		paidcheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					free_flag = false;
					paid_flag=true;
					paid_status="paid";
					paidcheck.setChecked(true);
					paidcheck.setButtonDrawable(R.drawable.radio_red);
					negitiablerel.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					freecheck.setChecked(false);
					freecheck.setButtonDrawable(R.drawable.radio_grey);
				}
			}
		});
		// Keeps negotiable_status in step with the check box; it only matters for paid listings
		// since the row is hidden for free ones.
		negotiablecheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					negotiable_status="yes";
					negotiablecheck.setChecked(true);
				}
				else {
					negotiable_status="no";
					negotiablecheck.setChecked(false);
				
				}
			}
		});

		// Opens the map screen with empty coordinates under request code 2; onActivityResult puts
		// the returned address into this view and stores the coordinates. Without granted
		// permissions only a message is shown.
		localitytext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (permission_flag.equals("1")) {
					Intent in = new Intent(AploadePhotoActivity.this,	MapActivity.class);
					in.putExtra("latitude", "");
					in.putExtra("longitude", "");
					startActivityForResult(in, 2);
				}else {
					String ab="Go to setting to allow permissions";
					Show_msg visb_class = new Show_msg(AploadePhotoActivity.this,ab);
					visb_class.show();
				}
			}
		});

		// Removes entries equal to firstbitmap from the static list, empties the slot and shows
		// the add tile again. Clearing the drawable is what marks the slot free, because
		// onActivityResult fills the first slot whose image view has no drawable.
		firstcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(firstbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				firstbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				firstrelative.setVisibility(View.GONE);
				firstcross.setVisibility(View.GONE);
				firstimage.setVisibility(View.GONE);
				firstimage.setImageDrawable(null);
				
			}
		});
		// Same clearing as the first slot, applied to the second; the add tile shown again is the
		// shared first one.
		secondcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(secondbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				secondbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				secondrelative.setVisibility(View.GONE);
				secondcross.setVisibility(View.GONE);
				secondimage.setVisibility(View.GONE);
				secondimage.setImageDrawable(null);
			}
		});
		// Same clearing as the first slot, applied to the third.
		thirdcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(thirdbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				thirdbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				thirdrelative.setVisibility(View.GONE);
				thirdcross.setVisibility(View.GONE);
				thirdimage.setVisibility(View.GONE);
				thirdimage.setImageDrawable(null);
			}
		});
		// Same clearing as the first slot, applied to the fourth.
		fourthcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(fourthbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				fourthbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				fourthrelative.setVisibility(View.GONE);
				fourthcross.setVisibility(View.GONE);
				fourthimage.setVisibility(View.GONE);
				fourthimage.setImageDrawable(null);
			}
		});
		// Same clearing as the first slot, applied to the fifth.
		fifthcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(fifthbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				fifthbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				fifthrelative.setVisibility(View.GONE);
				fifthcross.setVisibility(View.GONE);
				fifthimage.setVisibility(View.GONE);
				fifthimage.setImageDrawable(null);
			}
		});
		// Same clearing as the first slot, applied to the sixth.
		sixthcross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<upload_image_list1.size();i++) {
					 if(upload_image_list1.get(i).equals(sixthbitmap)) {
						 upload_image_list1.remove(i);
					}
				}
				sixthbitmap=null;
				firstaddphoto.setVisibility(View.VISIBLE);
				sixthrelative.setVisibility(View.GONE);
				sixthcross.setVisibility(View.GONE);
				sixthimage.setVisibility(View.GONE);
				sixthimage.setImageDrawable(null);
			}
		});

// Any touch on the back icon calls onBackPressed.
back.setOnTouchListener(new OnTouchListener() {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			onBackPressed();
		return false;
	}
});

// Decodes the file named by the launching intent's imagePath extra and shows it as the background
// of the imageget layout.
String path = getIntent().getStringExtra("imagePath");
bitmap = BitmapFactory.decodeFile(path);
background = new BitmapDrawable(bitmap);
imageget.setBackgroundDrawable(background);

// The category dialog lists every parsed category; picking one enables and resets the subcategory
// field.
category.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		popup1 = new CategoryPopupDialog(AploadePhotoActivity.this);
		popup1.setCanceledOnTouchOutside(true);
		popup1.setCancelable(true);
		popup1.show();
	}
});


// A title that begins with a space is wiped entirely, so a leading space cannot be typed; the
// setText call re-fires this method with empty text, which takes the else branch.
title.addTextChangedListener(new TextWatcher() {
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String str = s.toString();
		if (str.length() > 0 && str.startsWith(" ")) {
			Log.v("", "Cannot begin with space");
			title.setText("");
		} else {
			Log.v("", "Doesn't contain space, good to go!");
		}
	}

	public void afterTextChanged(Editable s) {
	}
});

// Same leading-space rule as the title, applied to the description.
discription.addTextChangedListener(new TextWatcher() {
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String str = s.toString();
		if (str.length() > 0 && str.startsWith(" ")) {
			Log.v("", "Cannot begin with space");
			discription.setText("");
		} else {
			Log.v("", "Doesn't contain space, good to go!");
		}
	}

	public void afterTextChanged(Editable s) {
	}
});
// Same leading-space rule as the title, applied to the price.
price.addTextChangedListener(new TextWatcher() {
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String str = s.toString();
		if (str.length() > 0 && str.startsWith(" ")) {
			Log.v("", "Cannot begin with space");
			price.setText("");
		} else {
			Log.v("", "Doesn't contain space, good to go!");
		}
	}

	public void afterTextChanged(Editable s) {
	}
});

imageget.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		categoryisopen = false;

	}
});
// userids comes from a different preferences file than user_id; postdata2 sends user_id.
sharedpreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
userids = sharedpreferences.getString(USERID, null);

// Done always starts at postdata, which checks the form before anything is sent.
done.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {

		postdata();

	}
});

// Enabled only after a state is picked, so the dialog can filter cities by state_id.
citytext.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		popup = new CityPopupDialog(AploadePhotoActivity.this);
		popup.setCanceledOnTouchOutside(true);
		popup.setCancelable(true);
		popup.show();

	}
});
// The state dialog shows all states; picking one resets the city field.
statetext.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		statepopup = new StatePopupDialog(AploadePhotoActivity.this);
		statepopup.setCanceledOnTouchOutside(true);
		statepopup.setCancelable(true);
		statepopup.show();

	}
});
// Enabled only after a category is picked, so the dialog can filter by category_id.
subcategory.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {

		popup2 = new SubCategoryPopupDialog(AploadePhotoActivity.this);
		popup2.setCanceledOnTouchOutside(true);
		popup2.setCancelable(true);
		popup2.show();

	}
});

}

/**
 * Decodes Base64 text into a Bitmap, storing it in the shared bitmap field as well as returning
 * it; any exception during decoding gives null.
 */
public Bitmap StringToBitMap(String encodedString) {
	try {
		bitmap = null;
		byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
		bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
				encodeByte.length);
		return bitmap;
	} catch (Exception e) {
		e.getMessage();
		return null;
	}
}

/**
 * Reads the form into fields, rebuilds upload_image_list from the six slots, then checks the
 * required fields in order: title, description, category, subcategory, state, city, locality,
 * type. It shows the message for the first one that is missing and goes on to innervalidations
 * only when all are present.
 */
private void postdata() {
	// Connectivity is sampled here, before validation; innervalidations uses this snapshot.
	network = networkConection();
	titals = title.getText().toString();
	discriptions = discription.getText().toString();
	categaries = category.getText().toString();
	state = statetext.getText().toString();
	city = citytext.getText().toString();
	locality = localitytext.getText().toString();
	subcategories = subcategory.getText().toString();
	// Cleared first so repeated Done presses do not add duplicates; with slots one and three
	// filled the list becomes first then third.
	upload_image_list.clear();
	if (firstbitmap!=null) {
		upload_image_list.add(firstbitmap);
	}
	if (secondbitmap!=null) {
		upload_image_list.add(secondbitmap);
	}
	if (thirdbitmap!=null) {
		upload_image_list.add(thirdbitmap);
	}
	if (fourthbitmap!=null) {
		upload_image_list.add(fourthbitmap);
	}
	if (fifthbitmap!=null) {
		upload_image_list.add(fifthbitmap);
	}
	if (sixthbitmap!=null) {
		upload_image_list.add(sixthbitmap);
	}
	if (!titals.isEmpty()) {
		if (discriptions.length() != 0) {
			if (categaries.length() != 0) {
				if (subcategories.length() != 0) {
					if (state.length() != 0) {
						if (city.length() != 0) {
							if (locality.length() != 0) {
								if (free_flag || paid_flag) {
									innervalidations();
								} else {
									String ab="Please Select Type";
									alert_show.show_errormsg(ab, AploadePhotoActivity.this);
								}
							} else {
								String ab="Please Select Locality";
								alert_show.show_errormsg(ab, AploadePhotoActivity.this);
							}
						} else {
							String ab="Please Select City";
							alert_show.show_errormsg(ab, AploadePhotoActivity.this);
						}
					} else {
						String ab="Please Select State";
						alert_show.show_errormsg(ab, AploadePhotoActivity.this);
					}
				} else {
					String ab="Please Enter SubCategory";
					alert_show.show_errormsg(ab, AploadePhotoActivity.this);
				}
			} else {
				String ab="Please Enter Category";
				alert_show.show_errormsg(ab, AploadePhotoActivity.this);
			}
		} else {
			// A missing description or title also puts focus back on that field and disables the
			// subcategory field until a category is picked again.
			discription.requestFocus();
			subcategory.setEnabled(false);
			String ab="Please Enter Description";
			alert_show.show_errormsg(ab, AploadePhotoActivity.this);
		}
	} else {
		String ab="Please Enter Title";
		alert_show.show_errormsg(ab, AploadePhotoActivity.this);
		title.requestFocus();
		subcategory.setEnabled(false);
	}
}

/**
 * For a free listing it needs at least one photo and a connection; for a paid one the price must
 * be non-empty and parse to a non-zero number before the same photo and connection checks run.
 * Photo presence is judged by the slot image views' drawables, not by upload_image_list.
 */
private void innervalidations() {
	prices = price.getText().toString();
	if (free_flag) {
		if (firstimage.getDrawable()==null && secondimage.getDrawable()==null && thirdimage.getDrawable()==null
				&& fourthimage.getDrawable()==null && fifthimage.getDrawable()==null && sixthimage.getDrawable()==null) {
			String ab="Please Select Atleast One Photo";
			alert_show.show_errormsg(ab, AploadePhotoActivity.this);

		}else {
			if (network == false) {
				String ab="Please Check Your Internet Connection";
				alert_show.show_errormsg(ab, AploadePhotoActivity.this);
			} else {
				postdata2();
			}
		}

	} else {
		if (paid_flag) {
			if (prices.length() != 0) {
				// A price that does not parse leaves p_int at 0.0, so "abc" gets the zero-price
				// message just like "0" or "0.00"; "12.5" parses to 12.5 and passes.
				Double p_int = 0.0;

				try {
					p_int = Double.parseDouble(prices);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (p_int != 0.0) {
					if (firstimage.getDrawable()==null && secondimage.getDrawable()==null && thirdimage.getDrawable()==null
							&& fourthimage.getDrawable()==null && fifthimage.getDrawable()==null && sixthimage.getDrawable()==null) {
						String ab="Please Select Atleast One Photo";
						alert_show.show_errormsg(ab, AploadePhotoActivity.this);

					}else {
						if (network == false) {
							String ab="Please Check Your Internet Connection";
							alert_show.show_errormsg(ab, AploadePhotoActivity.this);
						} else {
							postdata2();
						}
					}

				} else {
					String ab="Price Can Not be zero";
					alert_show.show_errormsg(ab, AploadePhotoActivity.this);
					
				}

			} else {
				String ab="Please Enter Price";
				alert_show.show_errormsg(ab, AploadePhotoActivity.this);

			}
		}
	}

}

/**
 ** Check Internet Connection Availability
 **
 */
private boolean networkConection()
{
	// Returns true only when an active network exists and reports itself connected; no active
	// network counts as offline.
	ConnectivityManager cm =
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	boolean	isConnected = activeNetwork != null &&
			activeNetwork.isConnected();

	return isConnected;
}



/**
 * Re-checks permissions, sets arraylist_flag in the english_login preferences, then offers camera,
 * gallery or cancel. If call_permission has just asked for permissions, the flag is still "0"
 * here, so the message shows and a later tap after granting opens the menu.
 */
private void setProfile() {
	call_permission();
	SharedPreferences pref = getSharedPreferences("english_login",
			MODE_PRIVATE);
	SharedPreferences.Editor editor = pref.edit();
	editor.putBoolean("arraylist_flag",true);
	editor.commit();
	if (permission_flag.equals("1")) {

		// The click handler matches these labels by text, so changing a label means changing the
		// equals checks too.
		final CharSequence[] items = { "Take Photo",
				"Choose from Gallery", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(
				AploadePhotoActivity.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					// Without an output file the camera app returns a small thumbnail in the
					// result's data extra, which onActivityResult reads under request code 3.
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 3);
				} else if (items[item].equals("Choose from Gallery")) {
			try {
				// Asks for several images at once through a custom pick action under request code
				// 4; if no app handles it, the exception from startActivityForResult is only
				// printed.
				Intent i = new Intent(
						"luminous.ACTION_MULTIPLE_PICK");
				startActivityForResult(i, 4);
			} catch (Exception e) {
				e.printStackTrace();
			}
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	} else {
		String ab="Go to setting to allow permissions";
		Show_msg visb_class = new Show_msg(AploadePhotoActivity.this,ab);
		visb_class.show();
	}

}

/**
 * Snapshots taken by postdata and read by innervalidations; postdata2 reads some of them again
 * just before sending.
 */
String categaries;
String discriptions;
String city;
String state;
String titals;
String prices;
String locality;
String subcategories;
boolean network;

/**
 * Routes by request code: 3 is the camera thumbnail, 4 is the multi-pick gallery's file paths, and
 * 2 is the map location. Codes 3 and 4 are handled only with a successful result, while code 2 is
 * handled whatever the result code is.
 */
@SuppressLint("NewApi")
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	super.onActivityResult(requestCode, resultCode, data);
	if (resultCode == RESULT_OK) {
		if (requestCode == 3) {
			// The thumbnail is JPEG-compressed at quality 90 and written to a timestamp-named file
			// in the external storage root, and that path is saved under selectedImagePath1 in the
			// default preferences.
			bitmap = (Bitmap) data.getExtras().get("data");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			File destination = new File(Environment.getExternalStorageDirectory(),
					System.currentTimeMillis() + ".jpg");
			SharedPreferences	 prefs = PreferenceManager.getDefaultSharedPreferences(AploadePhotoActivity.this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("selectedImagePath1",destination.toString());
			editor.commit();
			FileOutputStream fo = null;
			// The stream is closed in the try and again in finally; closing a FileOutputStream
			// that is already closed has no effect.
			try {
				destination.createNewFile();
				fo = new FileOutputStream(destination);
				fo.write(bytes.toByteArray());
				fo.close();

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (fo != null) {
					try {
						fo.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The photo goes into the first slot whose image view has no drawable: with slots one
			// to three filled and slot two cleared, the next photo fills slot two. When all six
			// are full the photo is not placed.
			if (firstimage.getDrawable()==null) {
				firstrelative.setVisibility(View.VISIBLE);
				firstcross.setVisibility(View.VISIBLE);
				firstimage.setImageBitmap(bitmap);
				firstimage.setVisibility(View.VISIBLE);
				firstbitmap=bitmap;
				upload_image_list1.add(firstbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());
			} else if (secondimage.getDrawable()== null) {
				secondrelative.setVisibility(View.VISIBLE);
				secondcross.setVisibility(View.VISIBLE);
				secondimage.setImageBitmap(bitmap);
				secondimage.setVisibility(View.VISIBLE);
				secondbitmap=bitmap;
				upload_image_list1.add(secondbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());

			} else if (thirdimage.getDrawable() == null) {
				thirdrelative.setVisibility(View.VISIBLE);
				thirdcross.setVisibility(View.VISIBLE);
				thirdimage.setImageBitmap(bitmap);
				thirdimage.setVisibility(View.VISIBLE);
				thirdbitmap=bitmap;
				upload_image_list1.add(thirdbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());
			} else if (fourthimage.getDrawable() == null) {
				fourthrelative.setVisibility(View.VISIBLE);
				fourthcross.setVisibility(View.VISIBLE);
				fourthimage.setImageBitmap(bitmap);
				fourthimage.setVisibility(View.VISIBLE);
				fourthbitmap=bitmap;
				upload_image_list1.add(fourthbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());
			} else if (fifthimage.getDrawable() == null) {
				fifthrelative.setVisibility(View.VISIBLE);
				fifthcross.setVisibility(View.VISIBLE);
				fifthimage.setImageBitmap(bitmap);
				fifthimage.setVisibility(View.VISIBLE);
				fifthbitmap=bitmap;
				upload_image_list1.add(fifthbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());
			} else if (sixthimage.getDrawable() == null) {
				sixthrelative.setVisibility(View.VISIBLE);
				sixthcross.setVisibility(View.VISIBLE);
				sixthimage.setImageBitmap(bitmap);
				sixthimage.setVisibility(View.VISIBLE);
				sixthbitmap=bitmap;
				upload_image_list1.add(sixthbitmap);
				Log.d("multiple arraylist", upload_image_list.toString());
			}
		} else if (requestCode == 4) {
			// all_path holds the picked file paths; a batch of seven or more is ignored without a
			// message. Paths beyond the number of free slots fall through the slot chain without
			// being placed.
			if (data != null) {
				String[] all_path = data.getStringArrayExtra("all_path");
				if(all_path.length<7){
					ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

					for (String string : all_path) {
						CustomGallery item = new CustomGallery();
						item.sdcardPath = string;
						BitmapFactory.Options options = new BitmapFactory.Options();
						// The first decode reads only width and height, so no pixels are allocated
						// while the sample size is chosen.
						options.inJustDecodeBounds = true;
						// read only the bounds to pick a sample size
						BitmapFactory.decodeFile(item.sdcardPath, options);
						//Set bitmap options to scale the image decode
						int scaledown = 1;
						// Doubles the sample size while halving once more would still leave both
						// sides at least 200 px. For 4000×3000 the checks give 2000/1500, 1000/750
						// and 500/375, then 250/187 stops, so the sample size is 8 and the image
						// decodes at 500×375.
						while (true) {
							if ((options.outWidth / scaledown / 2 < 200 || options.outHeight / scaledown / 2 < 200))
								break;
							scaledown *= 2;
						}
						options.inSampleSize = scaledown;
						options.inJustDecodeBounds = false;
						bitmap1 = BitmapFactory.decodeFile(item.sdcardPath, options);
						// A path that cannot be decoded is skipped and the next path is processed.
						if (bitmap1 == null) {
							continue;
						}
						try {

							// EXIF orientation 6 means the image must turn 90 degrees and 3 means
							// 180; any other value goes through exifToDegrees, which maps 8 to 270
							// and everything else, including a missing tag read as 0, to 0.
							ExifInterface exif = new ExifInterface(item.sdcardPath);
							int orientation = exif.getAttributeInt("Orientation", 0);

							switch (orientation) {
							case 6:
								// The upright copy is placed in the first free slot with the same
								// slot rule as camera photos.
								bitmap = rotateImage(bitmap1, 90);

								if (firstimage.getDrawable()==null) {
									firstrelative.setVisibility(View.VISIBLE);
									firstcross.setVisibility(View.VISIBLE);
									firstimage.setImageBitmap(bitmap);
									firstimage.setVisibility(View.VISIBLE);
									firstbitmap=bitmap;
									upload_image_list1.add(firstbitmap);
								} else if (secondimage.getDrawable()== null) {
									secondcross.setVisibility(View.VISIBLE);
									secondrelative.setVisibility(View.VISIBLE);
									secondimage.setImageBitmap(bitmap);
									secondimage.setVisibility(View.VISIBLE);
									secondbitmap=bitmap;
									upload_image_list1.add(secondbitmap);

								} else if (thirdimage.getDrawable() == null) {
									thirdrelative.setVisibility(View.VISIBLE);
									thirdcross.setVisibility(View.VISIBLE);
									thirdimage.setImageBitmap(bitmap);
									thirdimage.setVisibility(View.VISIBLE);
									thirdbitmap=bitmap;
									upload_image_list1.add(thirdbitmap);
								} else if (fourthimage.getDrawable() == null) {
									fourthrelative.setVisibility(View.VISIBLE);
									fourthcross.setVisibility(View.VISIBLE);
									fourthimage.setImageBitmap(bitmap);
									fourthimage.setVisibility(View.VISIBLE);
									fourthbitmap=bitmap;
									upload_image_list1.add(fourthbitmap);
								} else if (fifthimage.getDrawable() == null) {
									fifthrelative.setVisibility(View.VISIBLE);
									fifthcross.setVisibility(View.VISIBLE);
									fifthimage.setImageBitmap(bitmap);
									fifthimage.setVisibility(View.VISIBLE);
									fifthbitmap=bitmap;
									upload_image_list1.add(fifthbitmap);
								} else if (sixthimage.getDrawable() == null) {
									sixthrelative.setVisibility(View.VISIBLE);
									sixthcross.setVisibility(View.VISIBLE);
									sixthimage.setImageBitmap(bitmap);
									sixthimage.setVisibility(View.VISIBLE);
									firstaddphoto.setVisibility(View.GONE);
									sixthbitmap=bitmap;
									upload_image_list1.add(sixthbitmap);
								}

								break;
							case 3:
								// Upside-down photos are turned 180 degrees before being placed in
								// the first free slot.
								bitmap = rotateImage(bitmap1, 180);

								if (firstimage.getDrawable()==null) {
									firstrelative.setVisibility(View.VISIBLE);
									firstcross.setVisibility(View.VISIBLE);
									firstimage.setImageBitmap(bitmap);
									firstimage.setVisibility(View.VISIBLE);
									firstbitmap=bitmap;
									upload_image_list1.add(firstbitmap);
								} else if (secondimage.getDrawable()== null) {
									secondcross.setVisibility(View.VISIBLE);
									secondrelative.setVisibility(View.VISIBLE);
									secondimage.setImageBitmap(bitmap);
									secondimage.setVisibility(View.VISIBLE);
									secondbitmap=bitmap;
									upload_image_list1.add(secondbitmap);

								} else if (thirdimage.getDrawable() == null) {
									thirdcross.setVisibility(View.VISIBLE);
									thirdrelative.setVisibility(View.VISIBLE);
									thirdimage.setImageBitmap(bitmap);
									thirdimage.setVisibility(View.VISIBLE);
									thirdbitmap=bitmap;
									upload_image_list1.add(thirdbitmap);
								} else if (fourthimage.getDrawable() == null) {
									fourthcross.setVisibility(View.VISIBLE);
									fourthrelative.setVisibility(View.VISIBLE);
									fourthimage.setImageBitmap(bitmap);
									fourthimage.setVisibility(View.VISIBLE);
									fourthbitmap=bitmap;
									upload_image_list1.add(fourthbitmap);
								} else if (fifthimage.getDrawable() == null) {
									fifthrelative.setVisibility(View.VISIBLE);
									fifthcross.setVisibility(View.VISIBLE);
									fifthimage.setImageBitmap(bitmap);
									fifthimage.setVisibility(View.VISIBLE);
									fifthbitmap=bitmap;
									upload_image_list1.add(fifthbitmap);
								} else if (sixthimage.getDrawable() == null) {
									sixthrelative.setVisibility(View.VISIBLE);
									sixthcross.setVisibility(View.VISIBLE);
									sixthimage.setImageBitmap(bitmap);
									sixthimage.setVisibility(View.VISIBLE);
									sixthbitmap=bitmap;
									upload_image_list1.add(sixthbitmap);
								}

								break;
							default:
								// Covers the remaining orientations; with 0 degrees the rotation
								// leaves the picture as it is.
								bitmap = rotateImage(bitmap1, exifToDegrees(orientation));

								if (firstimage.getDrawable()==null) {
									firstrelative.setVisibility(View.VISIBLE);
									firstcross.setVisibility(View.VISIBLE);
									firstimage.setImageBitmap(bitmap);
									firstimage.setVisibility(View.VISIBLE);
									firstbitmap=bitmap;
									upload_image_list1.add(firstbitmap);
								} else if (secondimage.getDrawable()== null) {
									secondrelative.setVisibility(View.VISIBLE);
									secondcross.setVisibility(View.VISIBLE);
									secondimage.setImageBitmap(bitmap);
									secondimage.setVisibility(View.VISIBLE);
									secondbitmap=bitmap;
									upload_image_list1.add(secondbitmap);

								} else if (thirdimage.getDrawable() == null) {
									thirdrelative.setVisibility(View.VISIBLE);
									thirdcross.setVisibility(View.VISIBLE);
									thirdimage.setImageBitmap(bitmap);
									thirdimage.setVisibility(View.VISIBLE);
									thirdbitmap=bitmap;
									upload_image_list1.add(thirdbitmap);
								} else if (fourthimage.getDrawable() == null) {
									fourthrelative.setVisibility(View.VISIBLE);
									fourthcross.setVisibility(View.VISIBLE);
									fourthimage.setImageBitmap(bitmap);
									fourthimage.setVisibility(View.VISIBLE);
									fourthbitmap=bitmap;
									upload_image_list1.add(fourthbitmap);
								} else if (fifthimage.getDrawable() == null) {
									fifthrelative.setVisibility(View.VISIBLE);
									fifthcross.setVisibility(View.VISIBLE);
									fifthimage.setImageBitmap(bitmap);
									fifthimage.setVisibility(View.VISIBLE);
									fifthbitmap=bitmap;
									upload_image_list1.add(fifthbitmap);
								} else if (sixthimage.getDrawable() == null) {
									sixthrelative.setVisibility(View.VISIBLE);
									sixthcross.setVisibility(View.VISIBLE);
									sixthimage.setImageBitmap(bitmap);
									sixthimage.setVisibility(View.VISIBLE);
									sixthbitmap=bitmap;
									upload_image_list1.add(sixthbitmap);
								}

								break;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}

			}
		}
	}else if(requestCode == 2){

		 // The map screen returns the address under Share_address and the coordinates as strings
		 // under lati and longi.
		 String location = data.getStringExtra(Share_address);
		localitytext.setText(location);
		latitude = data.getStringExtra("lati");
		longitude = data.getStringExtra("longi");

	}
	
}

/**
 * Writes the bitmap as a quality-100 JPEG into a folder named after app_name on external storage
 * when it is mounted, otherwise into the app's external pictures folder. It records the file in
 * temp_path and returns the absolute path, or null if any step throws.
 */
private String saveGalaryImageOnLitkat(Bitmap bitmap){

	try {
		File cacheDir;

		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), this.getResources()
					.getString(R.string.app_name));
		else
			cacheDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		if (!cacheDir.exists())
			cacheDir.mkdirs();
		String filename = System.currentTimeMillis() + ".jpg";
		File file = new File(cacheDir, filename);

		temp_path = file.getAbsoluteFile();
		file.createNewFile();

		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return file.getAbsolutePath();
	} catch (Exception e) {
		e.printStackTrace();
		try {
			return null;
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	return null;
}

/**
 * Returns a new bitmap rotated by angle degrees; createBitmap sizes the result to the rotated
 * bounds, so a 500×375 source turned 90 degrees comes back 375×500. Passing true filters the
 * pixels while transforming.
 */
public static Bitmap rotateImage(Bitmap source, float angle){
	Matrix matrix = new Matrix();
	matrix.postRotate(angle);
	Bitmap retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

	return retVal;
}

/**
 * Maps the three rotating EXIF orientation values to 90, 180 or 270 degrees and everything else to
 * 0.
 */
private static int exifToDegrees(int exifOrientation) {
	if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
	return 0;
}

/**
 * Sets the flag to "1" only when the answer to PERMISSION_ALL is non-empty and every entry is
 * granted; an empty result, as from an interrupted request, counts as a denial.
 */
@SuppressLint("Override")
@Override
public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
	switch (requestCode) {
	case PERMISSION_ALL:

		if (grantResults.length > 0
				&& allGranted(grantResults)){
			permission_flag = "1";
		}else{
			permission_flag = "0";
		}
		break;
	}
}

/**
 * Returns true for an empty array, so callers must check the length themselves, as
 * onRequestPermissionsResult does.
 */
static boolean allGranted(int[] grantResults) {
	for (int result : grantResults) {
		if (result != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
	}
	return true;
}

/**
 * Checks all five permissions; when each is granted the flag becomes "1" at once, otherwise all
 * five are requested together and the answer arrives later in onRequestPermissionsResult. The flag
 * is never set back to "0" here.
 */
private void call_permission() {
	// Check if all permissions are already available.
	if (ContextCompat.checkSelfPermission(AploadePhotoActivity.this,
			Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
			&& ContextCompat.checkSelfPermission(AploadePhotoActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
			&& ContextCompat.checkSelfPermission(AploadePhotoActivity.this,
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
			&& ContextCompat.checkSelfPermission(AploadePhotoActivity.this,
							Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
			&& ContextCompat.checkSelfPermission(AploadePhotoActivity.this,
									Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
		// All permissions have been granted.
		permission_flag = "1";
	} else {
		// Permissions have not been granted yet. Request them directly.
		ActivityCompat.requestPermissions(AploadePhotoActivity.this,
				permissions, PERMISSION_ALL);
	}
}



/**
 * Shows a progress indicator, re-reads the text fields, then in a background task sends the ids,
 * statuses and one image part per photo, keeping the parsed reply in jsonObject. onPostExecute
 * runs on the main thread: success "true" opens a dialog that leads to Successpage, another value
 * shows the server's msg, and no reply asks the user to retry.
 */
private void postdata2() {

	final ProgressHUD mProgressHUD = ProgressHUD.show(this,	"Loading...", true, true);
	titals = title.getText().toString();
	discriptions = discription.getText().toString();
	categaries = category.getText().toString();
	locality = localitytext.getText().toString();
	prices = price.getText().toString();

	AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

		protected String doInBackground(Void... v) {

			try {
				HttpClient client = new HttpClient(LOGIN_URL);
				client.connectForMultipart();

				// latitude and longitude come from the map result, and the category, subcategory,
				// state and city ids come from the selection dialogs.
				client.addFormPart("user_id", user_id);
				client.addFormPart("title", titals);
				client.addFormPart("category_id", category_id);
				client.addFormPart("subcategory_id", subcategory_id);
				client.addFormPart("description", discriptions);
				client.addFormPart("price", prices);
				client.addFormPart("address",locality);
				client.addFormPart("state_id", state_id);
				client.addFormPart("latitude", latitude);
				client.addFormPart("longitude", longitude);
				client.addFormPart("free_paid", paid_status);
				client.addFormPart("city_id", city_id);
				client.addFormPart("negotiable", negotiable_status);

				// Each photo is encoded as lossless PNG, where the quality argument is ignored,
				// and added in slot order under the repeated field name image[].
				if (!(upload_image_list.size() == 0)) {
					for (int i = 0; i < upload_image_list.size(); i++) {

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						upload_image_list.get(i).compress(Bitmap.CompressFormat.PNG,
								100, baos);

						client.addFilePart("image[]", "name.png",
								baos.toByteArray());
						Log.d("bitmaptag", String.valueOf(i) + "-");
					}

				}

				client.finishMultipart();
				// Any exception is printed and this run assigns nothing to jsonObject;
				// onPostExecute treats a null value as no reply.
				jsonObject = client.getResponse();
				Log.d("Respoce", jsonObject.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (jsonObject != null) {
				try {
					String success = jsonObject.getString("success");

					String msg = jsonObject.getString("msg");

					// Only the exact string "true" counts as success; any other value shows the
					// server's msg text.
					if (success.equals("true")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								AploadePhotoActivity.this);

						builder.setTitle("MARKETPLACE")
						// set message
						.setMessage("Product Posted Successfully")
						// set cancelable to false
						.setCancelable(false)
						// set positive button
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

								// Empties the static photo list, then opens Successpage with
								// NEW_TASK and CLEAR_TOP.
								upload_image_list1.clear();
								Intent in = new Intent(
										AploadePhotoActivity.this,
										Successpage.class);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(in);
							}

						});

						AlertDialog alert = builder.create();

						alert.show();


					} else {
						String ab=msg;
						Alert_show.show_errormsg(ab, AploadePhotoActivity.this);

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A reply without success or msg throws JSONException; the progress is
					// dismissed here and again after the if.
					mProgressHUD.dismiss();
				}
			} else {
				String ab="Please try again after some time";
				Alert_show.show_infomsg(ab, AploadePhotoActivity.this);

			}
			mProgressHUD.dismiss();
		}
	};
	task.execute();
}


/**
 * Shows one row per category name; the count comes from the id list, so the id and name lists must
 * have equal length. Each call inflates a fresh row without reusing convertView, and getItem
 * returns the position, which callers use to index the lists.
 */
public class Category_view_adapter extends BaseAdapter {
	Context context;
	ArrayList<String> city_id_list;
	ArrayList<String> city_name_list;
	LayoutInflater inflater = null;

	public Category_view_adapter(Context context, ArrayList<String> dataList,
			ArrayList<String> nameList) {
		this.context = context;
		city_id_list = dataList;
		city_name_list = nameList;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_list, null);
		holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
		holder.cityname.setText(city_name_list.get(position));

		return rowView;
	}

	public class ViewHolder {
		TextView cityname;
	}

	public class Holder {

		TextView tv;

		ImageView img;

	}

}

/**
 * Parses the JSON in the data field: each state_record entry adds one state and all of its cities,
 * and each categoryrecord entry adds one category plus its subcategories. A success other than
 * "true" shows "No data found"; a parse error is printed and stops parsing, keeping whatever was
 * already added.
 */
private void getCity(String data2) {
	// Only the state and city lists are cleared here; the category and subcategory lists are only
	// appended to.
	city_id_arr.clear();
	city_name_arr.clear();
	city_state_id_list.clear();
	state_id_list.clear();
	state_name_list.clear();

	try {

		JSONObject jsonObject = new JSONObject(data);
		String success = jsonObject.getString("success");
		if (success.equals("true")) {

			JSONArray statearray = jsonObject.getJSONArray("state_record");
			for (int i = 0; i < statearray.length(); i++) {
				JSONObject statejson = (JSONObject) statearray.get(i);
				String state_id = statejson.getString("state_id");
				String state_name = statejson.getString("state_name");
				JSONArray cityArray = statejson.getJSONArray("city_record");
				Log.d("json arry", cityArray.toString());

				for (int j = 0; j < cityArray.length(); j++) {

					JSONObject cityjson = (JSONObject) cityArray.get(j);
					String city_id = cityjson.getString("city_id");
					String city_name = cityjson.getString("city_name");
					String city_state_id = cityjson.getString("state_id");
					city_id_arr.add(city_id);
					city_name_arr.add(city_name);
					city_state_id_list.add(city_state_id);

				}
				// A state is added after its cities, so state and city indexes are independent and
				// are joined only through the state id.
				state_id_list.add(state_id);
				state_name_list.add(state_name);
			}

			JSONArray categoryArray = jsonObject.getJSONArray("categoryrecord");

			for (int k = 0; k < categoryArray.length(); k++) {
				JSONObject categoryjson = (JSONObject) categoryArray.get(k);

				String category_id = categoryjson.getString("category_id");
				String category_image = categoryjson
						.getString("categoryimage");
				// Names are lower-cased and then given an upper-case first letter, so "HOME DECOR"
				// becomes "Home decor"; an empty category name is kept as it is.
				String category_name = categoryjson.getString("category")
						.toLowerCase();
				String category_name_final = category_name.isEmpty() ? category_name : category_name.substring(0, 1)
						.toUpperCase()
						+ category_name.substring(1, category_name.length());

				JSONArray subcategoryArray = categoryjson
						.getJSONArray("subcategory_data");

				for (int l = 0; l < subcategoryArray.length(); l++) {
					JSONObject subcategoryjson = (JSONObject) subcategoryArray
							.get(l);
					String subcategory_id = subcategoryjson
							.getString("subcategory_id");
					String subcategory_image = subcategoryjson
							.getString("subcategoryimage");
					String subcategory_name = subcategoryjson
							.getString("subcategory");
					String subcategory_category_id = subcategoryjson
							.getString("category_id");
					// Subcategory names get the same casing as category names, so "mobile PHONES"
					// becomes "Mobile phones".
					String subcategory_name_final = subcategory_name
							.toLowerCase();
					subcategory_name_final = subcategory_name_final.substring(0,
							1).toUpperCase()
							+ subcategory_name_final.substring(1,
									subcategory_name_final.length());
					System.out.println(category_name_final);
					subcategory_category_id_list.add(subcategory_category_id);
					subcategory_id_list.add(subcategory_id);
					subcategory_image_list.add(subcategory_image);
					subcategory_name_list.add(subcategory_name_final);
				}
				category_id_list.add(category_id);
				category_image_list.add(category_image);
				category_name_list.add(category_name_final);
				Log.d("category arraylist", category_name_list.toString());
			}

		} else {
			String ab="No data found";
			show_errormsg(ab);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Shows ab in a non-cancelable alert; getCity uses it when the stored reply does not report
 * success.
 */
protected void show_errormsg(String ab) {

	AlertDialog.Builder builder = new AlertDialog.Builder(
			AploadePhotoActivity.this);
	builder.setTitle("Olx");
	builder.setMessage(ab);
	builder.setIcon(R.drawable.menu_cancel);
	builder.setCancelable(false);

	final AlertDialog alertDialog = builder.create();
	alertDialog.show();
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(
				DialogInterface dialog, int which) {
			alertDialog.dismiss();

		}
	});

	builder.show();
}


/**
 * Shows one row per subcategory name from the filtered lists and takes its count from the name
 * list; only the id and name lists are passed in, so the image and category-id fields stay null.
 */
public class SubCategory_view_adapter extends BaseAdapter {
	Context context;
	ArrayList<String> subcategory_id_arr;
	ArrayList<String> subcategory_image_arr;
	ArrayList<String> subcategory_name_arr;
	ArrayList<String> subcategory_category_id_arr;
	LayoutInflater inflater = null;

	public SubCategory_view_adapter(Context context,
			ArrayList<String> subcategory_id_list,
			ArrayList<String> subcategory_name_list) {
		this.context = context;
		subcategory_id_arr = subcategory_id_list;
		subcategory_name_arr = subcategory_name_list;
	}

	@Override
	public int getCount() {
		return subcategory_name_arr.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_list, null);
		holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
		holder.cityname.setText(subcategory_name_arr.get(position));

		return rowView;
	}

	public class ViewHolder {
		TextView cityname;
	}

	public class Holder {

		TextView tv;

		ImageView img;

	}

}


/**
 * Row adapter used by CityPopupDialog for the filtered city lists; the count comes from the id
 * list, so both lists must have equal length.
 */
public class List_view_adapter extends BaseAdapter {
	Context context;
	ArrayList<String> city_id_list;
	ArrayList<String> city_name_list;
	LayoutInflater inflater = null;

	public List_view_adapter(Context context, ArrayList<String> dataList,
			ArrayList<String> nameList) {
		this.context = context;
		city_id_list = dataList;
		city_name_list = nameList;

	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_list, null);
		holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
		holder.cityname.setText(city_name_list.get(position));

		return rowView;
	}

	public class ViewHolder {
		TextView cityname;
	}

	public class Holder {
		ImageView img;
		TextView tv;
	}

}

/**
 * Row adapter used by StatePopupDialog for the full state lists.
 */
public class StateAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> city_id_list;
	ArrayList<String> city_name_list;
	LayoutInflater inflater = null;

	public StateAdapter(Context context, ArrayList<String> dataList,
			ArrayList<String> nameList) {
		this.context = context;
		city_id_list = dataList;
		city_name_list = nameList;

	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_list, null);
		holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
		holder.cityname.setText(city_name_list.get(position));

		return rowView;
	}

	public class ViewHolder {
		TextView cityname;
	}

	public class Holder {
		ImageView img;
		TextView tv;
	}

}

/**
 * Lists only the cities whose state id equals state_id, filtered again each time the dialog is
 * created; picking one sets the city text and city_id, enables locality and dismisses through the
 * activity's popup field. state_id is set before this opens because the city field stays disabled
 * until a state is picked.
 */
public final class CityPopupDialog extends Dialog {

	public Activity a;
	public Dialog d;
	ImageView popup_image;
	String image;

	public CityPopupDialog(Activity a) {
		super(a);
		this.a = a;
		this.image = image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_spinner);
		// Reassigns the activity's shared list field, so after any dialog opens it points at that
		// dialog's ListView.
		list = (ListView) findViewById(R.id.list);
		new_city_id_arr.clear();
		new_city_name_arr.clear();
		for (int i = 0; i < city_state_id_list.size(); i++) {
			if (state_id.equals(city_state_id_list.get(i))) {
				new_city_id_arr.add(city_id_arr.get(i));
				new_city_name_arr.add(city_name_arr.get(i));

			}
		}

		adapter = new List_view_adapter(a, new_city_id_arr, new_city_name_arr);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v,
					final int position, final long id) {

				citytext.setText(new_city_name_arr.get(position));
				city_id = new_city_id_arr.get(position);
				localitytext.setEnabled(true);
				popup.dismiss();

			}
		});

	}
}


/**
 * Picking a state sets state_id, clears the filtered city lists and the city text, and enables the
 * city field, so no city of a previous state stays on screen.
 */
public final class StatePopupDialog extends Dialog {

	public Activity a;
	public Dialog d;
	ImageView popup_image;
	String image;

	public StatePopupDialog(Activity a) {
		super(a);
		this.a = a;
		this.image = image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_spinner);
		list = (ListView) findViewById(R.id.list);

		stateadapter = new StateAdapter(a, state_id_list, state_name_list);
		list.setAdapter(stateadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v,
					final int position, final long id) {

				statetext.setText(state_name_list.get(position));
				state_id = state_id_list.get(position);
				new_city_id_arr.clear();
				new_city_name_arr.clear();
				citytext.setText("");
				citytext.setEnabled(true);
				statepopup.dismiss();

			}
		});

	}
}

/**
 * Picking a category sets category_id, clears the filtered subcategory lists and the subcategory
 * text, and enables the subcategory field.
 */
public final class CategoryPopupDialog extends Dialog {

	public Activity a;
	public Dialog d;
	ImageView popup_image;
	String image;

	public CategoryPopupDialog(Activity a) {
		super(a);
		this.a = a;
		this.image = image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_spinner);
		list = (ListView) findViewById(R.id.list);

		adapter1 = new Category_view_adapter(a, category_id_list,
				category_name_list);
		list.setAdapter(adapter1);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v,
					final int position, final long id) {
				category.setText(category_name_list.get(position));
				category_id = category_id_list.get(position);
				new_subcategory_id_list.clear();
				new_subcategory_name_list.clear();
				subcategory.setText("");
				subcategory.setEnabled(true);
				popup1.dismiss();

			}
		});

	}
}

/**
 * Lists only the subcategories whose category id equals category_id; the subcategory field is
 * enabled only by the category dialog, so category_id is set by the time this opens. Picking a row
 * sets the subcategory text and subcategory_id.
 */
public final class SubCategoryPopupDialog extends Dialog {

	public Activity a;
	public Dialog d;
	ImageView popup_image;
	String image;

	public SubCategoryPopupDialog(Activity a) {
		super(a);
		this.a = a;
		this.image = image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_spinner);
		list = (ListView) findViewById(R.id.list);

		new_subcategory_id_list.clear();
		new_subcategory_name_list.clear();
		for (int i = 0; i < subcategory_category_id_list.size(); i++) {
			if (category_id.equals(subcategory_category_id_list.get(i))) {
				new_subcategory_id_list.add(subcategory_id_list.get(i));
				new_subcategory_name_list.add(subcategory_name_list.get(i));
			}
		}

		adapter2 = new SubCategory_view_adapter(a, new_subcategory_id_list,
				new_subcategory_name_list);
		list.setAdapter(adapter2);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v,
					final int position, final long id) {
				subcategory.setText(new_subcategory_name_list.get(position));
				subcategory_id = new_subcategory_id_list.get(position);
				popup2.dismiss();

			}
		});

	}
}
}
