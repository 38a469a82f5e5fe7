/*
 * Edits an existing product listing. Extras from the opening intent prefill the form, and the form
 * covers title, description, category and subcategory, state and city, a map-picked locality, free
 * or paid with an optional negotiable price, and up to six photos; Done sends everything to a web
 * endpoint as one multipart request. onCreate parses the cached JSON in the "login" preferences
 * into parallel id and name lists. The state, city, category and subcategory popups read those
 * lists and filter them by the currently selected state_id or category_id. Existing photos load
 * from URLs into six fixed slots, and getBitmap later snapshots those views into the slot bitmap
 * fields. The Done path runs postdata, then innervalidations, then postdata2 after a 5000 ms
 * delay, and postdata2 uploads whatever slot bitmaps are non-null at that moment.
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
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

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

public class Update_product extends Activity {
    ImageView firstimage,secondimage,thirdimage,fourthimage,fifthimage,sixthimage,back,firstcross,secondcross,thirdcross,fourthcross,fifthcross,sixthcross;
    /**
     * Each of the six photo slots has an ImageView, a cross that clears it and a container layout
     * that is shown while the slot is filled. Only firstaddphoto gets a click listener; it opens
     * the photo picker, and the new image goes into whichever slot is empty first.
     */
    RelativeLayout firstaddphoto,secondaddphoto,thirdaddphoto,fourthaddphoto,fifthaddphoto,sixthaddphoto,firstrelative,secondrelative,thirdrelative,fourthrelative,fifthrelative,sixthrelative;
    private final int COMPRESS = 100;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String PIC = "idpic";
    public static final String USERID = "userid";
    public static final String KEYcategory_id = "category_id";
    public static final String KEYprice = "price";
    public static final String KEYdescription = "description";
    public static final String KEYtitle = "title";
    public static final String KEYuser_id = "user_id";
    public static final String KEYimage = "image";
    public static final String KEYlat = "lat";
    public static final String KEYlong = "long";
    public static final String KEYlocation = "location";
    public static final String Share_address = "address";
    /**
     * Endpoint that postdata2 opens with HttpClient.connectForMultipart and fills with the form
     * parts and image files of the update.
     */
    public static final String LOGIN_URL = "http://classifieds.example/webservice/update_product.php";
    private static final String url = "http://classifieds.example/webservice/home.php";
    JSONArray users;
    RelativeLayout negitiablerel,backrel;
    LinearLayout lautmap,imageget,include,include2;
    JSONObject jsonObject;
    EditText  discription,price;
    TextView statetext;
    TextView localitytext,citytext, category, subcategory;
    ImageButton cross;
    Bundle bundle;
    String[] arraycetegoryname = null;
    String[] arraycetegoryid = null;
    /**
     * onCreate loads these from the intent extras. postdata and postdata2 later overwrite the text
     * values from the views. The ids category_id, subcategory_id, city_id and state_id change only
     * when an item is picked in a popup, and it is these ids, not the shown names, that go to the
     * server.
     */
    String titals,discriptions,prices,category_id,city_id,subcategory_id,subcategories,categaries,product_id,latitude,longitude,address,city,locality,state_id,state,data;

    boolean categoryisopen = false;
    String categorylist,categoryidstring;
    String usdlist;
    String priceconcannet;
    SharedPreferences sharedpreferences;
    String userids;
    List<String> imagesEncodedList;
    /**
     * Delay in milliseconds before getBitmap draws each loaded ImageView into a bitmap. The Done
     * path waits 5000 ms, which is longer than this.
     */
    private int SPLASH_TIME_OUT = 3000;
    /**
     * bitmap holds the latest camera or gallery image after any rotation. bitmap1 holds the
     * downsampled gallery decode before it is rotated.
     */
    Bitmap bitmap,bitmap1;
    String msg, success, images, imageEncoded;
    String[] usdarray = {"USD", "INR", "EUR"};
    ListView listView,list,listview2;
    CategoryPopupDialog popup1;
    SubCategoryPopupDialog popup2;
    CityPopupDialog popup;
    StatePopupDialog statepopup;
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    Bitmap getbitmap;
    String lagitudes, letitudes;
    double lati,longi;

    EditText title;
    Button done,cancelbutton;
    String user_id,description;
    ProgressDialog pDialog2;
    BitmapDrawable background;
    String image_product_id,product_image_id;
    /**
     * Per-slot upload images. A non-null value means the slot holds an image that postdata2 will
     * send, in slot order from first to sixth. A cross handler sets its slot back to null.
     */
    Bitmap firstbitmap = null, secondbitmap = null, thirdbitmap = null, fourthbitmap = null, fifthbitmap = null, sixthbitmap = null;
    /**
     * A static list, so it outlives a single activity instance; onCreate clears it for that
     * reason. Entries are added on each capture, gallery pick and snapshot, and a cross removes
     * them by reference. postdata2 builds the upload from the slot fields, not from this list.
     */
    public static ArrayList<Bitmap> upload_image_list1 = new ArrayList<Bitmap>();

    /**
     * Parallel category lists filled by getCity. The same index refers to the same category in
     * each list, and the category adapter relies on that.
     */
    ArrayList<String> category_id_list = new ArrayList<String>();
    ArrayList<String> category_name_list = new ArrayList<String>();
    ArrayList<String> category_image_list = new ArrayList<String>();
    ArrayList<Bitmap> upload_image_list = new ArrayList<Bitmap>();
    ProgressHUD mProgressHUD;

    //============================Subcategory Arraylist===================================================
    ArrayList<String> subcategory_id_list = new ArrayList<String>();
    /**
     * The subcategories of every category, flattened into one set of parallel lists.
     * subcategory_category_id_list holds each entry's parent category id, and the new_ lists hold
     * the subset shown for the current category_id.
     */
    ArrayList<String> subcategory_name_list = new ArrayList<String>();
    ArrayList<String> subcategory_image_list = new ArrayList<String>();
    ArrayList<String> subcategory_category_id_list = new ArrayList<String>();
    ArrayList<String> new_subcategory_id_list = new ArrayList<String>();
    ArrayList<String> new_subcategory_name_list = new ArrayList<String>();

    //=============================city arraylist=======================================================
    ArrayList<String> city_id_arr = new ArrayList<String>();
    /**
     * Cities of every state, flattened; city_state_id_list gives each city's parent state. The
     * state lists have one entry per state, and the new_ city lists hold the cities of the current
     * state_id.
     */
    ArrayList<String> city_name_arr = new ArrayList<String>();
    ArrayList<String> city_state_id_list = new ArrayList<String>();
    ArrayList<String> state_id_list = new ArrayList<String>();
    ArrayList<String> state_name_list = new ArrayList<String>();
    ArrayList<String> new_city_id_arr = new ArrayList<String>();
    ArrayList<String> new_city_name_arr = new ArrayList<String>();
    /**
     * URLs of the product's existing photos, taken from the intent. Index 0 maps to the first
     * slot, index 5 to the sixth.
     */
    ArrayList<String> multiple_images=new ArrayList<String>();


    boolean isGPSEnabled = false;
    private File temp_path;
    List_view_adapter adapter;
    Category_view_adapter adapter1;
    SubCategory_view_adapter adapter2;
    StateAdapter stateadapter;
    /**
     * Set to "1" only when call_permission finds all five permissions granted or the permission
     * result reports them all granted. The photo picker and the map screen both check it before
     * opening.
     */
    String permission_flag = "0";


    /**
     * Requested together under request code 1, which onRequestPermissionsResult handles.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE};
    boolean network;
    CheckBox freecheck, paidcheck, negotiablecheck;
    boolean free_flag = false, paid_flag = false;
    /**
     * -1 is also the value of Activity.RESULT_OK, so comparisons in onActivityResult behave the
     * same as with the platform constant.
     */
    private static final int RESULT_OK = -1;
    /**
     * These strings go to the server as free_paid and negotiable, and the checkbox handlers keep
     * them current. onCreate overwrites both initial values with intent extras.
     */
    String paid_status = "", negotiable_status = "no";
    public Update_product() {
        // Required empty public constructor
    }
    Alert_show alert_show=new Alert_show();

    /**
     * onCreate must call getCity before any popup can open, because the popups read the lists it
     * fills. Checkbox listeners are attached after the saved free/paid and negotiable state is
     * restored, so restoring it does not run the handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_product);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The "login" preferences supply user_id, which is sent with the update, and "data", the
        // cached server response that getCity parses into the lookup lists.
        SharedPreferences mSharedPreference = getSharedPreferences("login", Context.MODE_PRIVATE);
        user_id = mSharedPreference.getString("user_id", "");
        data=mSharedPreference.getString("data","");

        // Every piece of prefilled content comes from these extras. The ids among them are sent
        // back unchanged unless the user picks something else in a popup.
        Intent in=getIntent();
        product_id=in.getStringExtra("product_id");
        titals=in.getStringExtra("product_name");
        discriptions=in.getStringExtra("product_description");
        prices=in.getStringExtra("product_price");
        category_id=in.getStringExtra("product_category_id");
        image_product_id=in.getStringExtra("image_product_id");
        product_image_id=in.getStringExtra("product_image_id");
        city=in.getStringExtra("location");
        city_id=in.getStringExtra("city_id");
        subcategory_id=in.getStringExtra("subcategory_id");
        subcategories=in.getStringExtra("subcategory_name");
        categaries=in.getStringExtra("category_name");
        paid_status=in.getStringExtra("free_paid");

        latitude=in.getStringExtra("latitude");
        longitude=in.getStringExtra("longitude");
        address=in.getStringExtra("address");
        state_id=in.getStringExtra("state_id");
        state=in.getStringExtra("state_name");
        negotiable_status=in.getStringExtra("negotiable");
        multiple_images=in.getStringArrayListExtra("product_image_list");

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
        negitiablerel=(RelativeLayout)findViewById(R.id.negotiablerel);

        freecheck = (CheckBox) findViewById(R.id.freecheck);
        paidcheck = (CheckBox) findViewById(R.id.paidcheck);
        negotiablecheck=(CheckBox)findViewById(R.id.negotiablecheck);

        /*relative layout and cross ,add photo*/
        firstimage = (ImageView) findViewById(R.id.firstimage);
        // The ImageView, add layout, container and cross references of the six slots are looked up
        // here and used by the cross handlers and onActivityResult.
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

        cancelbutton = (Button) findViewById(R.id.cancelbutton);

        // If any permission is missing, the request dialog answers asynchronously. Until then
        // permission_flag stays "0", so the picker and the map show the settings message.
        call_permission();
        /*================================get current location =========================================    */
        GPSTracker gps;
        // Reads the current position into lati and longi when GPSTracker can supply it; otherwise
        // the tracker's settings prompt is shown.
        gps = new GPSTracker(Update_product.this);
        if (gps.canGetLocation()) {
            lati = gps.getLatitude();
            longi = gps.getLongitude();
        } else {
            // Can't get user's current location
            gps.showSettingsAlert();
        }
        /*========================================city,state,category============================================*/

        getCity(data);

        // Fills the visible fields from the extras. postdata validates these texts, so a blank
        // category, state or city here blocks submission until the user picks one.
        title.setText(titals);
        discription.setText(discriptions);
        category.setText(categaries);
        subcategory.setText(subcategories);
        statetext.setText(state);
        citytext.setText(city);
        localitytext.setText(address);

        // Restores the free or paid choice as a pair of radio-style checkboxes: the chosen one
        // gets the red drawable and the other the grey one. The price field and negotiable row are
        // shown only for "paid". Any other value leaves both flags false, and postdata then stops
        // with "Please Select Type".
        if(paid_status.equals("free")) {
            free_flag=true;
            paid_flag=false;
            freecheck.setChecked(true);
            freecheck.setButtonDrawable(R.drawable.radio_red);
            negitiablerel.setVisibility(View.GONE);
            price.setVisibility(View.GONE);

            paidcheck.setChecked(false);
            paidcheck.setButtonDrawable(R.drawable.radio_grey);

        } else if(paid_status.equals("paid")) {
            free_flag=false;
            paid_flag=true;
            paidcheck.setChecked(true);
            paidcheck.setButtonDrawable(R.drawable.radio_red);
            negitiablerel.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setText(prices);

            freecheck.setChecked(false);
            freecheck.setButtonDrawable(R.drawable.radio_grey);
        }

        // A value other than "yes" or "no" leaves the checkbox in its layout default, while
        // negotiable_status keeps the extra's value.
        if(negotiable_status.equals("yes")) {
            negotiablecheck.setChecked(true);
        } else if(negotiable_status.equals("no")) {
            negotiablecheck.setChecked(false);
        }

        // Each URL at index 0 to 5 loads into the matching slot with a placeholder, and that
        // slot's container and cross are shown. Every load reports to imageLoadCallback, which
        // counts it toward the getBitmap trigger.
        upload_image_list1.clear();
        for(int i=0; i<multiple_images.size();i++){
            if(i==0){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(firstimage, imageLoadCallback);
                Log.d("first image",multiple_images.toString());
                firstrelative.setVisibility(View.VISIBLE);
                firstcross.setVisibility(View.VISIBLE);
                firstimage.setVisibility(View.VISIBLE);
            }else if(i==1){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(secondimage, imageLoadCallback);
                Log.d("second_image",multiple_images.toString());
                secondrelative.setVisibility(View.VISIBLE);
                secondcross.setVisibility(View.VISIBLE);
                secondimage.setVisibility(View.VISIBLE);
            }else if(i==2){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(thirdimage, imageLoadCallback);
                Log.d("third_image",multiple_images.toString());
                thirdrelative.setVisibility(View.VISIBLE);
                thirdcross.setVisibility(View.VISIBLE);
                thirdimage.setVisibility(View.VISIBLE);
            }else if(i==3){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(fourthimage, imageLoadCallback);
                fourthrelative.setVisibility(View.VISIBLE);
                fourthcross.setVisibility(View.VISIBLE);
                fourthimage.setVisibility(View.VISIBLE);
                Log.d("fourth_image",multiple_images.toString());
            }else if(i==4){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(fifthimage, imageLoadCallback);
                fifthrelative.setVisibility(View.VISIBLE);
                fifthcross.setVisibility(View.VISIBLE);
                fifthimage.setVisibility(View.VISIBLE);
                Log.d("fifth_image",multiple_images.toString());
            }else if(i==5){
                Picasso.with(getApplication()).load(multiple_images.get(i)).placeholder(R.drawable.bg_image).into(sixthimage, imageLoadCallback);
                sixthrelative.setVisibility(View.VISIBLE);
                sixthcross.setVisibility(View.VISIBLE);
                sixthimage.setVisibility(View.VISIBLE);
            }
        }

        /*=====================get bitmap from image view======================*/
        getBitmap();

        // onCreate hid the keyboard at start, so tapping the title asks for it again.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });

        // Refuses a seventh photo when all six slot bitmaps are set. The slots of remote photos
        // count only after getBitmap's delayed snapshot has filled them.
        firstaddphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstbitmap != null && secondbitmap != null && thirdbitmap != null && fourthbitmap != null && fifthbitmap != null && sixthbitmap != null) {
                    String ab="you can not select more than six photos";
                    alert_show.show_errormsg(ab,Update_product.this);
                } else {
                    setProfile();
                }
            }
        });
        // While a finger is down on the multi-line description, the parent is told not to
        // intercept the touch, so the field can scroll its own text instead of the page. On
        // ACTION_UP interception is allowed again. Returning false lets the EditText handle the
        // event as usual.
        discription.setOnTouchListener(new View.OnTouchListener() {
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


        /* ======================================free and paid check box ============================================*/

        freecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Acts only when the box becomes checked. Unchecking the paid box from here fires the
            // paid listener with false, which does nothing, so the pair behaves like radio
            // buttons. Tapping an already checked box unchecks it and leaves the flags unchanged.
            // Free hides the price field and the negotiable row.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)  {

                if(isChecked) {
                    free_flag=true;
                    paid_flag=false;
                    paid_status="free";
                    freecheck.setChecked(true);
                    freecheck.setButtonDrawable(R.drawable.radio_red);
                    negitiablerel.setVisibility(View.GONE);
                    price.setVisibility(View.GONE);

                    paidcheck.setChecked(false);
                    paidcheck.setButtonDrawable(R.drawable.radio_grey);

                }
            }
        });

        paidcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // The mirror of the free handler: paid sets paid_status to "paid", shows the price
            // field and negotiable row, and unchecks free. Unchecking free here does not re-enter
            // either handler's checked branch.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)  {

                if(isChecked) {
                    free_flag=false;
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
        /*===============================negotiable check box===================================*/
        negotiablecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Keeps negotiable_status in step with the box as "yes" or "no". Calling setChecked
            // with the state the box already has does not fire the listener again.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)  {

                if(isChecked) {
                    negotiable_status = "yes";
                    negotiablecheck.setChecked(true);
                } else {
                    negotiable_status = "no";
                    negotiablecheck.setChecked(false);
                }
            }
        });


/*================map activity===========================*/
        localitytext.setOnClickListener(new View.OnClickListener() {
            // Opens the map screen with request code 2, passing the current latitude and longitude
            // strings. onActivityResult writes the returned address, "lati" and "longi" back into
            // the locality text and those fields.
            @Override
            public void onClick(View v) {
                if(permission_flag.equals("1")) {
                    Intent in = new Intent(Update_product.this, MapActivity.class);
                    in.putExtra("latitude",latitude);
                    in.putExtra("longitude",longitude);
                    startActivityForResult(in, 2);
                } else {
                    String ab="Go to setting to allow permissions";
                    Show_msg visb_class = new Show_msg(Update_product.this,ab);
                    visb_class.show();
                }
            }
        });


        // Removes the first slot's bitmap from the static list by reference and nulls firstbitmap,
        // so postdata2 skips it and the six-photo limit frees up. Clearing the drawable matters
        // because onActivityResult picks the first slot whose drawable is null, so the next photo
        // lands here. The remaining cross handlers do the same for their own slot.
        firstcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == firstbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                firstbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                firstrelative.setVisibility(View.GONE);
                firstcross.setVisibility(View.GONE);
                firstimage.setVisibility(View.GONE);
                firstimage.setImageDrawable(null);
            }
        });
        // Same steps as the first cross, applied to the second slot.
        secondcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == secondbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                secondbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                secondrelative.setVisibility(View.GONE);
                secondcross.setVisibility(View.GONE);
                secondimage.setVisibility(View.GONE);
                secondimage.setImageDrawable(null);
            }
        });
        thirdcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == thirdbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                thirdbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                thirdrelative.setVisibility(View.GONE);
                thirdcross.setVisibility(View.GONE);
                thirdimage.setVisibility(View.GONE);
                thirdimage.setImageDrawable(null);
            }
        });
        fourthcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == fourthbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                fourthbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                fourthrelative.setVisibility(View.GONE);
                fourthcross.setVisibility(View.GONE);
                fourthimage.setVisibility(View.GONE);
                fourthimage.setImageDrawable(null);
            }
        });
        fifthcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == fifthbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                fifthbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                fifthrelative.setVisibility(View.GONE);
                fifthcross.setVisibility(View.GONE);
                fifthimage.setVisibility(View.GONE);
                fifthimage.setImageDrawable(null);
            }
        });
        sixthcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < upload_image_list1.size(); i++) {
                    if (upload_image_list1.get(i) == sixthbitmap) {
                        upload_image_list1.remove(i);
                        Log.e("upload_image", upload_image_list1.toString());
                    }
                }
                sixthbitmap = null;
                firstaddphoto.setVisibility(View.VISIBLE);
                sixthrelative.setVisibility(View.GONE);
                sixthcross.setVisibility(View.GONE);
                sixthimage.setVisibility(View.GONE);
                sixthimage.setImageDrawable(null);
            }
        });


        /*==============================cancel button================================*/
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            // Closes the screen without sending anything. Edits exist only in the views and
            // fields, so they are lost.
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*=============================Back Button=========================================*/
        back.setOnTouchListener(new View.OnTouchListener() {
            // Any touch event on the back icon calls onBackPressed. Returning false leaves the
            // event unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onBackPressed();
                return false;
            }
        });




        // An optional "imagePath" extra is decoded from disk and set as the background of the
        // imageget container.
        String path = getIntent().getStringExtra("imagePath");
        bitmap = BitmapFactory.decodeFile(path);
        background = new BitmapDrawable(bitmap);
        imageget.setBackgroundDrawable(background);


        // A new CategoryPopupDialog is created on every tap, so its list is always built from the
        // current category lists.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup1 = new CategoryPopupDialog(Update_product.this);
                popup1.setCanceledOnTouchOutside(true);
                popup1.setCancelable(true);
                popup1.show();
            }
        });


        // Blanks the field whenever its text starts with a space. For example, typing " a" empties
        // it. The setText("") call re-enters this watcher with an empty string, which takes the
        // else branch, so it does not loop. The description and price watchers below follow the
        // same rule.
        title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                if (str.length() > 0 && (str.startsWith(" ")) ) {
                    Log.v("", "Cannot begin with space");
                    title.setText("");
                } else {
                    Log.v("", "Doesn't contain space, good to go!");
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
        discription.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                if (str.length() > 0 && (str.startsWith(" ")) ) {
                    Log.v("", "Cannot begin with space");
                    discription.setText("");
                } else {
                    Log.v("", "Doesn't contain space, good to go!");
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

        price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                if (str.length() > 0 && (str.startsWith(" ")) ) {
                    Log.v("", "Cannot begin with space");
                    price.setText("");
                } else {
                    Log.v("", "Doesn't contain space, good to go!");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Tapping the imageget container resets categoryisopen to false.
        imageget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryisopen = false;
            }
        });
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userids = sharedpreferences.getString(USERID, null);


        // Starts the Done path: postdata validates the texts, and innervalidations checks the
        // price and photos before the delayed upload.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postdata();
            }
        });
        citytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city popup lists only cities whose state id equals state_id, so picking a
                // state first changes what appears here.
                popup = new CityPopupDialog(Update_product.this);
                popup.setCanceledOnTouchOutside(true);
                popup.setCancelable(true);
                popup.show();
            }
        });
        statetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a state clears the city text, so postdata blocks submission until a city
                // of the new state is chosen.
                statepopup = new StatePopupDialog(Update_product.this);
                statepopup.setCanceledOnTouchOutside(true);
                statepopup.setCancelable(true);
                statepopup.show();

            }
        });

        subcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subcategory popup filters by category_id. On a fresh screen that is the
                // product's category_id from the intent.
                popup2 = new SubCategoryPopupDialog(Update_product.this);
                popup2.setCanceledOnTouchOutside(true);
                popup2.setCancelable(true);
                popup2.show();
            }
        });
    }
    /**
     * Counts finished image loads, successes and errors alike. getBitmap runs its snapshots when
     * the count equals the number of URLs.
     */
    private int loadedImageCount = 0;
    /**
     * A load that fails still advances the count, so one bad URL does not stop the other slots
     * from being snapshotted.
     */
    private final Callback imageLoadCallback = new Callback() {
        @Override
        public void onSuccess() {
            loadedImageCount++;
            getBitmap();
        }

        @Override
        public void onError() {
            loadedImageCount++;
            getBitmap();
        }
    };
    /*==================================get bitmaps from the loaded image views================================*/
    private void getBitmap() {
        // runs once, after every remote image has finished loading
        if (loadedImageCount != multiple_images.size()) return;
        // Only the call that finds loadedImageCount equal to the URL count gets past the guard.
        // Bumping the count past that size makes every later call return early. Picasso may report
        // cached images synchronously inside into(), so the direct call after the load loop in
        // onCreate could otherwise run the snapshots a second time. With no images, 0 equals 0, so
        // the direct call passes, does nothing, and sets the count to 1. With three images, the
        // third callback brings the count to 3 and triggers the snapshots.
        loadedImageCount++;
        for (int i = 0; i < multiple_images.size(); i++) {
            if (i == 0) {
                // After 3000 ms, the view is drawn into a new bitmap of its current width and
                // height. That bitmap becomes the slot's upload image and is appended to the
                // static list. createBitmap needs a nonzero size, and the delay lets layout assign
                // one. RGB_565 uses 2 bytes per pixel, so a 300 by 300 view takes 180,000 bytes.
                // The snapshot shows the image as the view draws it, scaled and cropped, not the
                // original file.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstbitmap = Bitmap.createBitmap(firstimage.getWidth(), firstimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(firstbitmap);
                        firstimage.draw(canvas);
                        upload_image_list1.add(firstbitmap);
                        Log.e("getbitmap list", upload_image_list1.toString());

                    }
                }, SPLASH_TIME_OUT);

            } else if (i == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondbitmap = Bitmap.createBitmap(secondimage.getWidth(), secondimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(secondbitmap);
                        secondimage.draw(canvas);
                        upload_image_list1.add(secondbitmap);
                        Log.e("getbitmap list", upload_image_list1.toString());
                    }
                }, SPLASH_TIME_OUT);

            } else if (i == 2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thirdbitmap = Bitmap.createBitmap(thirdimage.getWidth(), thirdimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(thirdbitmap);
                        thirdimage.draw(canvas);
                        upload_image_list1.add(thirdbitmap);
                        Log.e("getbitmap list",upload_image_list1.toString());
                    }
                }, SPLASH_TIME_OUT);
            } else if (i == 3) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fourthbitmap = Bitmap.createBitmap(fourthimage.getWidth(), fourthimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(fourthbitmap);
                        fourthimage.draw(canvas);
                        upload_image_list1.add(fourthbitmap);
                        Log.e("getbitmap list",upload_image_list1.toString());
                    }
                }, SPLASH_TIME_OUT);
            } else if (i == 4) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fifthbitmap = Bitmap.createBitmap(fifthimage.getWidth(), fifthimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(fifthbitmap);
                        fifthimage.draw(canvas);
                        upload_image_list1.add(fifthbitmap);
                        Log.e("getbitmap list",upload_image_list1.toString());
                    }
                }, SPLASH_TIME_OUT);
            } else if (i == 5) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sixthbitmap = Bitmap.createBitmap(sixthimage.getWidth(), sixthimage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(sixthbitmap);
                        sixthimage.draw(canvas);
                        upload_image_list1.add(sixthbitmap);
                        Log.e("getbitmap list",upload_image_list1.toString());
                    }
                }, SPLASH_TIME_OUT);
            }
        }
        Log.e("upload_image get bitmap",upload_image_list1.toString());
    }
    /**
     * Decodes Base64 text into image bytes, then into a Bitmap. Malformed Base64 makes
     * Base64.decode throw, which is caught and returns null; bytes that are not an image make
     * decodeByteArray return null. The five methods that follow are identical apart from the local
     * variable name.
     */
    public Bitmap firstStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap1;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Identical to firstStringToBitMap.
     */
    public Bitmap secondStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap2 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap2;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    public Bitmap thirdStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap3 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap3;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    public Bitmap fourthStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap4 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap4;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    public Bitmap fifthStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap5 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap5;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    public Bitmap sixthStringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap6 = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap6;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Reads the current view texts into the fields, then checks them in a fixed order: title,
     * description, category, subcategory, state, city, locality and finally the type. The first
     * empty one shows its message and stops, so only one error appears per tap. The network state
     * is read here and used later by innervalidations.
     */
    private void postdata() {
        network = networkConection();
        titals = title.getText().toString();
        discriptions = discription.getText().toString();
        categaries = category.getText().toString();
        state = statetext.getText().toString();
        city = citytext.getText().toString();
        locality = localitytext.getText().toString();
        subcategories = subcategory.getText().toString();
//===================================validations=================================================

        if (!titals.isEmpty()) {

            if (discriptions.length() != 0) {
                if (categaries.length() != 0) {
                    if (subcategories.length() != 0) {//subcategory
                        if (state.length() != 0) {
                            if (city.length() != 0) {
                                if (locality.length() != 0) {
                                    if(free_flag || paid_flag) {
                                        innervalidations();
                                    } else {
                                        String ab="Please Select Type";
                                        alert_show.show_errormsg(ab,Update_product.this);
                                    }
                                } else {
                                    String ab = "Please Select Locality";
                                    alert_show.show_errormsg(ab, Update_product.this);

                                }
                            } else {
                                String ab = "Please Select City";
                                alert_show.show_errormsg(ab, Update_product.this);

                            }
                        } else {
                            String ab = "Please Select State";
                            alert_show.show_errormsg(ab, Update_product.this);


                        }
                    } else {
                        String ab = "Please Enter SubCategory";
                        alert_show.show_errormsg(ab, Update_product.this);

                    }
                } else {
                    String ab = "Please Enter Category";
                    alert_show.show_errormsg(ab, Update_product.this);

                }
            } else {
                // Besides focusing the field, this disables the subcategory picker. The category
                // popup re-enables it when a category is picked.
                discription.requestFocus();
                subcategory.setEnabled(false);
                String ab = "Please Enter Description";
                alert_show.show_errormsg(ab, Update_product.this);
            }
        } else {
            String ab = "Please Enter Title";
            alert_show.show_errormsg(ab, Update_product.this);
            title.requestFocus();
            subcategory.setEnabled(false);
        }
    }
    /**
     * Free listings need only a photo; paid ones also need a non-empty price that parses as a
     * double and is not zero. "abc" fails to parse and shows "Please Enter Valid Price". "0.00"
     * parses to 0.0 and is rejected, while "12.5" passes. The photo check looks at the ImageView
     * drawables, which for remote images include the Picasso placeholder.
     */
    private void innervalidations() {
        prices = price.getText().toString();
        if(free_flag) {
            if (firstimage.getDrawable() == null && secondimage.getDrawable() == null && thirdimage.getDrawable() == null && fourthimage.getDrawable() == null && fifthimage.getDrawable() == null && sixthimage.getDrawable() == null) {
                String ab = "Please Select Atleast One Photo";
                alert_show.show_errormsg(ab, Update_product.this);
            } else {
                if(!network) {
                    String ab="Please Check Your Internet Connection";
                    alert_show.show_errormsg(ab,Update_product.this);
                } else {
                    // Shows the progress indicator, then calls postdata2 after 5000 ms on the main
                    // thread. postdata2's upload task dismisses the indicator when the request
                    // ends.
                    mProgressHUD = ProgressHUD.show(this, "Loading...", true, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postdata2();
                        }
                    }, 5000);
                }
            }
        } else if(paid_flag) {
            if (prices.length() != 0) {
                Double p_int = 0.0;
                try {
                    p_int = Double.parseDouble(prices);
                } catch (Exception e) {
                    e.printStackTrace();
                    alert_show.show_errormsg("Please Enter Valid Price", Update_product.this);
                    return;
                }
                if(p_int !=0.0) {
                    if (firstimage.getDrawable() == null && secondimage.getDrawable() == null && thirdimage.getDrawable() == null && fourthimage.getDrawable() == null && fifthimage.getDrawable() == null && sixthimage.getDrawable() == null) {
                        String ab = "Please Select Atleast One Photo";
                        alert_show.show_errormsg(ab, Update_product.this);
                    } else {
                        if(!network) {
                            String ab="Please Check Your Internet Connection";
                            alert_show.show_errormsg(ab,Update_product.this);
                        } else {
                            mProgressHUD = ProgressHUD.show(this, "Loading...", true, true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postdata2();
                                }
                            }, 5000);
                        }
                    }
                }
                else {
                    String ab="Price Can Not be zero";
                    alert_show.show_errormsg(ab,Update_product.this);
                }
            }
            else {
                String ab = "Please Enter Price";
                alert_show.show_errormsg(ab, Update_product.this);

            }

        }
    }
    //===============================network=================================================
    private boolean networkConection() {
        // Returns true only when an active network exists and reports itself connected. With no
        // active network, getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    //===============================imageadd=================================================
    private void setProfile() {
        // Re-checks the permissions on every tap. A request launched here has not been answered by
        // the time the flag is tested, so the first attempt without permissions shows the settings
        // message. It also writes arraylist_flag=false to the "english_login" preferences.
        call_permission();
        SharedPreferences pref = getSharedPreferences("english_login",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref.edit();
        editor2.putBoolean("arraylist_flag", false);
        editor2.commit();
        if(permission_flag.equals("1")) {
            final CharSequence[] items = { "Take Photo", "Choose from Gallery","Cancel" };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    // "Take Photo" returns a camera thumbnail under request code 3. "Choose from
                    // Gallery" starts the custom multiple-pick action under request code 4. If no
                    // app handles that action, the exception is caught and printed and nothing
                    // opens.
                    if (items[item].equals("Take Photo")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 3);
                    } else if (items[item].equals("Choose from Gallery")) {
                        try{
                            Intent i = new Intent("luminous.ACTION_MULTIPLE_PICK");
                            startActivityForResult(i, 4);
                        }catch(Exception e) {
                            e.printStackTrace();
                        }

                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }else{
            String ab="Go to setting to allow permissions";
            Show_msg visb_class = new Show_msg(Update_product.this,ab);
            visb_class.show();
        }
    }

    /**
     * Handles three request codes. Request 3 is a camera thumbnail and request 4 is a multi-pick
     * gallery selection; both go into the first slot whose ImageView has no drawable. Request 2 is
     * the map result, read in the final else branch.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File destination;
        if (resultCode == RESULT_OK) {
            if (requestCode == 3 ) {
                // The camera returns only a small thumbnail in the "data" extra. This copy is
                // written as a JPEG at quality 90 to external storage, named with the current time
                // in milliseconds, and that path is stored in the default preferences as
                // "selectedImagePath1". A failed write is caught and printed, and the thumbnail is
                // still placed in a slot.
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                SharedPreferences prefs1=PreferenceManager.getDefaultSharedPreferences(Update_product.this);
                SharedPreferences.Editor editor2=prefs1.edit();
                editor2.putString("selectedImagePath1",destination.toString());
                editor2.commit();

                FileOutputStream fo = null;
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
                // Slots fill in order from the first empty one. When all six drawables are set, no
                // branch matches and the image is not placed.
                if (firstimage.getDrawable() == null) {
                    firstrelative.setVisibility(View.VISIBLE);
                    firstcross.setVisibility(View.VISIBLE);
                    firstimage.setImageBitmap(bitmap);
                    firstimage.setVisibility(View.VISIBLE);
                    firstbitmap = bitmap;
                    upload_image_list1.add(firstbitmap);
                    Log.e("multiple arraylist", upload_image_list.toString());
                } else if (secondimage.getDrawable() == null) {
                    secondrelative.setVisibility(View.VISIBLE);
                    secondcross.setVisibility(View.VISIBLE);
                    secondimage.setImageBitmap(bitmap);
                    secondimage.setVisibility(View.VISIBLE);
                    secondbitmap = bitmap;
                    upload_image_list1.add(secondbitmap);
                    Log.e("multiple arraylist", upload_image_list.toString());
                } else if (thirdimage.getDrawable() == null) {
                    thirdrelative.setVisibility(View.VISIBLE);
                    thirdcross.setVisibility(View.VISIBLE);
                    thirdimage.setImageBitmap(bitmap);
                    thirdimage.setVisibility(View.VISIBLE);
                    thirdbitmap = bitmap;
                    upload_image_list1.add(thirdbitmap);
                    Log.e("multiple arraylist", upload_image_list.toString());
                } else if (fourthimage.getDrawable() == null) {
                    fourthrelative.setVisibility(View.VISIBLE);
                    fourthcross.setVisibility(View.VISIBLE);
                    fourthimage.setImageBitmap(bitmap);
                    fourthimage.setVisibility(View.VISIBLE);
                    fourthbitmap = bitmap;
                    upload_image_list1.add(fourthbitmap);
                    Log.d("multiple arraylist", upload_image_list.toString());
                } else if (fifthimage.getDrawable() == null) {
                    fifthrelative.setVisibility(View.VISIBLE);
                    fifthcross.setVisibility(View.VISIBLE);
                    fifthimage.setImageBitmap(bitmap);
                    fifthimage.setVisibility(View.VISIBLE);
                    fifthbitmap = bitmap;
                    upload_image_list1.add(fifthbitmap);
                    Log.e("multiple arraylist", upload_image_list.toString());
                } else if (sixthimage.getDrawable() == null) {
                    sixthrelative.setVisibility(View.VISIBLE);
                    sixthcross.setVisibility(View.VISIBLE);
                    sixthimage.setImageBitmap(bitmap);
                    sixthimage.setVisibility(View.VISIBLE);
                    sixthbitmap = bitmap;
                    upload_image_list1.add(sixthbitmap);
                    Log.e("multiple arraylist", upload_image_list.toString());
                }
            } else if (requestCode == 4) {
                if (data != null) {
                    // A selection of six paths or fewer is accepted; seven or more is ignored
                    // entirely, with no message.
                    String[] all_path = data.getStringArrayExtra("all_path");
                    if (all_path.length < 7) {
                        ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
                        for (String string : all_path) {
                            CustomGallery item = new CustomGallery();
                            item.sdcardPath = string;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // For image size only
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(item.sdcardPath, options);
                            // Scaled Image
                            int scale = 1;
                            // Doubles the sample size while half the scaled width and half the
                            // scaled height both stay at least 200 pixels. For a 1600 by 1200
                            // image, scale 1 gives 800 and 600, so it becomes 2. Scale 2 gives 400
                            // and 300, so it becomes 4. Scale 4 gives 200 and 150, which fails, so
                            // the file decodes at 1/4, about 400 by 300.
                            while (options.outWidth / scale / 2 >= 200
                                    && options.outHeight / scale / 2 >= 200) {
                                scale *= 2;
                            }
                            options.inSampleSize = scale;
                            options.inJustDecodeBounds = false;
                            bitmap1 = BitmapFactory.decodeFile(item.sdcardPath, options);
                            // A path that cannot be decoded is skipped, and the remaining paths
                            // are still processed.
                            if (bitmap1 == null) {
                                continue;
                            }
                            try {
                                ExifInterface exif = new ExifInterface(item.sdcardPath);
                                // Uses the EXIF orientation tag to upright the image. Value 3
                                // rotates by 180 and 6 by 90; every other value goes through
                                // exifToDegrees, where 8 gives 270 and anything else 0. A failed
                                // EXIF read throws IOException, so that image is skipped.
                                int orientation = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION, 0);
                                switch (orientation) {
                                    case 3:
                                        bitmap = rotateImage(bitmap1, 180);
                                        if (firstimage.getDrawable() == null) {
                                            firstrelative.setVisibility(View.VISIBLE);
                                            firstcross.setVisibility(View.VISIBLE);
                                            firstimage.setImageBitmap(bitmap);
                                            firstimage.setVisibility(View.VISIBLE);
                                            firstbitmap = bitmap;
                                            upload_image_list1.add(firstbitmap);
                                        } else if (secondimage.getDrawable() == null) {
                                            secondcross.setVisibility(View.VISIBLE);
                                            secondrelative.setVisibility(View.VISIBLE);
                                            secondimage.setImageBitmap(bitmap);
                                            secondimage.setVisibility(View.VISIBLE);
                                            secondbitmap = bitmap;
                                            upload_image_list1.add(secondbitmap);
                                        } else if (thirdimage.getDrawable() == null) {
                                            thirdcross.setVisibility(View.VISIBLE);
                                            thirdrelative.setVisibility(View.VISIBLE);
                                            thirdimage.setImageBitmap(bitmap);
                                            thirdimage.setVisibility(View.VISIBLE);
                                            thirdbitmap = bitmap;
                                            upload_image_list1.add(thirdbitmap);
                                        } else if (fourthimage.getDrawable() == null) {
                                            fourthcross.setVisibility(View.VISIBLE);
                                            fourthrelative.setVisibility(View.VISIBLE);
                                            fourthimage.setImageBitmap(bitmap);
                                            fourthimage.setVisibility(View.VISIBLE);
                                            fourthbitmap = bitmap;
                                            upload_image_list1.add(fourthbitmap);

                                        } else if (fifthimage.getDrawable() == null) {
                                            fifthrelative.setVisibility(View.VISIBLE);
                                            fifthcross.setVisibility(View.VISIBLE);
                                            fifthimage.setImageBitmap(bitmap);
                                            fifthimage.setVisibility(View.VISIBLE);
                                            fifthbitmap = bitmap;
                                            upload_image_list1.add(fifthbitmap);
                                        } else if (sixthimage.getDrawable() == null) {
                                            sixthcross.setVisibility(View.VISIBLE);
                                            sixthrelative.setVisibility(View.VISIBLE);
                                            sixthimage.setImageBitmap(bitmap);
                                            sixthimage.setVisibility(View.VISIBLE);
                                            sixthbitmap = bitmap;
                                            upload_image_list1.add(sixthbitmap);
                                        }
                                        break;
                                    case 6:
                                        bitmap = rotateImage(bitmap1, 90);
                                        if (firstimage.getDrawable() == null) {
                                            firstrelative.setVisibility(View.VISIBLE);
                                            firstcross.setVisibility(View.VISIBLE);
                                            firstimage.setImageBitmap(bitmap);
                                            firstimage.setVisibility(View.VISIBLE);
                                            firstbitmap = bitmap;
                                            upload_image_list1.add(firstbitmap);
                                        } else if (secondimage.getDrawable() == null) {
                                            secondcross.setVisibility(View.VISIBLE);
                                            secondrelative.setVisibility(View.VISIBLE);
                                            secondimage.setImageBitmap(bitmap);
                                            secondimage.setVisibility(View.VISIBLE);
                                            secondbitmap = bitmap;
                                            upload_image_list1.add(secondbitmap);
                                        } else if (thirdimage.getDrawable() == null) {
                                            thirdrelative.setVisibility(View.VISIBLE);
                                            thirdcross.setVisibility(View.VISIBLE);
                                            thirdimage.setImageBitmap(bitmap);
                                            thirdimage.setVisibility(View.VISIBLE);
                                            thirdbitmap = bitmap;
                                            upload_image_list1.add(thirdbitmap);
                                        } else if (fourthimage.getDrawable() == null) {
                                            fourthrelative.setVisibility(View.VISIBLE);
                                            fourthcross.setVisibility(View.VISIBLE);
                                            fourthimage.setImageBitmap(bitmap);
                                            fourthimage.setVisibility(View.VISIBLE);
                                            fourthbitmap = bitmap;
                                            upload_image_list1.add(fourthbitmap);
                                        } else if (fifthimage.getDrawable() == null) {
                                            fifthrelative.setVisibility(View.VISIBLE);
                                            fifthcross.setVisibility(View.VISIBLE);
                                            fifthimage.setImageBitmap(bitmap);
                                            fifthimage.setVisibility(View.VISIBLE);
                                            fifthbitmap = bitmap;
                                            upload_image_list1.add(fifthbitmap);
                                        } else if (sixthimage.getDrawable() == null) {
                                            sixthrelative.setVisibility(View.VISIBLE);
                                            sixthcross.setVisibility(View.VISIBLE);
                                            sixthimage.setImageBitmap(bitmap);
                                            sixthimage.setVisibility(View.VISIBLE);
                                            firstaddphoto.setVisibility(View.GONE);
                                            sixthbitmap = bitmap;
                                            upload_image_list1.add(sixthbitmap);
                                        }
                                        break;
                                    default:
                                        bitmap = rotateImage(bitmap1, exifToDegrees(orientation));
                                        if (firstimage.getDrawable() == null) {
                                            firstrelative.setVisibility(View.VISIBLE);
                                            firstcross.setVisibility(View.VISIBLE);
                                            firstimage.setImageBitmap(bitmap);
                                            firstimage.setVisibility(View.VISIBLE);
                                            firstbitmap = bitmap;
                                            upload_image_list1.add(firstbitmap);
                                        } else if (secondimage.getDrawable() == null) {
                                            secondrelative.setVisibility(View.VISIBLE);
                                            secondcross.setVisibility(View.VISIBLE);
                                            secondimage.setImageBitmap(bitmap);
                                            secondimage.setVisibility(View.VISIBLE);
                                            secondbitmap = bitmap;
                                            upload_image_list1.add(secondbitmap);
                                        } else if (thirdimage.getDrawable() == null) {
                                            thirdrelative.setVisibility(View.VISIBLE);
                                            thirdcross.setVisibility(View.VISIBLE);
                                            thirdimage.setImageBitmap(bitmap);
                                            thirdimage.setVisibility(View.VISIBLE);
                                            thirdbitmap = bitmap;
                                            upload_image_list1.add(thirdbitmap);
                                        } else if (fourthimage.getDrawable() == null) {
                                            fourthcross.setVisibility(View.VISIBLE);
                                            fourthrelative.setVisibility(View.VISIBLE);
                                            fourthimage.setImageBitmap(bitmap);
                                            fourthimage.setVisibility(View.VISIBLE);
                                            fourthbitmap = bitmap;
                                            upload_image_list1.add(fourthbitmap);
                                        } else if (fifthimage.getDrawable() == null) {
                                            fifthrelative.setVisibility(View.VISIBLE);
                                            fifthcross.setVisibility(View.VISIBLE);
                                            fifthimage.setImageBitmap(bitmap);
                                            fifthimage.setVisibility(View.VISIBLE);
                                            fifthbitmap = bitmap;
                                            upload_image_list1.add(fifthbitmap);
                                        } else if (sixthimage.getDrawable() == null) {
                                            sixthrelative.setVisibility(View.VISIBLE);
                                            sixthcross.setVisibility(View.VISIBLE);
                                            sixthimage.setImageBitmap(bitmap);
                                            sixthimage.setVisibility(View.VISIBLE);
                                            sixthbitmap = bitmap;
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
        } else {
            // The map screen returns the chosen address and its coordinates as strings. postdata2
            // then sends that address, latitude and longitude in place of the prefilled ones.
            if(requestCode==2 && data != null){
                String location = data.getStringExtra("address");
                localitytext.setText(location);
                latitude=data.getStringExtra("lati");
                longitude=data.getStringExtra("longi");


            }
        }


    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to a folder named after the app on external
     * storage, or to the app's external pictures folder when storage is not mounted. The file is
     * named with the current time in milliseconds and its path is kept in temp_path. Returns the
     * absolute path, or null if any step throws.
     */
    private String saveGalaryImageOnLitkat(Bitmap bitmap) {
        File cacheDir;
        try {
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED))
                cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), getResources()
                        .getString(R.string.app_name));
            else
                cacheDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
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
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Rotates around the origin and lets createBitmap shift the result into view with filtering
     * on. A 90 or 270 degree turn swaps the sides, so 400 by 300 becomes 300 by 400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return retVal;
    }
    /**
     * Maps the EXIF rotation constants ROTATE_90 (6), ROTATE_180 (3) and ROTATE_270 (8) to
     * degrees. Normal, undefined and flipped orientations return 0, meaning no rotation.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        return 0;
    }

    /**
     * Only request code 1, issued by call_permission, is handled. The flag becomes "1" when
     * results are present and AploadePhotoActivity.allGranted accepts them, and "0" otherwise.
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0 && AploadePhotoActivity.allGranted(grantResults)) {
                    permission_flag="1";
                } else {
                    permission_flag="0";
                }
                return;
        }
    }
    /**
     * Sets the flag only when all five permissions are already granted. Otherwise it requests all
     * five together and leaves the flag unchanged until the result arrives.
     */
    private void call_permission() {
        if(ContextCompat.checkSelfPermission(Update_product.this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Update_product.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Update_product.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Update_product.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Update_product.this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ) {

            permission_flag="1";

        } else {
            ActivityCompat.requestPermissions(Update_product.this,
                    permissions,
                    1);
        }
    }

    /**
     * Rebuilds the upload list from the slot fields in slot order, skipping empty slots. If only
     * the second and fifth slots are set, the list holds two bitmaps in that order. The text
     * fields are then re-read from the views so the request carries what is on screen.
     */
    private void postdata2() {
        upload_image_list.clear();
        if (firstbitmap != null) {
            upload_image_list.add(firstbitmap);
            Log.e("firstbitmap", upload_image_list.toString());
        }
        if (secondbitmap != null) {
            upload_image_list.add(secondbitmap);
            Log.e("secondbitmap", upload_image_list.toString());
        }
        if (thirdbitmap != null) {
            upload_image_list.add(thirdbitmap);
            Log.e("thirdbitmap", upload_image_list.toString());
        }
        if (fourthbitmap != null) {
            upload_image_list.add(fourthbitmap);
            Log.e("fourthbitmap", upload_image_list.toString());

        }
        if (fifthbitmap != null) {
            upload_image_list.add(fifthbitmap);
            Log.e("fifthbitmap", upload_image_list.toString());

        }
        if (sixthbitmap != null) {
            upload_image_list.add(sixthbitmap);
            Log.e("sixthbitmap", upload_image_list.toString());
        }
        Log.e("upload_image_list", upload_image_list.toString());

        titals = title.getText().toString();
        discriptions = discription.getText().toString();
        categaries = category.getText().toString();
        locality = localitytext.getText().toString();
        prices = price.getText().toString();
        // The network request runs on the AsyncTask's background thread and hands its parsed
        // response to onPostExecute through the jsonObject field.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Starts from null so that any failure below, such as a connection error or an
                // unparsable reply, leads to the "try again" message instead of reusing an earlier
                // response.
                jsonObject = null;
                try {
                    HttpClient client = new HttpClient(LOGIN_URL);
                    client.connectForMultipart();
                    client.addFormPart("product_id", product_id);
                    client.addFormPart(KEYuser_id, user_id);
                    client.addFormPart(KEYtitle, titals);
                    client.addFormPart(KEYcategory_id, category_id);
                    client.addFormPart("subcategory_id", subcategory_id);
                    client.addFormPart(KEYdescription, discriptions);
                    // For a free listing this is whatever the hidden price field holds, which may
                    // be the product's old price from the extras.
                    client.addFormPart(KEYprice, prices);
                    client.addFormPart("address", locality);
                    client.addFormPart("state_id", state_id);
                    client.addFormPart("latitude", latitude);
                    client.addFormPart("longitude", longitude);
                    client.addFormPart("free_paid", paid_status);
                    client.addFormPart("city_id", city_id);
                    client.addFormPart("negotiable", negotiable_status);
                    // Each image is sent as a separate "image[]" file part named "name.png". PNG
                    // is lossless, so the quality argument of 90 has no effect on the encoding.
                    if(upload_image_list.size()!=0){
                        for(int i=0;i<upload_image_list.size();i++) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            upload_image_list.get(i).compress(Bitmap.CompressFormat.PNG, 90, baos);
                            client.addFilePart("image[]", "name.png", baos.toByteArray());
                            Log.d("bitmaptag", String.valueOf(i) + "-");
                        }
                    }
                    client.finishMultipart();
                    jsonObject = client.getResponse();
                    Log.e("Respoce", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                // A reply whose "success" is "true" shows a non-cancelable dialog that closes the
                // screen on OK. Any other value shows the server's "msg". A reply missing either
                // key throws JSONException, which is printed. The progress indicator is dismissed
                // at the end in every case.
                if (jsonObject != null) {
                    try {

                        String str = jsonObject.getString("success");
                        String msg = jsonObject.getString("msg");

                        if (str.equals("true")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Update_product.this);
                            builder.setTitle("MARKETPLACE")
                                    .setMessage("Product Updated Successfully")
                                    .setCancelable(false)
                                    .setPositiveButton("ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    finish();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            alert_show.show_errormsg(msg,Update_product.this);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressHUD.dismiss();
                    }
                } else {
                    String ab="Please try again after sometime";
                    alert_show.show_infomsg(ab,Update_product.this);
                }
                mProgressHUD.dismiss();
            }
        }.execute();
    }

    /**
     * Parses the cached JSON from the field data. When "success" is "true", each state is read
     * with its nested cities, then each category with its nested subcategories, all appended to
     * the flat parallel lists. Any exception, such as invalid JSON or a missing key, stops
     * parsing, and the lists keep whatever was added before it. A different "success" value shows
     * "No data found".
     */
    private void getCity(String data2) {
        try{
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.getString("success").equals("true")){
                JSONArray statearray=jsonObject.getJSONArray("state_record");
                for(int i=0;i<statearray.length();i++ ) {
                    JSONObject statejson=(JSONObject) statearray.get(i);
                    String state_id=statejson.getString("state_id");
                    String state_name=statejson.getString("state_name");

                    JSONArray cityArray=statejson.getJSONArray("city_record");
                    Log.d("json arry", cityArray.toString());

                    for(int j=0;j<cityArray.length();j++ ) {
                        JSONObject cityjson=(JSONObject) cityArray.get(j);
                        String city_id=cityjson.getString("city_id");
                        String city_name=cityjson.getString("city_name");
                        String city_state_id=cityjson.getString("state_id");


                        city_id_arr.add(city_id);
                        city_name_arr.add(city_name);
                        city_state_id_list.add(city_state_id);
                    }

                    // Each state is appended after its cities, so the state lists stay one entry
                    // per state while the city lists are flat across all states.
                    state_id_list.add(state_id);
                    state_name_list.add(state_name);
                }

                JSONArray categoryArray=jsonObject.getJSONArray("categoryrecord");


                for(int k=0;k<categoryArray.length();k++){
                    JSONObject categoryjson=(JSONObject) categoryArray.get(k);
                    String category_id=categoryjson.getString("category_id");
                    String category_image=categoryjson.getString("categoryimage");
                    String category=categoryjson.getString("category");

                    String category_capital=category.toLowerCase();
                    // Lower-cases the name and then upper-cases its first letter, so "MOBILE
                    // PHONES" becomes "Mobile phones". An empty name stays empty rather than
                    // failing on substring. Subcategory names get the same treatment below.
                    category=category_capital.isEmpty() ? category_capital : category_capital.substring(0, 1).toUpperCase() + category_capital.substring(1,category_capital.length());

                    JSONArray subcategoryArray=categoryjson.getJSONArray("subcategory_data");
                    for(int l=0;l<subcategoryArray.length();l++) {
                        JSONObject subcategoryjson=(JSONObject) subcategoryArray.get(l);
                        String subcategory_id=subcategoryjson.getString("subcategory_id");
                        String subcategory_image=subcategoryjson.getString("subcategoryimage");
                        String subcategory_name=subcategoryjson.getString("subcategory");
                        String subcategory_category_id=subcategoryjson.getString("category_id");


                        subcategory_name = subcategory_name.toLowerCase();
                        subcategory_name = subcategory_name.isEmpty() ? subcategory_name : subcategory_name.substring(0, 1).toUpperCase() + subcategory_name.substring(1, subcategory_name.length());
                        System.out.println(category);



                        // All four subcategory lists are appended together, so index i refers to
                        // the same subcategory in each, and the popup's filter depends on that.
                        subcategory_category_id_list.add(subcategory_category_id);
                        subcategory_id_list.add(subcategory_id);
                        subcategory_image_list.add(subcategory_image);
                        subcategory_name_list.add(subcategory_name);

                    }
                    category_id_list.add(category_id);
                    category_image_list.add(category_image);
                    category_name_list.add(category);
                    Log.d("category arraylist",category_name_list.toString());
                }
            } else {
                String ab="No data found";
                show_errormsg(ab);
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*==================================================Alert Function===========================================*/
    protected void show_errormsg(String ab) {

        // Builds a non-cancelable alert titled "Olx" with the cancel icon and the given message.
        // getCity uses it to report a cached response that does not report success.
        AlertDialog.Builder builder = new AlertDialog.Builder(Update_product.this);
        builder.setTitle("Olx");
        builder.setMessage(ab);
        builder.setIcon(R.drawable.menu_cancel);
        builder.setCancelable(false);

        final AlertDialog alertDialog=builder.create();
        alertDialog.show();
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        builder.show();
    }
//===============================================subcategory adapter=======================

    public class SubCategory_view_adapter extends BaseAdapter{
        /**
         * Lists subcategory names using the city_list row layout. The row count comes from the
         * name list and the item and id are just the position. A fresh row is inflated on every
         * call instead of reusing convertView.
         */
        LayoutInflater inflater=null;

        Context context;
        ArrayList<String> subcategory_category_id_arr,subcategory_image_arr;
        ArrayList<String> subcategory_name_arr,subcategory_id_arr;

        public SubCategory_view_adapter(Context context, ArrayList<String> subcategory_id_list, ArrayList<String> subcategory_name_list) {
            this.context=context;
            subcategory_id_arr=subcategory_id_list;
            subcategory_name_arr=subcategory_name_list;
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.city_list, null);
            holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
            holder.cityname.setText(subcategory_name_arr.get(position));
            return rowView;
        }
        public class ViewHolder{
            TextView cityname;

        }
        public class Holder
        {
            ImageView img;
            TextView tv;
        }
    }



    //===============================================category adapter=======================

    public class Category_view_adapter extends BaseAdapter{
        /**
         * Lists category names. The row count comes from the id list and the text from the name
         * list, so both lists must be the same length.
         */
        LayoutInflater inflater=null;

        Context context;
        ArrayList<String> city_id_list;
        ArrayList<String> city_name_list;

        public Category_view_adapter(Context context, ArrayList<String> city_id_arr, ArrayList<String> city_name_arr) {
            this.context=context;
            city_id_list=city_id_arr;
            city_name_list=city_name_arr;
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            Category_view_adapter.ViewHolder holder = new Category_view_adapter.ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.city_list, null);
            holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
            holder.cityname.setText(city_name_list.get(position));
            return rowView;
        }
        public class ViewHolder{
            TextView cityname;

        }
        public class Holder
        {
            ImageView img;
            TextView tv;
        }
    }


//===============================================adapter=======================

    public class List_view_adapter extends BaseAdapter{
        /**
         * Lists the cities of the selected state, built from the filtered new_ city lists, in the
         * same row layout and with the same counting rule as the category adapter.
         */
        LayoutInflater inflater=null;

        Context context;
        ArrayList<String> city_id_list;
        ArrayList<String> city_name_list;

        public List_view_adapter(Context context, ArrayList<String> city_id_arr, ArrayList<String> city_name_arr) {
            this.context=context;
            city_id_list=city_id_arr;
            city_name_list=city_name_arr;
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.city_list, null);
            holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
            holder.cityname.setText(city_name_list.get(position));
            return rowView;
        }
        public class ViewHolder{
            TextView cityname;

        }
        public class Holder
        {
            ImageView img;
            TextView tv;
        }
    }
    //===========================================adapter=============================================================================

    public class StateAdapter extends BaseAdapter{
        /**
         * Lists every state from the full state lists, with the same row layout and counting rule
         * as the other adapters.
         */
        LayoutInflater inflater=null;

        Context context;
        ArrayList<String> city_id_list;
        ArrayList<String> city_name_list;

        public StateAdapter(Context context, ArrayList<String> city_id_arr, ArrayList<String> city_name_arr) {
            this.context=context;
            city_id_list=city_id_arr;
            city_name_list=city_name_arr;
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            StateAdapter.ViewHolder holder = new StateAdapter.ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.city_list, null);
            holder.cityname = (TextView) rowView.findViewById(R.id.cityname);
            holder.cityname.setText(city_name_list.get(position));
            return rowView;
        }
        public class ViewHolder{
            TextView cityname;

        }
        public class Holder
        {
            ImageView img;
            TextView tv;
        }
    }

    /*=========================================================CategoryPopupDialog=================================*/

    public final class CategoryPopupDialog extends Dialog {

        /**
         * Shows every category. The shared list field is reassigned to this dialog's ListView when
         * it is created.
         */
        public Activity a;
        public Dialog d;
        ImageView popup_image;
        String image;

        public CategoryPopupDialog(Activity a) {
            super(a);
            this.a = a;
            this.image=image;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_spinner);
            list=(ListView) findViewById(R.id.list);
            adapter1=new Category_view_adapter(a,category_id_list,category_name_list);
            list.setAdapter(adapter1);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a category stores its id and blanks the subcategory text. postdata
                    // then refuses to submit until a subcategory of the new category is picked,
                    // which also replaces subcategory_id.
                    category.setText(category_name_list.get(position));
                    category_id=category_id_list.get(position);
                    new_subcategory_id_list.clear();
                    new_subcategory_name_list.clear();

                    subcategory.setText("");
                    subcategory.setEnabled(true);
                    popup1.dismiss();
                }
            });
        }
    }

    /*=========================================================SubCategoryPopupDialog=================================*/
    public final class SubCategoryPopupDialog extends Dialog {

        /**
         * Rebuilds its list on every creation, so it always reflects the current category_id.
         */
        public Activity a;
        public Dialog d;
        ImageView popup_image;
        String image;

        public SubCategoryPopupDialog(Activity a) {
            super(a);
            this.a = a;
            this.image=image;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_spinner);
            list=(ListView) findViewById(R.id.list);
        
            new_subcategory_id_list.clear();
            new_subcategory_name_list.clear();
            // Keeps only the subcategories whose parent id equals category_id. With parent ids
            // ["1","2","1"] and category_id "1", entries 0 and 2 are shown. The click handler
            // reads the same filtered lists, so each position maps to the right id.
            for (int i = 0; i < subcategory_category_id_list.size(); i++) {
                if (category_id.equals(subcategory_category_id_list.get(i))) {
                    new_subcategory_id_list.add(subcategory_id_list.get(i));
                    new_subcategory_name_list.add(subcategory_name_list.get(i));
                }
            }
            adapter2 = new SubCategory_view_adapter(a, new_subcategory_id_list, new_subcategory_name_list);
            list.setAdapter(adapter2);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    subcategory.setText(new_subcategory_name_list.get(position));
                    subcategory_id=new_subcategory_id_list.get(position);
                    popup2.dismiss();
                }
            });
        }
    }
//===========================================CityPopupDialog=====================================================================

    public final class CityPopupDialog extends Dialog {

        /**
         * Rebuilds its list on every creation from the current state_id.
         */
        public Activity a;
        public Dialog d;
        ImageView popup_image;
        String image;

        public CityPopupDialog(Activity a) {
            super(a);
            this.a = a;
            this.image=image;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_spinner);
            list=(ListView) findViewById(R.id.list);
            new_city_id_arr.clear();
            new_city_name_arr.clear();
            // Keeps only the cities whose parent state id equals state_id, in their original
            // order. Selecting one stores its id and enables the locality field.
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    citytext.setText(new_city_name_arr.get(position));
                    city_id=new_city_id_arr.get(position);
                    localitytext.setEnabled(true);
                    popup.dismiss();
                }
            });
        }
    }
    /*===================================================StatePopupDialog=====================================================================*/

    public final class StatePopupDialog extends Dialog {

        /**
         * Shows every state from the full state lists.
         */
        public Activity a;
        public Dialog d;
        ImageView popup_image;
        String image;

        public StatePopupDialog(Activity a) {
            super(a);
            this.a = a;
            this.image=image;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popup_spinner);
            list=(ListView) findViewById(R.id.list);
            stateadapter=new StateAdapter(a,state_id_list,state_name_list);
            list.setAdapter(stateadapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a state stores its id, clears the filtered city lists and blanks the
                    // city text. postdata then blocks submission until a city of the new state is
                    // picked, which also updates city_id.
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
}
