package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every list field is created empty along with the instance, so code that reads one before it is
 * filled sees an empty list, never null.
 */
public class WhatsNewFragment extends Fragment implements Animation.AnimationListener
{
	private static final String url = "http://shop.example/webservice/home.php";
	private static final String all_india_url = "http://shop.example/webservice/search_by_country.php";
	/**
	 * Static and public, so all instances share one value, and it outlives any single fragment.
	 * Whatever was assigned last is what every instance sees.
	 */
	public static Animation animBlink;
	private static final String search_url = "http://shop.example/webservice/search_product.php";
	View rootview;
	RelativeLayout firsthorizontalrelative,firstrel,jobrel,instrumentrel,secondrel,homerel,thirdhorirel,mobilerel,browserel,secondhorirel;
	RelativeLayout bikerel,automobilerel,fourthhorirel,fifthhorirel,sixthhorirel;
	Timer timer;
	String data;
	String user_id;
    LinearLayout firstlinear,secondlinear,thirdlinear,fourthlinear,fifthlinear,sixthlinear;
    TextView firstcategory, firstcounttext,secondcategory,secondcounttext,thirdcategory,thirdcounttext,fourthcategory,fourthcounttext;
    TextView fifthcategory, fifthcounttext,sixthcategory,sixthcounttext,firstheadtext,secondheadtext,thirdheadertext,fourthheadertext;
    TextView hometext,fifthheadertext,sixthheadtext;
    ImageView cross,categoryfirstimg,categorysecondimg,categorythirdimg,categoryfourthimg,categoryfifthimg,categorysixthimg;
    TextView categoryfirsttext,categorysecondtext,categorythirdtext,categoryfourthtext,categoryfifthtext,categorysixthtext;
    EditText searchtext;
    String location;
    String city_id,search;
    boolean first_flag=false;
    boolean second_flag=false;
    boolean third_flag=false;
    boolean fourth_flag=false;
    boolean fifth_flag=false;
    boolean sixth_flag=false;
    int noofsize=5;
    ViewPager myPager=null;
    int count=0;
    String city_flag="";
    HorizontalScrollView secondhorizontal,thirdhorizontal,firsthorizontal,fourthhorizontal,fifthhorizontal,sixthhorizontal;
    ArrayList<String> mobile_image_list=new ArrayList<>();
	ArrayList<String> mobile_name_list=new ArrayList<>();
	ArrayList<String> mobile_price_list=new ArrayList<>();
	ArrayList<String> watch_image_list=new ArrayList<>();
	ArrayList<String> watch_name_list=new ArrayList<>();
	ArrayList<String> watch_price_list=new ArrayList<>();
    ArrayList<String> category_id_list=new ArrayList<>();
    ArrayList<String> category_name_list=new ArrayList<>();
    ArrayList<String> category_image_list=new ArrayList<>();
    ArrayList<String> city_name_list=new ArrayList<>();
    ArrayList<String> city_id_list=new ArrayList<>();
    ArrayList<String> slider_image_list=new ArrayList<>();
    ArrayList<String> slider_id_list=new ArrayList<>();
    ArrayList<String> slider_url_list=new ArrayList<>();
    ArrayList<String> product_id_list=new ArrayList<>();
    ArrayList<String> product_name_list=new ArrayList<>();
    ArrayList<String> product_price_list=new ArrayList<>();
    ArrayList<String> product_description_list=new ArrayList<>();
    ArrayList<String> product_image_list=new ArrayList<>();
    ArrayList<String> product_category_id_list=new ArrayList<>();
    ArrayList<String> product_image_id_list=new ArrayList<>();
    ArrayList<String> image_product_id_list=new ArrayList<>();
    ArrayList<String> user_id_list=new ArrayList<>();
    ArrayList<String> product_city_name_list=new ArrayList<>();
    ArrayList<String> product_free_paid_list=new ArrayList<>();
    ArrayList<String> user_name_list=new ArrayList<>();
    ArrayList<String> user_image_list=new ArrayList<>();
    ArrayList<String> user_phone_list=new ArrayList<>();
    ArrayList<String> product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> date_list=new ArrayList<>();
    ArrayList<String> location_list=new ArrayList<>();
    ArrayList<String> latitude_list=new ArrayList<>();
    ArrayList<String> longitude_list=new ArrayList<>();
    ArrayList<String> address_list=new ArrayList<>();
    ArrayList<String> favorite_flag_list=new ArrayList<>();
    ArrayList<String> state_id_list=new ArrayList<>();
    ArrayList<String> new_product_id_list=new ArrayList<>();
    ArrayList<String> new_product_name_list=new ArrayList<>();
    ArrayList<String> new_product_price_list=new ArrayList<>();
    ArrayList<String> new_product_description_list=new ArrayList<>();
    ArrayList<String> new_product_image_list=new ArrayList<>();
    ArrayList<String> new_product_category_id_list=new ArrayList<>();
    ArrayList<String> new_product_image_id_list=new ArrayList<>();
    ArrayList<String> new_image_product_id_list=new ArrayList<>();
    ArrayList<String> new_user_id_list=new ArrayList<>();
    ArrayList<String> new_product_city_name_list=new ArrayList<>();
    ArrayList<String> new_product_free_paid_list=new ArrayList<>();
    ArrayList<String> new_user_name_list=new ArrayList<>();
    ArrayList<String> new_user_image_list=new ArrayList<>();
    ArrayList<String> new_user_phone_list=new ArrayList<>();
    ArrayList<String> new_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> new_date_list=new ArrayList<>();
    ArrayList<String> new_location_list=new ArrayList<>();
    ArrayList<String> new_latitude_list=new ArrayList<>();
    ArrayList<String> new_longitude_list=new ArrayList<>();
    ArrayList<String> new_address_list=new ArrayList<>();
    ArrayList<String> new_favorite_flag_list=new ArrayList<>();
    ArrayList<String> new_state_id_list=new ArrayList<>();
    ArrayList<String> search_product_id_list=new ArrayList<>();
    ArrayList<String> search_product_name_list=new ArrayList<>();
    ArrayList<String> search_product_price_list=new ArrayList<>();
    ArrayList<String> search_product_description_list=new ArrayList<>();
    ArrayList<String> search_product_image_list=new ArrayList<>();
    ArrayList<String> search_product_category_id_list=new ArrayList<>();
    ArrayList<String> search_product_image_id_list=new ArrayList<>();
    ArrayList<String> search_image_product_id_list=new ArrayList<>();
    ArrayList<String> search_user_id_list=new ArrayList<>();
    ArrayList<String> search_product_city_name_list=new ArrayList<>();
    ArrayList<String> search_product_free_paid_list=new ArrayList<>();
    ArrayList<String> search_user_name_list=new ArrayList<>();
    ArrayList<String> search_user_image_list=new ArrayList<>();
    ArrayList<String> search_user_phone_list=new ArrayList<>();
    ArrayList<String> search_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> search_date_list=new ArrayList<>();
    ArrayList<String> search_location_list=new ArrayList<>();
    ArrayList<String> search_latitude_list=new ArrayList<>();
    ArrayList<String> search_longitude_list=new ArrayList<>();
    ArrayList<String> search_address_list=new ArrayList<>();
    ArrayList<String> search_favorite_flag_list=new ArrayList<>();
    ArrayList<String> search_state_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_name_list=new ArrayList<>();
    ArrayList<String> new_search_product_price_list=new ArrayList<>();
    ArrayList<String> new_search_product_description_list=new ArrayList<>();
    ArrayList<String> new_search_product_image_list=new ArrayList<>();
    ArrayList<String> new_search_product_category_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_image_id_list=new ArrayList<>();
    ArrayList<String> new_search_image_product_id_list=new ArrayList<>();
    ArrayList<String> new_search_user_id_list=new ArrayList<>();
    ArrayList<String> new_search_product_city_name_list=new ArrayList<>();
    ArrayList<String> new_search_product_free_paid_list=new ArrayList<>();
    ArrayList<String> new_search_user_name_list=new ArrayList<>();
    ArrayList<String> new_search_user_image_list=new ArrayList<>();
    ArrayList<String> new_search_user_phone_list=new ArrayList<>();
    ArrayList<String> new_search_product_subcategory_id_list=new ArrayList<>();
    ArrayList<String> new_search_date_list=new ArrayList<>();
    ArrayList<String> new_search_location_list=new ArrayList<>();
    ArrayList<String> new_search_latitude_list=new ArrayList<>();
    ArrayList<String> new_search_longitude_list=new ArrayList<>();
    ArrayList<String> new_search_address_list=new ArrayList<>();
    ArrayList<String> new_search_favorite_flag_list=new ArrayList<>();
    ArrayList<String> new_search_state_id_list=new ArrayList<>();
    ArrayList<String> multiple_images_list=new ArrayList<>();
    ArrayList<String> subcategory_category_id_list=new ArrayList<>();
    ArrayList<String> subcategory_id_list=new ArrayList<>();
    ArrayList<String> subcategory_name_list=new ArrayList<>();
    ArrayList<String> subcategory_image_list=new ArrayList<>();
    ArrayList<String> limit_size=new ArrayList<>();
    ImageView place_image,shop_img;
    TextView viewall1,viewall2,viewall3,viewall4,viewall5,viewall6;
    String searchproduct;
    ListView list;
    Category_view_adapter adapter;
    PopupDialog popup;
    Context context;
    /**
     * This is a non-static inner class, so each dialog holds a reference to its enclosing
     * fragment. It reads and writes that fragment's fields directly.
     */
    public class PopupDialog extends Dialog
    {
     public Dialog d;
     public Activity a;
        String image;
        ImageView popup_image;
    /**
     * The activity passed in becomes the dialog's context, so the dialog takes its theme and
     * window from that activity.
     */
    public PopupDialog(Activity a)
    {
       super(a);
       this.a=a;
        image=image;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView. Once content is set, requesting a window feature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.browse_popup);
        // findViewById looks only inside the content set just above, so it must run after
        // setContentView. This writes the fragment's own list field, replacing any earlier value,
        // and the fragment sees the popup's ListView from then on.
        list=(ListView)findViewById(R.id.list);
         // getActivity() is the enclosing fragment's call, and it returns null while the fragment
         // is not attached. Dialog.onCreate runs on the first show, so the adapter is built from
         // the three category lists as they stand at that moment. It also replaces the fragment's
         // adapter field.
         adapter=new Category_view_adapter(getActivity(),category_id_list,category_name_list,category_image_list);
        list.setAdapter(adapter);
    }
}

    /**
     * Fragments need a public no-argument constructor, because the framework calls it through
     * reflection to recreate the fragment after a configuration change or process restore.
     */
    public WhatsNewFragment()
    {
        context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int GLOBAL_VAR_WIDTH = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int GLOBAL_VAR_HEIGHT = getActivity().getWindowManager().getDefaultDisplay().getHeight();


        // Keeps the soft keyboard hidden when this screen appears.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        rootview = inflater.inflate(R.layout.whats_new_fragment, container, false);

        // Reads the private "login" preferences; any missing key yields the empty-string default
        // rather than null.
        SharedPreferences mSharedPreference = getActivity().getSharedPreferences("login", getActivity().MODE_PRIVATE);
        searchproduct = mSharedPreference.getString("Search_flag", "");
        location = mSharedPreference.getString("location", "");
        city_id = mSharedPreference.getString("city_id", "");
        user_id = mSharedPreference.getString("user_id", "");
        city_flag = mSharedPreference.getString("city_flag", "");

        Log.e("City_id whatsnew", city_id);

        // This must run after inflation, because it reads rootview, and before any view field
        // below is used; every view field is null until then.
        findViewBy();

        // The asset paths must match the files exactly, including the space in the regular font's
        // name; createFromAsset throws if a file is missing.
        Typeface myriad_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
        Typeface myriad_semibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
        Typeface myriad_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
        Typeface myriad_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

        categoryfirsttext.setTypeface(myriad_semibold);
        categorysecondtext.setTypeface(myriad_semibold);
        categorythirdtext.setTypeface(myriad_semibold);
        categoryfourthtext.setTypeface(myriad_semibold);
        categoryfifthtext.setTypeface(myriad_semibold);
        categorysixthtext.setTypeface(myriad_semibold);
        firstheadtext.setTypeface(myriad_semibold);
        secondheadtext.setTypeface(myriad_semibold);
        thirdheadertext.setTypeface(myriad_semibold);
        fourthheadertext.setTypeface(myriad_semibold);
        fifthheadertext.setTypeface(myriad_semibold);
        sixthheadtext.setTypeface(myriad_semibold);
        firstcounttext.setTypeface(myriad_regular);
        secondcounttext.setTypeface(myriad_regular);
        thirdcounttext.setTypeface(myriad_regular);
        fourthcounttext.setTypeface(myriad_regular);
        fifthcounttext.setTypeface(myriad_regular);
        sixthcounttext.setTypeface(myriad_regular);
        viewall1.setTypeface(myriad_regular);
        viewall2.setTypeface(myriad_regular);
        viewall3.setTypeface(myriad_regular);
        viewall4.setTypeface(myriad_regular);
        viewall5.setTypeface(myriad_regular);
        viewall6.setTypeface(myriad_regular);

        // The animation is static, so every instance shares whichever one was loaded last; this
        // fragment receives its events.
        animBlink = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.blink);
        animBlink.setAnimationListener(this);


        if (AppStatus.getInstance(getActivity()).isOnline()) {

            new GetAllProductTask().execute();

            // When online, the fetch of all products always starts. The stored search flag then
            // picks at most one more task. Any value other than the two fixed strings, including
            // the empty default, runs the product search. "All India" runs the all-India task, and
            // "Choose Your Location" runs neither.
            if ((!searchproduct.equals("Choose Your Location")) && (!searchproduct.equals("All India")))

            {

                new SearchProductTask().execute();
            } else if (searchproduct.equals("All India"))

            {
                new AllIndiaProductTask().execute();
            }


        } else {
            // When offline, no task is started and only this message is shown, so the category
            // lists stay as they were.
            String ab = "Please Check Your Internet Connection";
            Alert_show.show_infomsg(ab, getActivity());
        }

        viewall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name comes from the header text and the id from the category text view, so
                // both views must hold values before the tap; empty text is sent as empty extras.
                String category_name = firstheadtext.getText().toString();
                String category_id = firstcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        viewall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String category_name = secondheadtext.getText().toString();
                String category_id = secondcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        viewall3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String category_name = thirdheadertext.getText().toString();
                String category_id = thirdcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        viewall4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String category_name = fourthheadertext.getText().toString();
                String category_id = fourthcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        viewall5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String category_name = fifthheadertext.getText().toString();
                String category_id = fifthcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        viewall6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String category_name = sixthheadtext.getText().toString();
                String category_id = sixthcategory.getText().toString();

                Intent in = new Intent(getActivity(), ViewAllCategoryProduct.class);
                in.putExtra("category_name", category_name);
                in.putExtra("category_id", category_id);
                startActivity(in);

            }
        });

        // This is created on the main thread, so the handler posts to the main looper, which is
        // how the timer task reaches the views.
        final Handler handler = new Handler();
        final Timer timer = new Timer();


        // This will be used to auto slide the images in a particular timeout
        TimerTask backtask = new TimerTask() {   // Create a task object
            @Override
            public void run() {
                // Create a handler which posts a runnable to change image

                handler.post(new Runnable() {
                    // This runs on the main thread through the handler, because the timer thread
                    // may not touch the pager. The items shown go 0, 1, 2, 3, 4, 5, and then the
                    // reset shows 0 while leaving count at 0. Item 0 is therefore set on two ticks
                    // in a row and stays for about 30 s in each cycle.
                    public void run() {

                        try {
                            // count is read and written only inside this posted runnable, so all
                            // access happens on the main thread.
                            if (count <= 5) {
                                myPager.setCurrentItem(count);
                                count++;
                            } else {
                                count = 0;
                                myPager.setCurrentItem(count);
                            }

                        } catch (Exception e) {
                        }
                    }

                });
            }
        };

        // The first tick runs at once (delay 0), then again every 15000 ms on the timer's own
        // background thread.
        timer.schedule(backtask, 0, 15000); //it executes this every 15000ms


        // The row containers are set to the full screen width, and the tiles below get one third
        // each.
        RelativeLayout.LayoutParams toplayout = (RelativeLayout.LayoutParams) firstrel.getLayoutParams();
        toplayout.width = GLOBAL_VAR_WIDTH;
        firstrel.setLayoutParams(toplayout);

        RelativeLayout.LayoutParams mobrel = (RelativeLayout.LayoutParams) mobilerel.getLayoutParams();
        // Each tile takes a third of the screen width by integer division. For example, 1080 px
        // gives 360, and 1081 px also gives 360, leaving 1 px unused.
        mobrel.width = GLOBAL_VAR_WIDTH / 3;
        mobilerel.setLayoutParams(mobrel);

        RelativeLayout.LayoutParams insturel = (RelativeLayout.LayoutParams) instrumentrel.getLayoutParams();
        insturel.width = GLOBAL_VAR_WIDTH / 3;
        instrumentrel.setLayoutParams(insturel);

        RelativeLayout.LayoutParams bikerellative = (RelativeLayout.LayoutParams) bikerel.getLayoutParams();
        bikerellative.width = GLOBAL_VAR_WIDTH / 3;
        bikerel.setLayoutParams(bikerellative);

        RelativeLayout.LayoutParams toplayout2 = (RelativeLayout.LayoutParams) secondrel.getLayoutParams();
        toplayout2.width = GLOBAL_VAR_WIDTH;
        secondrel.setLayoutParams(toplayout2);

        RelativeLayout.LayoutParams jorel = (RelativeLayout.LayoutParams) jobrel.getLayoutParams();
        jorel.width = GLOBAL_VAR_WIDTH / 3;
        jobrel.setLayoutParams(jorel);

        RelativeLayout.LayoutParams automorel = (RelativeLayout.LayoutParams) automobilerel.getLayoutParams();
        automorel.width = GLOBAL_VAR_WIDTH / 3;
        automobilerel.setLayoutParams(automorel);

        RelativeLayout.LayoutParams homerellative = (RelativeLayout.LayoutParams) homerel.getLayoutParams();
        homerellative.width = GLOBAL_VAR_WIDTH / 3;
        homerel.setLayoutParams(homerellative);


        // Each tile opens a fixed list position: mobile 0, instrument 1, bike 2, jobs 3,
        // automobile 4, home 5. A tap needs both the id list and the name list to hold more
        // entries than that position, or get() throws IndexOutOfBoundsException.
        instrumentrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                instrumentrel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(1));
                in.putExtra("category_id", category_id_list.get(1));
                startActivity(in);


            }
        });


        mobilerel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobilerel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(0));
                in.putExtra("category_id", category_id_list.get(0));
                // Only the mobile, bike, jobs and automobile tiles send the "normal" flag; the
                // instrument and home tiles leave it out.
                in.putExtra("flag", "normal");
                startActivity(in);

            }
        });

        bikerel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bikerel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(2));
                in.putExtra("category_id", category_id_list.get(2));
                in.putExtra("flag", "normal");
                startActivity(in);

            }
        });

        jobrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jobrel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(3));
                in.putExtra("category_id", category_id_list.get(3));
                in.putExtra("flag", "normal");
                startActivity(in);

            }
        });

        automobilerel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                automobilerel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(4));
                in.putExtra("category_id", category_id_list.get(4));
                in.putExtra("flag", "normal");
                startActivity(in);

            }
        });

        homerel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homerel.startAnimation(animBlink);

                Intent in = new Intent(getActivity(), SubCategoryActivity.class);
                in.putExtra("category_name", category_name_list.get(5));
                in.putExtra("category_id", category_id_list.get(5));
                startActivity(in);
            }
        });


        browserel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap; it closes on back or on a touch outside it.
                popup = new PopupDialog(getActivity());
                popup.setCanceledOnTouchOutside(true);
                popup.setCancelable(true);
                popup.show();

            }
        });


        return rootview;
    }

    /**
     * Binds every view field from rootview. The layout ids do not always match the field names,
     * for example R.id.jobsrel for jobrel and R.id.firsthorizonralrelative for
     * firsthorizontalrelative.
     */
    private void findViewBy() {

        firstrel = (RelativeLayout) rootview.findViewById(R.id.firstrel);
        mobilerel = (RelativeLayout) rootview.findViewById(R.id.mobilerel);
        instrumentrel = (RelativeLayout) rootview.findViewById(R.id.instrumentrel);
        bikerel = (RelativeLayout) rootview.findViewById(R.id.bikerel);
        secondrel = (RelativeLayout) rootview.findViewById(R.id.secondrel);
        jobrel = (RelativeLayout) rootview.findViewById(R.id.jobsrel);
        automobilerel = (RelativeLayout) rootview.findViewById(R.id.automobilerel);
        homerel = (RelativeLayout) rootview.findViewById(R.id.homerel);
        firsthorizontalrelative = (RelativeLayout) rootview.findViewById(R.id.firsthorizonralrelative);
        secondhorirel = (RelativeLayout) rootview.findViewById(R.id.secondhorizontalrelative);
        thirdhorirel = (RelativeLayout) rootview.findViewById(R.id.thirdhorizontalrelative);
        fourthhorirel = (RelativeLayout) rootview.findViewById(R.id.fourthhorizontalrelative);
        fifthhorirel = (RelativeLayout) rootview.findViewById(R.id.fifthhorizontalrelative);
        sixthhorirel = (RelativeLayout) rootview.findViewById(R.id.sixthhorizontalrelative);
        firsthorizontal = (HorizontalScrollView) rootview.findViewById(R.id.firsthorizontal);
        secondhorizontal = (HorizontalScrollView) rootview.findViewById(R.id.secondhorizontalscroll);
        thirdhorizontal = (HorizontalScrollView) rootview.findViewById(R.id.thirdhorizontalscroll);
        fourthhorizontal = (HorizontalScrollView) rootview.findViewById(R.id.fourthhorizontalscroll);
        fifthhorizontal = (HorizontalScrollView) rootview.findViewById(R.id.fifthhorizontalscroll);
        sixthhorizontal = (HorizontalScrollView) rootview.findViewById(R.id.sixthhorizontalscroll);
        firstlinear = (LinearLayout) rootview.findViewById(R.id.linear1);
        secondlinear = (LinearLayout) rootview.findViewById(R.id.linear2);
        thirdlinear = (LinearLayout) rootview.findViewById(R.id.linear3);
        fourthlinear = (LinearLayout) rootview.findViewById(R.id.linear4);
        fifthlinear = (LinearLayout) rootview.findViewById(R.id.linear5);
        sixthlinear = (LinearLayout) rootview.findViewById(R.id.linear6);
        categoryfirsttext = (TextView) rootview.findViewById(R.id.categoryfirsttext);
        categorysecondtext = (TextView) rootview.findViewById(R.id.categorysecondtext);
        categorythirdtext = (TextView) rootview.findViewById(R.id.categorythirdtext);
        categoryfourthtext = (TextView) rootview.findViewById(R.id.categoryfourthtext);
        categoryfifthtext = (TextView) rootview.findViewById(R.id.categoryfifthtext);
        categorysixthtext = (TextView) rootview.findViewById(R.id.categorysixthtext);
        firstheadtext = (TextView) rootview.findViewById(R.id.firsthoritext);
        secondheadtext = (TextView) rootview.findViewById(R.id.secondhoritext);
        thirdheadertext = (TextView) rootview.findViewById(R.id.thirdhoritext);
        fourthheadertext = (TextView) rootview.findViewById(R.id.fourthhoritext);
        fifthheadertext = (TextView) rootview.findViewById(R.id.fifthhoritext);
        sixthheadtext = (TextView) rootview.findViewById(R.id.sixthhoritext);
        firstcounttext = (TextView) rootview.findViewById(R.id.firstitemcount);
        secondcounttext = (TextView) rootview.findViewById(R.id.seconditemcount);
        thirdcounttext = (TextView) rootview.findViewById(R.id.thirditemcount);
        fourthcounttext = (TextView) rootview.findViewById(R.id.fourthitemcount);
        fifthcounttext = (TextView) rootview.findViewById(R.id.fifthitemcount);
        sixthcounttext = (TextView) rootview.findViewById(R.id.sixthitemcount);
        firstcategory = (TextView) rootview.findViewById(R.id.firstcategory);
        secondcategory = (TextView) rootview.findViewById(R.id.secondcategory);
        thirdcategory = (TextView) rootview.findViewById(R.id.thirdcategory);
        fourthcategory = (TextView) rootview.findViewById(R.id.fourthcategory);
        fifthcategory = (TextView) rootview.findViewById(R.id.fifthcategory);
        sixthcategory = (TextView) rootview.findViewById(R.id.sixthcategory);
        hometext = (TextView) rootview.findViewById(R.id.hometext);
        categoryfirstimg = (ImageView) rootview.findViewById(R.id.category_first_img);
        categorysecondimg = (ImageView) rootview.findViewById(R.id.categorysecond_img);
        categorythirdimg = (ImageView) rootview.findViewById(R.id.categorythird_img);
        categoryfourthimg = (ImageView) rootview.findViewById(R.id.categoryfourth_img);
        categoryfifthimg = (ImageView) rootview.findViewById(R.id.categoryfifth_img);
        categorysixthimg = (ImageView) rootview.findViewById(R.id.categorysixth_img);
        shop_img = (ImageView) rootview.findViewById(R.id.shop_img);
        place_image = (ImageView) rootview.findViewById(R.id.placeimage1);
        browserel = (RelativeLayout) rootview.findViewById(R.id.browserel);
        viewall1 = (TextView) rootview.findViewById(R.id.viewall1);
        viewall2 = (TextView) rootview.findViewById(R.id.viewall2);
        viewall3 = (TextView) rootview.findViewById(R.id.viewall3);
        viewall4 = (TextView) rootview.findViewById(R.id.viewall4);
        viewall5 = (TextView) rootview.findViewById(R.id.viewall5);
        viewall6 = (TextView) rootview.findViewById(R.id.viewall6);
        myPager = (ViewPager) rootview.findViewById(R.id.reviewpager);

    }

    /**
     * Fetches the country-wide search for the current city_flag while a progress HUD is shown.
     */
    class AllIndiaProductTask extends AsyncTask<String, String, String> {
        String success;
        String msg;
        JSONObject json;
        String data;
        ProgressHUD mProgressHUD;

        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressHUD = ProgressHUD.show(getActivity(), "Loading...", true,
                    true);
            // The result lists are cleared on the UI thread before the request starts, so a new
            // search never appends to the previous one.
            search_product_id_list.clear();
            search_product_name_list.clear();
            search_product_price_list.clear();
            search_product_description_list.clear();
            search_product_image_list.clear();
            search_product_category_id_list.clear();
            search_product_image_id_list.clear();
            search_image_product_id_list.clear();
            search_user_id_list.clear();
            search_product_city_name_list.clear();
            search_product_free_paid_list.clear();
            search_user_name_list.clear();
            search_user_image_list.clear();
            search_user_phone_list.clear();
            search_product_subcategory_id_list.clear();
            search_date_list.clear();
            search_location_list.clear();
            search_latitude_list.clear();
            search_longitude_list.clear();
            search_address_list.clear();
            search_favorite_flag_list.clear();
            search_state_id_list.clear();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // city_flag is sent as the "flag" query value. Until it is set, it is the empty
                // string.
                params.add(new BasicNameValuePair("flag", city_flag));

                json = jsonParser
                        .makeHttpRequest(
                                "http://classifieds.example/webservice/search_by_country.php",
                                "GET", params);
                // getString throws when a key is missing, and a null json throws here too. Either
                // way the Throwable catch leaves success and msg null.
                success = json.getString("success");
                msg = json.getString("msg");
                Log.e("All india response", json.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Always returns null. Any result is kept in the task's fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (json != null) {
                try {
                    if (success.equals("true")) {
                        JSONArray mainarray = json.getJSONArray("data");
                        Log.d("json arry", mainarray.toString());
                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject mainjson = (JSONObject) mainarray.get(i);

                            JSONArray productarray = mainjson.getJSONArray("product_data");
                            Log.d("productarray", productarray.toString());

                            for (int k = 0; k < productarray.length(); k++) {
                                JSONObject productjson = (JSONObject) productarray.get(k);
                                String product_user_id = productjson.getString("user_id");

                                if(!user_id.equals(product_user_id))
                                {
                                    String new_user_id = product_user_id ;
                                    String product_id = productjson.getString("product_id");
                                    String product_name = productjson.getString("title");
                                    String product_description = productjson.getString("description");
                                    String product_price = productjson.getString("price");
                                    String product_category_id = productjson.getString("category_id");
                                    String user_name = productjson.getString("user_name");
                                    String user_image = productjson.getString("user_image");
                                    String user_phone = productjson.getString("user_phone");
                                    String free_paid = productjson.getString("free_paid");
                                    String product_subcategory_id = productjson.getString("subcategory_id");
                                    String location = productjson.getString("city_name") ;
                                    String date = productjson.getString("post_date") ;
                                    String latitude = productjson.getString("latitude") ;
                                    String longitude = productjson.getString("longitude") ;
                                    String address = productjson.getString("address") ;
                                    String favorite_flag = productjson.getString("favorite_flag") ;
                                    String state_id = productjson.getString("state_id") ;
                                    search_product_id_list.add(product_id);
                                    search_product_name_list.add(product_name);
                                    search_product_description_list.add(product_description);
                                    search_product_price_list.add(product_price);
                                    search_product_category_id_list.add(product_category_id);
                                    search_product_free_paid_list.add(free_paid);
                                    search_user_id_list.add(new_user_id);
                                    search_product_subcategory_id_list.add(product_subcategory_id);
                                    search_user_image_list.add(user_image);
                                    search_user_name_list.add(user_name);
                                    search_user_phone_list.add(user_phone);
                                    search_date_list.add(date) ;
                                    search_location_list.add(location) ;
                                    search_latitude_list.add(latitude) ;
                                    search_longitude_list.add(longitude) ;
                                    search_address_list.add(address) ;
                                    search_state_id_list.add(state_id) ;
                                    search_favorite_flag_list.add(favorite_flag) ;
                                    JSONArray productimagearray = productjson.getJSONArray("product_image_data");
                                    Log.d("json arry", productimagearray.toString());

                                    for (int l = 0; l < productimagearray.length(); l++) {
                                        JSONObject productimagejson = (JSONObject) productimagearray.get(l);
                                        String image_product_id = productimagejson
                                                .getString("product_id");
                                        String product_image_id = productimagejson
                                                .getString("product_image_id");
                                        String product_image = productimagejson
                                                .getString("image");
                                        search_product_image_list.add(product_image);
                                        search_image_product_id_list
                                                .add(image_product_id);
                                        search_product_image_id_list
                                                .add(product_image_id);

                                    }

                                }

                            }

                        }



                        if(!searchproduct.equals("Choose Your Location"))
                        {
                            for (int l = 0; l < category_id_list.size(); l++) {
                                limit_size.clear();
                                if (l == 0) {
                                    categoryfirsttext
                                            .setText(category_name_list.get(l));
                                    firstcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categoryfirstimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            // only the first 20 products of a category get a tile
                                            if(limit_size.size() < 21)
                                            {
                                            firsthorizontalrelative.setVisibility(View.VISIBLE);
                                            firstheadtext.setText(category_name_list.get(l));

                                            firsthorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            firstlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }
                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ;
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(0).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    firstcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                } else if (l == 1) {
                                    categorysecondtext
                                            .setText(category_name_list.get(l));
                                    secondcategory.setText(category_id_list.get(l));
                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categorysecondimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            if(limit_size.size() < 21)
                                            {

                                            secondhorirel.setVisibility(View.VISIBLE);
                                            secondheadtext.setText(category_name_list.get(l));

                                            secondhorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            secondlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }

                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ; 
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(1).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    secondcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                } else if (l == 2) {
                                    categorythirdtext.setText(category_name_list
                                            .get(l));
                                    thirdcategory.setText(category_id_list.get(l));
                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categorythirdimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            if(limit_size.size() < 21)
                                            {

                                            thirdhorirel.setVisibility(View.VISIBLE);
                                            thirdheadertext.setText(category_name_list.get(l));

                                            thirdhorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            thirdlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }

                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ;
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(2).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    thirdcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                } else if (l == 3) {
                                    categoryfourthtext.setText(category_name_list
                                            .get(l));
                                    fourthcategory.setText(category_id_list.get(l));
                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categoryfourthimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            if(limit_size.size() < 21)
                                            {

                                            fourthhorirel.setVisibility(View.VISIBLE);
                                            fourthheadertext
                                                    .setText(category_name_list.get(l));

                                            fourthhorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            fourthlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);

                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }

                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ;
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(3).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    fourthcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                } else if (l == 4) {
                                    categoryfifthtext.setText(category_name_list
                                            .get(l));
                                    fifthcategory.setText(category_id_list.get(l));
                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categoryfifthimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            if(limit_size.size() < 21)
                                            {

                                            fifthhorirel.setVisibility(View.VISIBLE);
                                            fifthheadertext.setText(category_name_list.get(l));

                                            fifthhorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            fifthlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);

                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }

                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ;
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(4).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    fifthcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                } else if (l == 5) {
                                    categorysixthtext.setText(category_name_list
                                            .get(l));
                                    sixthcategory.setText(category_id_list.get(l));
                                    Picasso.with(getActivity())
                                            .load(category_image_list.get(l)).resize(60, 60)
                                            .placeholder(R.drawable.user_pic)
                                            .into(categorysixthimg);

                                    for (int j = 0; j < search_product_category_id_list
                                            .size(); j++) {
                                        if (category_id_list.get(l).equals(
                                                search_product_category_id_list.get(j))) {
                                            limit_size.add(search_product_category_id_list.get(j));

                                            if(limit_size.size() < 21)
                                            {

                                            first_flag = true;
                                            sixthhorirel.setVisibility(View.VISIBLE);
                                            sixthheadtext.setText(category_name_list.get(l));

                                            sixthhorizontal.setVisibility(View.VISIBLE);

                                            class Holder {

                                                TextView productname, productprice;
                                                ImageView product_image, product_place_image;
                                                RelativeLayout relative1;
                                            }
                                            Holder holder = new Holder();

                                            LayoutInflater inflater = getActivity()
                                                    .getLayoutInflater();
                                            View view = inflater.inflate(
                                                    R.layout.product_list, null);
                                            RelativeLayout linear = (RelativeLayout) view
                                                    .findViewById(R.id.productlinear);
                                            holder.relative1 = (RelativeLayout) view
                                                    .findViewById(R.id.relative1);
                                            sixthlinear.addView(linear);
                                            holder.product_image = (ImageView) view
                                                    .findViewById(R.id.productimage);
                                            holder.productname = (TextView) view
                                                    .findViewById(R.id.productname);
                                            holder.productprice = (TextView) view
                                                    .findViewById(R.id.productprice);
                                            holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);

                                            Typeface font_bold = Typeface
                                                    .createFromAsset(getActivity().getAssets(),
                                                            "fonts/MyriadPro-Bold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Semibold.otf");
                                            Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/MyriadPro-Light.otf");
                                            Typeface font_regular = Typeface.createFromAsset(
                                                    getActivity().getAssets(),
                                                    "fonts/Myriad Pro Regular.ttf");

                                            holder.productname.setTypeface(font_regular);
                                            holder.productprice.setTypeface(font_bold);
                                            holder.productname
                                                    .setText(search_product_name_list.get(j));
                                            if (search_product_free_paid_list.get(j).equals(
                                                    "free")) {
                                                holder.productprice.setText("Free");

                                            } else {

                                                holder.productprice.setText("\u20B9 "
                                                        + search_product_price_list.get(j));
                                            }

                                            multiple_images_list.clear();
                                            for (int k = 0; k < search_image_product_id_list
                                                    .size(); k++) {
                                                if (search_product_id_list.get(j).equals(
                                                        search_image_product_id_list.get(k))) {
                                                    multiple_images_list
                                                            .add(search_product_image_list.get(k));
                                                }
                                            }

                                            try {
                                                if (multiple_images_list.get(0) != null) {
                                                    Picasso.with(getActivity())
                                                            .load(multiple_images_list.get(0))
                                                            .resize(200, 200)
                                                            .placeholder(R.drawable.bg_image)
                                                            .into(holder.product_image);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            for(int h = 0; h < limit_size.size() ; h++)
                                            {

                                                holder.relative1.setTag(h);
                                                holder.relative1.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        int pos = Integer.parseInt(v.getTag() + "");

                                                        new_search_product_id_list.clear();
                                                        new_search_product_name_list.clear();
                                                        new_search_product_price_list.clear();
                                                        new_search_product_description_list.clear();
                                                        new_search_product_image_list.clear();
                                                        new_search_product_category_id_list.clear();
                                                        new_search_product_image_id_list.clear();
                                                        new_search_image_product_id_list.clear();
                                                        new_search_user_id_list.clear();
                                                        new_search_product_city_name_list.clear();
                                                        new_search_product_free_paid_list.clear();
                                                        new_search_user_name_list.clear();
                                                        new_search_user_image_list.clear();
                                                        new_search_user_phone_list.clear();
                                                        new_search_product_subcategory_id_list.clear();
                                                        new_search_date_list.clear();
                                                        new_search_location_list.clear();
                                                        new_search_latitude_list.clear();
                                                        new_search_longitude_list.clear();
                                                        new_search_address_list.clear();
                                                        new_search_favorite_flag_list.clear();
                                                        new_search_state_id_list.clear() ;
                                                        for (int button = 0; button < search_product_category_id_list.size(); button++) {
                                                            if (category_id_list.get(5).equals(
                                                                    search_product_category_id_list
                                                                    .get(button))) {
                                                                new_search_product_id_list
                                                                .add(search_product_id_list
                                                                        .get(button));

                                                                new_search_product_name_list
                                                                .add(search_product_name_list
                                                                        .get(button));
                                                                new_search_product_price_list
                                                                .add(search_product_price_list
                                                                        .get(button));

                                                                new_search_product_description_list
                                                                .add(search_product_description_list
                                                                        .get(button));

                                                                new_search_product_category_id_list
                                                                .add(search_product_category_id_list
                                                                        .get(button));

                                                                new_search_user_id_list
                                                                .add(search_user_id_list
                                                                        .get(button));

                                                                new_search_location_list
                                                                .add(search_location_list
                                                                        .get(button));
                                                                new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
                                                                new_search_user_name_list.add(search_user_name_list.get(button));
                                                                new_search_user_image_list.add(search_user_image_list.get(button));
                                                                new_search_user_phone_list.add(search_user_phone_list.get(button));
                                                                new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
                                                                new_search_date_list.add(search_date_list.get(button));
                                                                new_search_latitude_list.add(search_latitude_list.get(button));
                                                                new_search_longitude_list.add(search_longitude_list.get(button));
                                                                new_search_address_list.add(search_address_list.get(button));
                                                                new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
                                                                new_search_state_id_list.add(search_state_id_list.get(button));

                                                            }
                                                        }

                                                        new_search_product_image_list
                                                        .addAll(search_product_image_list);
                                                        new_search_product_image_id_list
                                                        .addAll(search_product_image_id_list);
                                                        new_search_image_product_id_list
                                                        .addAll(search_image_product_id_list);

                                                        multiple_images_list.clear();
                                                        for (int k = 0; k < search_image_product_id_list
                                                                .size(); k++) {
                                                            if (search_image_product_id_list.get(k).equals(
                                                                    search_product_id_list.get(pos))) {
                                                                multiple_images_list
                                                                .add(search_product_image_list
                                                                        .get(k));
                                                            }
                                                        }
                                                        Intent in = new Intent(getActivity(),
                                                                ProductPageActivity.class);
                                                        in.putStringArrayListExtra("product_id",
                                                                new_search_product_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_name",
                                                                new_search_product_name_list);
                                                        in.putStringArrayListExtra(
                                                                "product_price",
                                                                new_search_product_price_list);
                                                        in.putStringArrayListExtra(
                                                                "product_description",
                                                                new_search_product_description_list);
                                                        in.putStringArrayListExtra("product_image",
                                                                new_search_product_image_list);
                                                        in.putStringArrayListExtra(
                                                                "product_category_id",
                                                                new_search_product_category_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_image_id",
                                                                new_search_product_image_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_user_id",
                                                                new_search_user_id_list);
                                                        in.putStringArrayListExtra(
                                                                "product_location",
                                                                new_search_location_list);

                                                        in.putStringArrayListExtra(
                                                                "product_free_paid",
                                                                new_search_product_free_paid_list);
                                                        in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
                                                        in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
                                                        in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
                                                        in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
                                                        in.putStringArrayListExtra("date", new_search_date_list) ;
                                                        in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
                                                        in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
                                                        in.putStringArrayListExtra("address", new_search_address_list) ;
                                                        in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
                                                        in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
                                                        in.putStringArrayListExtra( 
                                                                "image_product_id",
                                                                new_search_image_product_id_list);
                                                        in.putExtra("position", pos);

                                                        startActivity(in);

                                                    }
                                                });
                                            }
                                            }

                                        }

                                    }

                                    sixthcounttext.setText("There are total "
                                            + limit_size.size() + " items");

                                }

                            }
                        }

                    } else {
                        for (int l = 0; l < category_id_list.size(); l++) {
                            if (l == 0) {
                                categoryfirsttext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categoryfirstimg);
                                firsthorizontalrelative.setVisibility(View.GONE);
                            } else if (l == 1) {
                                categorysecondtext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categorysecondimg);
                                secondhorirel.setVisibility(View.GONE);
                            } else if (l == 2) {
                                categorythirdtext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categorythirdimg);
                                thirdhorirel.setVisibility(View.GONE);
                            } else if (l == 3) {
                                categoryfourthtext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categoryfourthimg);
                                fourthhorirel.setVisibility(View.GONE);
                            } else if (l == 4) {
                                categoryfifthtext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categoryfifthimg);
                                fifthhorirel.setVisibility(View.GONE);
                            } else if (l == 5) {
                                categorysixthtext
                                        .setText(category_name_list.get(l));
                                Picasso.with(getActivity())
                                        .load(category_image_list.get(l)).resize(60, 60)
                                        .placeholder(R.drawable.user_pic)
                                        .into(categorysixthimg);
                                sixthhorirel.setVisibility(View.GONE);
                            }

                        }

                        Alert_show.show_errormsg(msg, getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Alert_show.show_infomsg("Please try after sometime", getActivity());
            }
            mProgressHUD.dismiss();
        }
}

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // animBlink is static, so this identity check matches any animation stored there.
        if (animation == animBlink) {

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Lists categories in the popup. Tapping a row opens SubCategoryActivity for that category.
     */
    public class Category_view_adapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Context context;
        ArrayList<String> category_id_arr;
        ArrayList<String> category_name_arr;
        ArrayList<String> category_image_arr;

        public Category_view_adapter(Context c, ArrayList<String> idArray,
                ArrayList<String> nameArray, ArrayList<String> imageArray) {
            context = c;
            category_id_arr = idArray;
            category_image_arr = imageArray;
            category_name_arr = nameArray;

        }

        @Override
        public int getCount() {
            // The row count comes from the id list. The name and image lists are indexed by the
            // same position and must be at least as long.
            return category_id_arr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a list element.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            TextView cityname;
            ImageView caticon;

        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.browse_list_data, null);
            holder.cityname = (TextView) rowView.findViewById(R.id.catname);
            holder.caticon = (ImageView) rowView.findViewById(R.id.caticon);
            holder.cityname.setText(category_name_arr.get(position));

            Picasso.with(getActivity())
                    .load(category_image_arr.get(position))
                    .placeholder(R.drawable.user_pic).into(holder.caticon);

            // The tag carries the row position into the click listener.
            rowView.setTag(Integer.valueOf(position));

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());

                    // popup must already be assigned when a row is tapped. It is closed before the
                    // sub-category screen starts.
                    popup.dismiss();
                    Intent city_intent = new Intent(getActivity(),
                            SubCategoryActivity.class);
                    city_intent.putExtra("category_name",
                            category_name_arr.get(pos));
                    city_intent
                            .putExtra("category_id", category_id_arr.get(pos));
                    // "normal" is passed as the flag extra on every category tap.
                    city_intent.putExtra("flag", "normal");
                    startActivity(city_intent);

                }
            });
            return rowView;
        }

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // All seven layouts must be assigned before the first pause, or these calls throw.
        homerel.clearAnimation();
        jobrel.clearAnimation();
        bikerel.clearAnimation();
        automobilerel.clearAnimation();
        instrumentrel.clearAnimation();
        mobilerel.clearAnimation();
        browserel.clearAnimation();


    }

    /**
     * Shows a as the message of a non-cancelable error dialog.
     */
    protected void show_errormsg(String a) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // set title
        alertDialogBuilder.setTitle("Error...");

        // set dialog message
        alertDialogBuilder.setMessage(a);
        alertDialogBuilder.setIcon(R.drawable.menu_cancel);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog1 = alertDialogBuilder.create();

        alertDialog1.show();

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog1.dismiss();

                    }
                });

        AlertDialog alert = alertDialogBuilder.create();

        alert.show();

    }

    /**
     * Pages through slider images with a row of up to five indicator dots. Tapping an image opens
     * its link.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        Context context;

        ArrayList<String> slider_id_arr;
        ArrayList<String> slider_image_arr;
        ArrayList<String> slider_url_arr;
        ImageView pageImage, placeimage1;;
        TextView pagenumber1, pagenumber2, pagenumber3, pagenumber4,
                pagenumber5;
        Button click;
        View layout;
        ImageView image1, image2, image3, image4, image5;
        int size;

        public ViewPagerAdapter(Context context,
                ArrayList<String> slider_id_arr,
                ArrayList<String> slider_image_arr,
                ArrayList<String> slider_url_arr) {

            this.context = context;
            this.slider_id_arr = slider_id_arr;
            this.slider_image_arr = slider_image_arr;
            this.slider_url_arr = slider_url_arr;

        }

        @Override
        public int getCount() {
            // The id, image and url lists are read at the same position, so they must be parallel
            // and the same length.
            return slider_id_arr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key, so an identity
            // comparison is enough.
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layout = inflater.inflate(R.layout.pages, null);

            image1 = (ImageView) layout.findViewById(R.id.image1);
            image2 = (ImageView) layout.findViewById(R.id.image2);
            image3 = (ImageView) layout.findViewById(R.id.image3);
            image4 = (ImageView) layout.findViewById(R.id.image4);
            image5 = (ImageView) layout.findViewById(R.id.image5);

            pageImage = (ImageView) layout.findViewById(R.id.imageView1);
            placeimage1 = (ImageView) layout.findViewById(R.id.placeimage1);

            // The page position picks both the slider image and which of the five dots is filled.
            final int pagenumberTxt = position;

            // show one page indicator dot per slider image
            if (slider_image_arr.size() == 1) {
                image1.setVisibility(View.VISIBLE);

            } else if (slider_image_arr.size() == 2) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
            } else if (slider_image_arr.size() == 3) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
            } else if (slider_image_arr.size() == 4) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
            } else if (slider_image_arr.size() == 5) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
            }

            // The count comes from the id list, but this indexes the image list. If that list is
            // shorter, get throws, and the exception is caught and only printed.
            try {
                // Only positions 0 to 4 have a branch. A page at index 5 or higher loads no image
                // and leaves the dots as they are.
                if (pagenumberTxt == 0) {
                    Picasso.with(getActivity())
                            .load(slider_image_arr.get(pagenumberTxt))
                            .placeholder(R.drawable.bg_image).into(pageImage);

                    image1.setImageResource(R.drawable.dotfill_white);
                    image2.setImageResource(R.drawable.dotclear_white);
                    image3.setImageResource(R.drawable.dotclear_white);
                    image4.setImageResource(R.drawable.dotclear_white);
                    image5.setImageResource(R.drawable.dotclear_white);

                } else if (pagenumberTxt == 1) {
                    Picasso.with(getActivity())
                            .load(slider_image_arr.get(pagenumberTxt))
                            .placeholder(R.drawable.bg_image).into(pageImage);

                    image1.setImageResource(R.drawable.dotclear_white);
                    image2.setImageResource(R.drawable.dotfill_white);
                    image3.setImageResource(R.drawable.dotclear_white);
                    image4.setImageResource(R.drawable.dotclear_white);
                    image5.setImageResource(R.drawable.dotclear_white);
                } else if (pagenumberTxt == 2) {
                    Picasso.with(getActivity())
                            .load(slider_image_arr.get(pagenumberTxt))
                            .placeholder(R.drawable.bg_image).into(pageImage);

                    image1.setImageResource(R.drawable.dotclear_white);
                    image2.setImageResource(R.drawable.dotclear_white);
                    image3.setImageResource(R.drawable.dotfill_white);
                    image4.setImageResource(R.drawable.dotclear_white);
                    image5.setImageResource(R.drawable.dotclear_white);
                } else if (pagenumberTxt == 3) {
                    Picasso.with(getActivity())
                            .load(slider_image_arr.get(pagenumberTxt))
                            .placeholder(R.drawable.bg_image).into(pageImage);

                    image1.setImageResource(R.drawable.dotclear_white);
                    image2.setImageResource(R.drawable.dotclear_white);
                    image3.setImageResource(R.drawable.dotclear_white);
                    image4.setImageResource(R.drawable.dotfill_white);
                    image5.setImageResource(R.drawable.dotclear_white);
                } else if (pagenumberTxt == 4) {
                    Picasso.with(getActivity())
                            .load(slider_image_arr.get(pagenumberTxt))
                            .placeholder(R.drawable.bg_image).into(pageImage);

                    image1.setImageResource(R.drawable.dotclear_white);
                    image2.setImageResource(R.drawable.dotclear_white);
                    image3.setImageResource(R.drawable.dotclear_white);
                    image4.setImageResource(R.drawable.dotclear_white);
                    image5.setImageResource(R.drawable.dotfill_white);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position is stored on the view so the shared click handler can read it back with
            // parseInt.
            pageImage.setTag(Integer.valueOf(position));

            pageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString());

                    // The list is hidden on every tap, even when no link is opened below.
                    HomeFragment.list1.setVisibility(View.GONE);

                    if (!slider_url_arr.get(pos).equals("")) {

                        if (slider_url_arr.get(pos).startsWith("http://")) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(slider_url_arr.get(pos)));
                            startActivity(i);
                        }
                    }

                }
            });

            ((ViewPager) container).addView(layout, 0);

            return layout;
        }

        /**
         * Removes the same view that instantiateItem added and returned as the key.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Returning null means the pager keeps no adapter state across a restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


    /**
     * Loads the home data from the web service, stores the raw response in the
     * "login" preferences and reads its status fields.
     */
    class GetAllProductTask extends AsyncTask<String, String, String> {

        ProgressHUD mProgressHUD;
        String success, msg;

        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        /**
         * This field shadows the fragment's own data field, so doInBackground fills this one and
         * never the outer one.
         */
        String data;

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressHUD = ProgressHUD.show(getActivity(), "Loading...", true,
                    true);
            // The lists are cleared on the main thread before each load, so entries from an
            // earlier run are not kept alongside new ones.
            category_id_list.clear();
            category_name_list.clear();
            category_image_list.clear();

            city_name_list.clear();
            city_id_list.clear();

            slider_image_list.clear();
            slider_id_list.clear();
            slider_url_list.clear();

            product_id_list.clear();
            product_name_list.clear();
            product_price_list.clear();
            product_description_list.clear();
            product_image_list.clear();
            product_category_id_list.clear();
            product_image_id_list.clear();
            image_product_id_list.clear();
            user_id_list.clear();
            product_city_name_list.clear();
            product_free_paid_list.clear();
            latitude_list.clear();
            longitude_list.clear();
            favorite_flag_list.clear();
            address_list.clear();
            state_id_list.clear();

        }

        /**
         * This always returns null; callers read the outcome from success and msg instead.
         */
        protected String doInBackground(String... args) {

            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user_id", user_id));

                String URL = "http://shop.example/webservice/home.php";

                json = jsonParser.makeHttpRequest(URL, "GET", params);

                data = json.toString();

                // The raw response is saved before the status fields are read, so it is stored
                // even when success or msg is absent.
                SharedPreferences sh = getActivity()
                        .getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("data", data);
                // commit writes synchronously, which is acceptable here because this runs off the
                // main thread.
                editor.commit();

                Log.e("response", json.toString());

                // getString throws if the key is missing; the catch below then leaves success and
                // msg as they were.
                success = json.getString("success");
                msg = json.getString("msg");

            } catch (Throwable t) {
                t.printStackTrace();
            }

            return null;

        }

        /**
         * Reads json, success and msg rather than result. The lists are only appended to here and
         * none is cleared first, so a second run adds to the first run's entries.
         */
        @Override
        protected void onPostExecute(String result) {

            // A null json takes the info-message branch. The pager and progress steps at the end
            // run either way.
            if (json != null) {
                try {
                    // success is compared as the text "true", so it must be set whenever json is.
                    // Any other value takes the error branch and shows msg.
                    if (success.equals("true")) {
                        // Each state carries its own array of cities.
                        JSONArray statearray = json.getJSONArray("state_record");
                        for (int i = 0; i < statearray.length(); i++) {

                            JSONObject statejson = (JSONObject) statearray.get(i);

                            JSONArray cityArray = statejson.getJSONArray("city_record");

                            Log.d("json arry", cityArray.toString());

                            // A "City" entry goes in ahead of each state's cities. city_name_list
                            // therefore runs one longer per state than city_id_list: two states of
                            // three cities each give 8 names against 6 ids, so the two lists do
                            // not share indices.
                            city_name_list.add("City");
                            for (int j = 0; j < cityArray.length(); j++) {
                                JSONObject cityjson = (JSONObject) cityArray.get(j);

                                // This city_id is local to the loop and hides the field only
                                // inside it. The product filter further down reads the field.
                                String city_id = cityjson.getString("city_id");
                                String city_name = cityjson.getString("city_name");

                                city_id_list.add(city_id);
                                city_name_list.add(city_name);

                            }

                        }

                        // Sliders are parsed before categories, so a failure in the category data
                        // still leaves them for the pager.
                        JSONArray sliderArray = json.getJSONArray("sliderimage");
                        for (int j = 0; j<sliderArray.length(); j++){
                            JSONObject sliderjson = (JSONObject) sliderArray.get(j);

                            String slider_id = sliderjson.getString("slider_id");
                            String slider_image = sliderjson.getString("image");
                            String slider_url = sliderjson.getString("url");

                            slider_id_list.add(slider_id);
                            slider_image_list.add(slider_image);
                            slider_url_list.add(slider_url);

                        }

                        // Categories nest subcategories, subcategories nest products, and products
                        // nest images. A missing key at any level throws JSONException and ends
                        // parsing at the outer catch.
                        JSONArray categoryArray = json.getJSONArray("categoryrecord");

                        for (int k = 0; k < categoryArray.length(); k++) {
                            JSONObject categoryjson = (JSONObject) categoryArray.get(k);

                            String category_id = categoryjson.getString("category_id");
                            String category_image = categoryjson.getString("categoryimage");
                            String category_name = categoryjson.getString("category");
                            String cat_name = category_name.toLowerCase();
                            // Lower-cases the whole name, then upper-cases its first letter, so
                            // "HOME DECOR" becomes "Home decor". An empty name is kept as it is.
                            String capital = cat_name.isEmpty() ? cat_name : cat_name.substring(0, 1).toUpperCase() + cat_name.substring(1, cat_name.length());

                            JSONArray subcategoryArray = categoryjson.getJSONArray("subcategory_data");

                            for (int l = 0; l < subcategoryArray.length(); l++) {
                                JSONObject subcategoryjson = (JSONObject) subcategoryArray.get(l);

                                String subcategory_category_id = subcategoryjson.getString("category_id");
                                String subcategory_id = subcategoryjson.getString("subcategory_id");
                                String subcategory_name = subcategoryjson.getString("subcategory");
                                String subcategory_image = subcategoryjson.getString("subcategoryimage");

                                // Products are read from every subcategory. The strip a product
                                // appears in is chosen later by the product's own category_id.
                                JSONArray productarray = subcategoryjson.getJSONArray("product_data");

                                for (int m = 0; m < productarray.length(); m++) {
                                    JSONObject productjson = (JSONObject) productarray.get(m);

                                    // Both ids are read before the filter, because the filter
                                    // needs them even for skipped listings.
                                    String new_city_id = productjson.getString("city_id");
                                    String new_user_id = productjson.getString("user_id");

                                    // Listings posted by the current user are left out. Of the
                                    // rest, only those whose city_id equals the fragment's city_id
                                    // are kept. Both checks are exact string comparisons, so "7"
                                    // and "07" differ.
                                    if (!(new_user_id.equals(user_id))) {
                                        // This city_id is the field again, because the local of
                                        // the same name in the city loop is out of scope here.
                                        if (city_id.equals(new_city_id)) {

                                            String product_category_id = productjson.getString("category_id");
                                            String city_name = productjson.getString("city_name");
                                            // From here on, user_id names the poster of this
                                            // listing, not the field. The comparison above already
                                            // used the field.
                                            String user_id = new_user_id;
                                            String product_id = productjson.getString("product_id");
                                            String product_name = productjson.getString("title");
                                            String product_description = productjson.getString("description");
                                            String product_price = productjson.getString("price");
                                            String user_name = productjson.getString("user_name");
                                            String user_image = productjson.getString("user_image");
                                            String user_phone = productjson.getString("user_phone");
                                            String free_paid = productjson.getString("free_paid");
                                            String product_subcategory_id = productjson.getString("subcategory_id");
                                            String date = productjson.getString("post_date");
                                            String address = productjson.getString("address");
                                            String latitude = productjson.getString("latitude");
                                            String longitude = productjson.getString("longitude");
                                            String state_id = productjson.getString("state_id");
                                            // The flag is kept as the raw string the response
                                            // sends.
                                            String favroite_flag = productjson.getString("favorite_flag");

                                            // These product and user lists are appended together,
                                            // one entry each per kept product, so the same index
                                            // in any of them refers to one listing. Every later
                                            // lookup by r, j or pos relies on that alignment.
                                            // Adding a field means adding it here, in every new_
                                            // copy loop and in the intent.
                                            product_id_list.add(product_id);
                                            product_name_list.add(product_name);
                                            product_description_list.add(product_description);
                                            product_price_list.add(product_price);
                                            product_category_id_list.add(product_category_id);
                                            product_city_name_list.add(city_name);
                                            product_free_paid_list.add(free_paid);
                                            user_id_list.add(user_id);
                                            user_name_list.add(user_name);
                                            user_image_list.add(user_image);
                                            user_phone_list.add(user_phone);
                                            product_subcategory_id_list.add(product_subcategory_id);
                                            date_list.add(date);
                                            // location is the fragment's field, not a value from
                                            // the response, so every entry in location_list is the
                                            // same string.
                                            location_list.add(location);
                                            address_list.add(address);
                                            latitude_list.add(latitude);
                                            longitude_list.add(longitude);
                                            state_id_list.add(state_id);
                                            favorite_flag_list.add(favroite_flag);

                                            // Images live in their own parallel lists, with any
                                            // number per product, including none. They are tied
                                            // back to a product only by matching
                                            // image_product_id_list against product_id_list.
                                            JSONArray productimagearray = productjson.getJSONArray("product_image_data");

                                            Log.d("json arry", productimagearray.toString());

                                            for (int n = 0; n < productimagearray.length(); n++) {
                                                JSONObject productimagejson = (JSONObject) productimagearray.get(n);

                                                // The image's product_id is the join key to its
                                                // listing. The image's order in the response decides
                                                // which image becomes the card thumbnail.
                                                String image_product_id = productimagejson.getString("product_id");
                                                String product_image_id = productimagejson.getString("product_image_id");
                                                String product_image = productimagejson.getString("image");

                                                // Appended together so that index k matches across
                                                // all three image lists.
                                                product_image_list.add(product_image);
                                                image_product_id_list.add(image_product_id);
                                                product_image_id_list.add(product_image_id);

                                            }
                                        }

                                    }

                                    // This runs once per product in the subcategory, whether the
                                    // product was kept or not. A subcategory with three products
                                    // therefore adds three identical entries, and one with no
                                    // products adds none.
                                    subcategory_category_id_list.add(subcategory_category_id);
                                    subcategory_id_list.add(subcategory_id);
                                    subcategory_image_list.add(subcategory_image);
                                    subcategory_name_list.add(subcategory_name);
                                }
                            }

                            // A category is added only after its subcategories and products have
                            // been walked. Categories keep the response order, and that order
                            // alone decides which of the six slots each one lands in.
                            category_id_list.add(category_id);
                            category_image_list.add(category_image);
                            // The capitalised name is stored, not the raw one, so headers and
                            // saved names use it.
                            category_name_list.add(capital);
                        }

                            // Custom Home Image or Description

                            JSONArray homeimageArray = json.getJSONArray("home_image_data");

                            Log.d("json arry", homeimageArray.toString());

                            for (int o = 0; o < homeimageArray.length(); o++) {
                                JSONObject homeimagejson = (JSONObject) homeimageArray.get(o);

                                // Both fields are required on every entry, even when one is "NA".
                                String description = homeimagejson.getString("description");
                                final String home_image = homeimagejson.getString("image");

                                // "NA" marks an absent value. An image takes precedence over a
                                // description. When both are "NA" nothing changes, and with
                                // several entries the last one carrying a value decides what
                                // shows.
                                if (!(home_image.equals("NA"))) {
                                    shop_img.setVisibility(View.VISIBLE);
                                    hometext.setVisibility(View.GONE);

                                    // Picasso loads off the main thread and calls back on it, so
                                    // the callback may change views. The fragment must still be
                                    // attached when this runs, since getActivity() supplies the
                                    // context.
                                    Picasso.with(getActivity()).load(home_image).into(shop_img, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // place_image is hidden only once the image has
                                            // loaded. On error it stays, while shop_img has
                                            // already been made visible.
                                            place_image.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });


                                } else if (!(description.equals("NA"))) {
                                    // The description is shown only when there is no image. It
                                    // replaces the image area rather than adding to it.
                                    shop_img.setVisibility(View.GONE);
                                    hometext.setVisibility(View.VISIBLE);

                                    // The description text is shown exactly as received.
                                    hometext.setText(description);


                                }
                            }

                            // Strips are built only when searchproduct holds exactly this text.
                            // For any other value the response is still parsed and the categories
                            // still saved, but no strip or count text is filled.
                            if (searchproduct.equals("Choose Your Location")) {

                                // Any exception while filling the strips stops the remaining slots
                                // here. The home image, sliders and saved categories are
                                // unaffected, because they are handled outside this try.
                                try {
                                    // Slots 0 to 5 each have their own fixed set of views. A
                                    // category at index 6 or above matches no branch and gets no
                                    // strip, but it is still saved to preferences below.
                                    for (int q = 0; q <= category_id_list.size(); q++) {
                                        // limit_size is shared by all six slots and counts matches
                                        // for the current category only, so it has to be emptied
                                        // before each one. Otherwise the second slot would start
                                        // from the first slot's count and hit the 20-card limit
                                        // early.
                                        limit_size.clear();
                                        if (q == 0) {

                                            categoryfirsttext.setText(category_name_list.get(q));
                                            // Shows the category id itself, not its name.
                                            firstcategory.setText(category_id_list.get(q));

                                            // Category icons are scaled to 60 by 60 pixels, and
                                            // user_pic is shown while they load.
                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {
                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    // The category id string is stored only to count
                                                    // matches. Its size is what limits the cards and
                                                    // feeds the count text.
                                                    limit_size.add(product_category_id_list.get(r));

                                                    // Cards are built only for the first 20 matches in a
                                                    // category. Later matches still grow limit_size, so
                                                    // the count text reports the full total. With 25
                                                    // matches the strip holds 20 cards and the text
                                                    // reads "There are total 25 items".
                                                    if (limit_size.size() < 21) {

                                                        // The strip and its header are made visible only
                                                        // once the category has a first match. A category
                                                        // with no products leaves them as the layout set
                                                        // them.
                                                        firsthorizontalrelative.setVisibility(View.VISIBLE);
                                                        firstheadtext.setText(category_name_list.get(q));
                                                        firsthorizontal.setVisibility(View.VISIBLE);

                                                        // This local class is declared anew in each slot,
                                                        // because a local class is visible only inside the
                                                        // block that declares it.
                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        // final so the holder can be reached from code
                                                        // nested in this block.
                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        // Inflated without a parent, so layout parameters on
                                                        // the row's root element are not applied.
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        // The strip grows by one card per shown match, in
                                                        // match order, which is the order the tag and pos
                                                        // rely on.
                                                        firstlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        // Fonts are read from assets again for every card.
                                                        // The file names must match the asset files exactly,
                                                        // including the spaces in the regular font's name. A
                                                        // missing file throws, which stops the remaining
                                                        // slots at the catch below.
                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        // Regular face for the name and bold for the price.
                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            // Concatenated as received, with no number
                                                            // formatting.
                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        // multiple_images_list is shared across cards. It is
                                                        // rebuilt here for each card, so get(0) is this
                                                        // product's first image in response order.
                                                        multiple_images_list.clear();

                                                        // Linear scan over all images for each card, keeping
                                                        // those whose product id matches this card's
                                                        // product.
                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        // A product with no images makes get(0) throw. The
                                                        // catch leaves the thumbnail as the layout defines
                                                        // it, and the card stays in the strip.
                                                        try {
                                                            // The product's first image, scaled to 200 by 200
                                                            // pixels, with bg_image shown while it loads.
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // After this loop the tag holds limit_size.size() -
                                                            // 1, which is this row's zero-based position among
                                                            // the category's matching products. The third match
                                                            // gets tag 2, for example. Each pass replaces the
                                                            // listener set on the pass before, so only the last
                                                            // one stays attached and every pass sees the same
                                                            // row.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                            // pos indexes the new_ lists built below. Those
                                                                            // lists hold this category's products in the same
                                                                            // order the rows were added to the strip, so the
                                                                            // third card maps to new_product_id_list.get(2).
                                                                            // Only the first 20 matches get a card, so pos stays
                                                                            // below 20 even when the filtered lists are longer.
                                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                                            // The new_ lists are fragment fields shared by every
                                                                            // card of every slot, so each tap empties them
                                                                            // before filling them again. Without the clearing, a
                                                                            // second tap would send the earlier category's
                                                                            // products ahead of this one's, and pos would point
                                                                            // at the wrong entry.
                                                                            new_product_id_list.clear();
                                                                            new_product_name_list.clear();
                                                                            new_product_price_list.clear();
                                                                            new_product_description_list.clear();
                                                                            new_product_image_list.clear();
                                                                            new_product_category_id_list.clear();
                                                                            new_product_image_id_list.clear();
                                                                            new_image_product_id_list.clear();
                                                                            new_user_id_list.clear();
                                                                            new_product_city_name_list.clear();
                                                                            new_product_free_paid_list.clear();
                                                                            new_user_name_list.clear();
                                                                            new_user_image_list.clear();
                                                                            new_user_phone_list.clear();
                                                                            new_product_subcategory_id_list.clear();
                                                                            new_date_list.clear();
                                                                            new_location_list.clear();
                                                                            new_latitude_list.clear();
                                                                            new_longitude_list.clear();
                                                                            new_address_list.clear();
                                                                            new_favorite_flag_list.clear();
                                                                            new_state_id_list.clear();


                                                                            // The category index is written as the literal 0
                                                                            // because the loop variable q is not final and
                                                                            // cannot be read from inside the anonymous listener.
                                                                            // Each slot's listener uses its own slot number here
                                                                            // and in the log calls, and that number has to match
                                                                            // the branch it sits in.
                                                                            for (int j = 0; j < product_category_id_list.size(); j++) {

                                                                                Log.d("category_name", category_name_list.get(0));
                                                                                Log.d("category_id", category_id_list.get(0));
                                                                                Log.d("product_category_id", product_category_id_list.get(j));
                                                                                Log.d("pos", "0");
                                                                                // The card list and this filtered list walk
                                                                                // product_category_id_list in the same order, so the
                                                                                // positions agree.
                                                                                if (category_id_list.get(0).equals(product_category_id_list.get(j))) {
                                                                                    new_product_id_list.add(product_id_list.get(j));
                                                                                    new_product_name_list.add(product_name_list.get(j));
                                                                                    new_product_price_list.add(product_price_list.get(j));
                                                                                    new_product_description_list.add(product_description_list.get(j));
                                                                                    Log.d("what description_list", product_description_list.toString());
                                                                                    new_product_category_id_list.add(product_category_id_list.get(j));
                                                                                    new_user_id_list.add(user_id_list.get(j));
                                                                                    new_product_city_name_list.add(product_city_name_list.get(j));
                                                                                    new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                                    new_user_name_list.add(user_name_list.get(j));
                                                                                    new_user_image_list.add(user_image_list.get(j));
                                                                                    new_user_phone_list.add(user_phone_list.get(j));
                                                                                    new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                                    new_date_list.add(date_list.get(j));
                                                                                    new_location_list.add(location_list.get(j));
                                                                                    new_latitude_list.add(latitude_list.get(j));
                                                                                    new_longitude_list.add(longitude_list.get(j));
                                                                                    new_address_list.add(address_list.get(j));
                                                                                    new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                                    new_state_id_list.add(state_id_list.get(j));

                                                                                }
                                                                            }
                                                                            // The image lists are passed whole, covering every
                                                                            // kept product in the city and not only this
                                                                            // category. image_product_id_list runs parallel to
                                                                            // product_image_list and product_image_id_list, so
                                                                            // the receiving screen can join images to any
                                                                            // product by id.
                                                                            new_image_product_id_list.addAll(image_product_id_list);
                                                                            new_product_image_list.addAll(product_image_list);
                                                                            new_product_image_id_list.addAll(product_image_id_list);

                                                                            multiple_images_list.clear();

                                                                            for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                                if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                                    multiple_images_list.add(product_image_list.get(k));
                                                                                }

                                                                            }


                                                                        // These keys must match what ProductPageActivity
                                                                        // reads. "favroite_flag" is spelled as it stands.
                                                                        // "product_location" carries the city names, and
                                                                        // "position" is pos into the filtered lists.
                                                                        Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                        in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                        in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                        in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                        in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                        in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                        in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                        in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                        in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                        in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                        in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                        in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                        in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                        in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                        in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                        in.putStringArrayListExtra("date", new_date_list);
                                                                        in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                        in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                        in.putStringArrayListExtra("address", new_address_list);
                                                                        // The key is spelled as it stands and must match the
                                                                        // reader's key exactly.
                                                                        in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                        in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                        in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                        // pos is a row position within this category, not an
                                                                        // index into the full product lists.
                                                                        in.putExtra("position", pos);
                                                                        // The extras hold references to the shared new_
                                                                        // lists. The next tap clears and refills those same
                                                                        // lists.
                                                                        startActivity(in);

                                                                }
                                                            });

                                                        }
                                                    }

                                                }



                                            }
                                            // limit_size now counts every product of this
                                            // category, not only the cards shown. With no match it
                                            // reads 0, and the strip's visibility is left as the
                                            // layout set it.
                                            firstcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 1) {

                                            categorysecondtext.setText(category_name_list.get(q));
                                            secondcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the second category
                                                    // get a card. The count below still includes the
                                                    // rest.
                                                    if (limit_size.size() < 21) {

                                                        secondhorirel.setVisibility(View.VISIBLE);
                                                        secondheadtext.setText(category_name_list.get(q));
                                                        secondhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        secondlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The same rule applies as in the first slot: the
                                                            // tag ends as this card's position among the second
                                                            // category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // pos indexes the second category's filtered lists,
                                                                    // in card order.
                                                                    int pos = Integer.parseInt(v.getTag().toString());

                                                                    // These are the same shared lists every slot uses,
                                                                    // emptied before this category's products are copied
                                                                    // in.
                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 1 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(1));
                                                                        Log.d("category_id", category_id_list.get(1));
                                                                        Log.d("pos", "1");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(1).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);

                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the second category's matches,
                                            // shown or not.
                                            secondcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 2) {


                                            categorythirdtext.setText(category_name_list.get(q));
                                            thirdcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {

                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the third category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        thirdhorirel.setVisibility(View.VISIBLE);
                                                        thirdheadertext.setText(category_name_list.get(q));
                                                        thirdhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        thirdlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // third category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 2 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(2));
                                                                        Log.d("category_id", category_id_list.get(2));
                                                                        Log.d("pos", "2");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(2).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);

                                                                    multiple_images_list.clear();
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the third category's matches,
                                            // shown or not.
                                            thirdcounttext.setText("There are total " + limit_size.size() + " items");

                                        } else if (q == 3) {


                                            categoryfourthtext.setText(category_name_list.get(q));
                                            fourthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the fourth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        fourthhorirel.setVisibility(View.VISIBLE);
                                                        fourthheadertext.setText(category_name_list.get(q));
                                                        fourthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        fourthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // fourth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 3 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(3));
                                                                        Log.d("pos", "3");
                                                                        Log.d("category_id", category_id_list.get(3));

                                                                        Log.d("product_category_id", product_category_id_list.get(j));


                                                                        if (category_id_list.get(3).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);

                                                                    new_product_image_list.addAll(product_image_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the fourth category's matches,
                                            // shown or not.
                                            fourthcounttext.setText("There are total " + limit_size.size() + " items");


                                        } else if (q == 4) {


                                            categoryfifthtext.setText(category_name_list.get(q));
                                            fifthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the fifth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                        fifthhorirel.setVisibility(View.VISIBLE);
                                                        fifthheadertext.setText(category_name_list.get(q));
                                                        fifthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        fifthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // fifth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 4 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(4));
                                                                        Log.d("category_id", category_id_list.get(4));
                                                                        Log.d("pos", "4");
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        if (category_id_list.get(4).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the fifth category's matches,
                                            // shown or not.
                                            fifthcounttext.setText("There are total " + limit_size.size() + " items");


                                        } else if (q == 5) {

                                            categorysixthtext.setText(category_name_list.get(q));
                                            sixthcategory.setText(category_id_list.get(q));

                                            Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);

                                            for (int r = 0; r < product_category_id_list.size(); r++) {

                                                if ((category_id_list.get(q).equals(product_category_id_list.get(r)))) {
                                                    limit_size.add(product_category_id_list.get(r));
                                                    // Only the first 20 matches of the sixth category
                                                    // get a card.
                                                    if (limit_size.size() < 21) {

                                                         // Set only here, once the sixth category gets a
                                                         // card. No other slot sets it, and nothing in this
                                                         // task clears it.
                                                         first_flag = true;

                                                        sixthhorirel.setVisibility(View.VISIBLE);
                                                        sixthheadtext.setText(category_name_list.get(q));
                                                        sixthhorizontal.setVisibility(View.VISIBLE);

                                                        class Holder {
                                                            TextView productname, productprice;
                                                            ImageView product_image, product_place_image;
                                                            RelativeLayout relative1;
                                                        }

                                                        final Holder holder = new Holder();

                                                        LayoutInflater inflater = getActivity().getLayoutInflater();
                                                        View rowView = inflater.inflate(R.layout.product_list, null);

                                                        RelativeLayout li = (RelativeLayout) rowView.findViewById(R.id.productlinear);
                                                        holder.relative1 = (RelativeLayout)rowView.findViewById(R.id.relative1);

                                                        sixthlinear.addView(li);

                                                        holder.product_image = (ImageView) rowView.findViewById(R.id.productimage);
                                                        holder.productname = (TextView) rowView.findViewById(R.id.productname);
                                                        holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
                                                        holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);

                                                        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

                                                        holder.productname.setTypeface(regular);
                                                        holder.productprice.setTypeface(bold);

                                                        holder.productname.setText(product_name_list.get(r));

                                                        if (product_free_paid_list.get(r).equals("free")) {
                                                            holder.productprice.setText("Free");
                                                        } else {

                                                            holder.productprice.setText("\u20B9" + " " + product_price_list.get(r));
                                                        }

                                                        multiple_images_list.clear();

                                                        for (int k = 0; k < image_product_id_list.size(); k++) {
                                                            if (product_id_list.get(r).equals(image_product_id_list.get(k))) {
                                                                multiple_images_list.add(product_image_list.get(k));
                                                            }
                                                        }
                                                        try {
                                                            if (multiple_images_list.get(0) != null) {
                                                                Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.product_image);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        for (int i = 0; i < limit_size.size(); i++) {
                                                            // The tag ends as this card's position among the
                                                            // sixth category's matches.
                                                            holder.relative1.setTag(i);

                                                            holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    int pos = Integer.parseInt(v.getTag().toString());


                                                                    new_product_id_list.clear();
                                                                    new_product_name_list.clear();
                                                                    new_product_price_list.clear();
                                                                    new_product_description_list.clear();
                                                                    new_product_image_list.clear();
                                                                    new_product_category_id_list.clear();
                                                                    new_product_image_id_list.clear();
                                                                    new_image_product_id_list.clear();
                                                                    new_user_id_list.clear();
                                                                    new_product_city_name_list.clear();
                                                                    new_product_free_paid_list.clear();
                                                                    new_user_name_list.clear();
                                                                    new_user_image_list.clear();
                                                                    new_user_phone_list.clear();
                                                                    new_product_subcategory_id_list.clear();
                                                                    new_date_list.clear();
                                                                    new_location_list.clear();
                                                                    new_latitude_list.clear();
                                                                    new_longitude_list.clear();
                                                                    new_address_list.clear();
                                                                    new_favorite_flag_list.clear();
                                                                    new_state_id_list.clear();


                                                                    // The literal 5 stands in for this slot's q, which
                                                                    // the listener cannot capture.
                                                                    for (int j = 0; j < product_category_id_list.size(); j++) {
                                                                        Log.d("category_name", category_name_list.get(5));
                                                                        Log.d("category_id", category_id_list.get(5));
                                                                        Log.d("product_category_id", product_category_id_list.get(j));
                                                                        Log.d("pos", "5");
                                                                        if (category_id_list.get(5).equals(product_category_id_list.get(j))) {
                                                                            new_product_id_list.add(product_id_list.get(j));
                                                                            new_product_name_list.add(product_name_list.get(j));
                                                                            new_product_price_list.add(product_price_list.get(j));
                                                                            new_product_description_list.add(product_description_list.get(j));
                                                                            Log.d("what description_list", product_description_list.toString());
                                                                            new_product_category_id_list.add(product_category_id_list.get(j));
                                                                            new_user_id_list.add(user_id_list.get(j));
                                                                            new_product_city_name_list.add(product_city_name_list.get(j));
                                                                            new_product_free_paid_list.add(product_free_paid_list.get(j));
                                                                            new_user_name_list.add(user_name_list.get(j));
                                                                            new_user_image_list.add(user_image_list.get(j));
                                                                            new_user_phone_list.add(user_phone_list.get(j));
                                                                            new_product_subcategory_id_list.add(product_subcategory_id_list.get(j));
                                                                            new_date_list.add(date_list.get(j));
                                                                            new_location_list.add(location_list.get(j));
                                                                            new_latitude_list.add(latitude_list.get(j));
                                                                            new_longitude_list.add(longitude_list.get(j));
                                                                            new_address_list.add(address_list.get(j));
                                                                            new_favorite_flag_list.add(favorite_flag_list.get(j));
                                                                            new_state_id_list.add(state_id_list.get(j));

                                                                        }
                                                                    }
                                                                    new_product_image_list.addAll(product_image_list);
                                                                    new_product_image_id_list.addAll(product_image_id_list);
                                                                    new_image_product_id_list.addAll(image_product_id_list);
                                                                    multiple_images_list.clear();

                                                                    for (int k = 0; k < image_product_id_list.size(); k++) {
                                                                        if (image_product_id_list.get(k).equals(product_id_list.get(pos))) {
                                                                            multiple_images_list.add(product_image_list.get(k));
                                                                        }

                                                                    }


                                                                    Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                                    in.putStringArrayListExtra("product_id", new_product_id_list);
                                                                    in.putStringArrayListExtra("product_name", new_product_name_list);
                                                                    in.putStringArrayListExtra("product_price", new_product_price_list);
                                                                    in.putStringArrayListExtra("product_description", new_product_description_list);
                                                                    in.putStringArrayListExtra("product_image", new_product_image_list);
                                                                    in.putStringArrayListExtra("product_category_id", new_product_category_id_list);
                                                                    in.putStringArrayListExtra("product_image_id", new_product_image_id_list);
                                                                    in.putStringArrayListExtra("product_user_id", new_user_id_list);
                                                                    in.putStringArrayListExtra("product_location", new_product_city_name_list);
                                                                    in.putStringArrayListExtra("product_free_paid", new_product_free_paid_list);
                                                                    in.putStringArrayListExtra("user_name", new_user_name_list);
                                                                    in.putStringArrayListExtra("user_image", new_user_image_list);
                                                                    in.putStringArrayListExtra("user_phone", new_user_phone_list);
                                                                    in.putStringArrayListExtra("product_subcategory_id", new_product_subcategory_id_list);
                                                                    in.putStringArrayListExtra("date", new_date_list);
                                                                    in.putStringArrayListExtra("latitude", new_latitude_list);
                                                                    in.putStringArrayListExtra("longitude", new_longitude_list);
                                                                    in.putStringArrayListExtra("address", new_address_list);
                                                                    in.putStringArrayListExtra("favroite_flag", new_favorite_flag_list);
                                                                    in.putStringArrayListExtra("state_id", new_state_id_list);
                                                                    in.putStringArrayListExtra("image_product_id",new_image_product_id_list);
                                                                    in.putExtra("position", pos);

                                                                    startActivity(in);

                                                                }
                                                            });
                                                        }
                                                    }



                                                }
                                            }
                                            // This is the total of the sixth category's matches,
                                            // shown or not.
                                            sixthcounttext.setText("There are total " + limit_size.size() + " items");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Prints the stack trace and carries on with category saving.
                                    // Slots not yet reached keep their layout state.
                                    e.printStackTrace();
                                }

                            }
                            // Declared apart from the try above so that category saving runs even
                            // when strip building stops early.
                            SharedPreferences category_flag_preferences;



                            // This is the private preferences file "category". It is written on
                            // every successful response, whether or not strips were built.
                            category_flag_preferences = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
                            SharedPreferences.Editor category_pref = category_flag_preferences.edit();


                            // Each entry is stored under its list name plus its index, such as
                            // "category_id_list0" and "category_id_list1". Keys left from an
                            // earlier, longer list are not removed, so a reader has to stop at the
                            // stored size.
                            for (int i = 0; i < category_id_list.size(); i++) {

                                category_pref.putString("category_id_list"+i, category_id_list.get(i));

                            }
                            for (int i = 0; i < category_name_list.size(); i++) {

                                category_pref.putString("category_name_list"+i, category_name_list.get(i));

                            }
                            for (int i = 0; i < category_image_list.size(); i++) {

                                category_pref.putString("category_image_list"+i, category_image_list.get(i));

                            }

                            // The three sizes are stored separately even though the lists grow
                            // together. A reader can check each one before reading entries 0 up to
                            // size minus one.
                            category_pref.putInt("category_id_size",category_id_list.size());
                            category_pref.putInt("category_name_size",category_name_list.size());
                            category_pref.putInt("category_image_size",category_image_list.size());

                            // commit() writes synchronously on the main thread and returns whether
                            // the write succeeded. The result is not checked here.
                            category_pref.commit();

                    } else {


                        // On an unsuccessful response, only the category icons and names are
                        // refreshed, from whatever the category lists already hold, and every
                        // product strip is hidden. The bound here is strictly below the list size,
                        // so an empty list skips the loop.
                        for (int q = 0; q < category_id_list.size(); q++) {
                            if (q == 0) {
                                categoryfirsttext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);
                                // Hides the first strip while keeping its icon and name.
                                firsthorizontalrelative.setVisibility(View.GONE);

                            } else if (q == 1) {

                                categorysecondtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);
                                secondhorirel.setVisibility(View.GONE);

                            } else if (q == 2) {
                                categorythirdtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);
                                thirdhorirel.setVisibility(View.GONE);

                            } else if (q == 3) {
                                categoryfourthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);
                                fourthhorirel.setVisibility(View.GONE);

                            } else if (q == 4) {
                                categoryfifthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);
                                fifthhorirel.setVisibility(View.GONE);

                            } else if (q == 5) {
                                categorysixthtext.setText(category_name_list.get(q));

                                Picasso.with(getActivity()).load(category_image_list.get(q)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);
                                sixthhorirel.setVisibility(View.GONE);

                            }
                        }


                        // msg is the text the response carried, shown as it stands.
                        String ab = msg;
                        // The error alert is shown after the slots are refreshed.
                        Alert_show.show_errormsg(ab, getActivity());
                    }

                } catch (Exception e) {
                    // A missing key or a value of the wrong type stops parsing here. Everything
                    // added to the lists so far stays, and the pager step below still runs.
                    e.printStackTrace();
                }
            } else {
                // Shown only when no parsed response exists.
                String ab = "Please try after sometime";
                Alert_show.show_infomsg(ab, getActivity());
            }

            // This runs whatever happened above, even after a parse failure or a null response, so
            // the pager always gets an adapter. With empty slider lists it simply has no pages.
            // The three lists passed are parallel, one entry per slider.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(),slider_id_list, slider_image_list,slider_url_list);
            myPager.setAdapter(adapter);
            // Starts the pager on the first slider.
            myPager.setCurrentItem(0);

            // Dismissed last, so the progress indicator stays up until the screen has been rebuilt
            // and the pager set.
            mProgressHUD.dismiss();
        }
}


    class SearchProductTask extends AsyncTask<String, String, String> {
        JSONParser jsonParser = new JSONParser();
        String success,msg,data;
        JSONObject json;
        ProgressHUD mProgressHUD;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressHUD = ProgressHUD.show(getActivity(),
                    "Loading...", true, true);
            search_product_id_list.clear();
            search_product_name_list.clear();
            search_product_price_list.clear();
            search_product_description_list.clear();
            search_product_image_list.clear();
            search_product_category_id_list.clear();
            search_product_image_id_list.clear();
            search_image_product_id_list.clear();
            search_user_id_list.clear();
            search_product_city_name_list.clear();
            search_product_free_paid_list.clear();
            search_user_name_list.clear();
            search_user_image_list.clear();
            search_user_phone_list.clear();
            search_product_subcategory_id_list.clear();
            search_date_list.clear() ;
            search_location_list.clear() ;
            search_latitude_list.clear() ;
            search_longitude_list.clear() ;
            search_address_list.clear() ;
            search_favorite_flag_list.clear() ;
            search_state_id_list.clear() ;

        }

        @Override
        protected String doInBackground(String... args) {

            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("flag", city_flag));
                params.add(new BasicNameValuePair("title", city_id));
                json = jsonParser
                        .makeHttpRequest(
                                "http://marketplace.example/webservice/search_product.php",
                                "GET", params);
                success = json.getString("success");
                msg = json.getString("msg");
                Log.d("response", json.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            if (json != null) {
                try {
                    // Only the exact lowercase string "true" counts as success.
                    if (success.equals("true")) {

                        JSONArray mainarray = json.getJSONArray("data");

                        Log.d("json arry", mainarray.toString());

                        // Products from every entry of "data" are flattened into the same lists,
                        // in response order.
                        for (int i = 0; i < mainarray.length(); i++) {

                            JSONObject mainjson = (JSONObject) mainarray.get(i);

                            JSONArray productarray = mainjson.getJSONArray("product_data");

                            Log.d("productarray", productarray.toString());

                            for (int k = 0; k < productarray.length(); k++) {
                                JSONObject productjson = (JSONObject) productarray.get(k);
                                // getString and getJSONArray throw JSONException when a key is
                                // missing. The outer catch then abandons the rest of the parse and
                                // the rendering.
                                String product_user_id = productjson.getString("user_id");

                                // the user's own products are left out
                                if (!user_id.equals(product_user_id)) {
                                    String new_user_id = product_user_id;
                                    String product_id = productjson.getString("product_id");
                                    String product_name = productjson.getString("title");
                                    String product_description = productjson.getString("description");
                                    String product_price = productjson.getString("price");
                                    String product_category_id = productjson.getString("category_id");
                                    String user_name = productjson.getString("user_name");
                                    String user_image = productjson.getString("user_image");
                                    String user_phone = productjson.getString("user_phone");
                                    String free_paid = productjson.getString("free_paid");
                                    String product_subcategory_id = productjson.getString("subcategory_id");
                                    // This local shadows the location field. The city_name value
                                    // goes into search_location_list.
                                    String location = productjson.getString("city_name");
                                    String date = productjson.getString("post_date");
                                    String latitude = productjson.getString("latitude");
                                    String longitude = productjson.getString("longitude");
                                    String address = productjson.getString("address");
                                    String favorite_flag = productjson.getString("favorite_flag");
                                    String state_id = productjson.getString("state_id");

                                    // Every getString above runs before the first add. A product
                                    // missing any key throws before any list grows, so the
                                    // eighteen product lists keep the same length.
                                    search_product_id_list.add(product_id);
                                    search_product_name_list.add(product_name);
                                    search_product_description_list.add(product_description);
                                    search_product_price_list.add(product_price);
                                    search_product_category_id_list.add(product_category_id);
                                    search_product_free_paid_list.add(free_paid);
                                    search_user_id_list.add(new_user_id);
                                    search_product_subcategory_id_list.add(product_subcategory_id);
                                    search_user_image_list.add(user_image);
                                    search_user_name_list.add(user_name);
                                    search_user_phone_list.add(user_phone);
                                    search_date_list.add(date);
                                    search_location_list.add(location);
                                    search_latitude_list.add(latitude);
                                    search_longitude_list.add(longitude);
                                    search_address_list.add(address);
                                    search_state_id_list.add(state_id);
                                    search_favorite_flag_list.add(favorite_flag);


                                    // A product can have any number of images, including none, so
                                    // image lists grow apart from product lists. For example, two
                                    // products with 3 and 1 images give product lists of length 2
                                    // and image lists of length 4.
                                    JSONArray productimagearray = productjson.getJSONArray("product_image_data");

                                    Log.d("json arry", productimagearray.toString());

                                    for (int l = 0; l < productimagearray.length(); l++) {
                                        JSONObject productimagejson = (JSONObject) productimagearray.get(l);

                                        String image_product_id = productimagejson.getString("product_id");
                                        String product_image_id = productimagejson.getString("product_image_id");
                                        String product_image = productimagejson.getString("image");

                                        search_product_image_list.add(product_image);
                                        search_image_product_id_list.add(image_product_id);
                                        search_product_image_id_list.add(product_image_id);

                                    }


                                }
                            }


                        }


                        // While the prompt text is still set, the category rows are left as they
                        // are.
                        if (!searchproduct.equals("Choose Your Location")) {


                            // l picks both the category and its fixed UI slot. Only l from 0 to 5
                            // has a branch, so categories past the sixth get no row.
                            for (int l = 0; l <= category_id_list.size(); l++) {

                                // Reset for each category so the count and the 20-tile limit start
                                // from zero per row. Without it, later rows would count earlier
                                // categories' matches.
                                limit_size.clear();
                                if (l == 0) {


                                    categoryfirsttext.setText(category_name_list.get(l));
                                    firstcategory.setText(category_id_list.get(l));

                                    // Category icon resized to 60x60; the placeholder shows while
                                    // it loads.
                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);



                                    // Products are scanned in list order, so tiles appear in
                                    // response order.
                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            // only the first 20 products of a category get a tile
                                            if (limit_size.size() < 21) {

                                                // The row becomes visible only once a match exists.
                                                // A category with no products keeps the visibility
                                                // the row already had.
                                                firsthorizontalrelative.setVisibility(View.VISIBLE);
                                                firstheadtext.setText(category_name_list.get(l));
                                                firsthorizontal.setVisibility(View.VISIBLE);
                                                // Groups the views of one tile; a new holder is made
                                                // for each tile.
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                // A fresh product_list layout is inflated for every
                                                // product, and its productlinear view is appended to
                                                // this row's strip.
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                firstlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);
                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                // Only the exact lowercase "free" shows "Free"; any
                                                // other value shows the price.
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    // Rupee sign, a space, then the raw price string
                                                    // with no formatting, e.g. "1500" becomes "₹ 1500".
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                // This shared list is reused for every tile and
                                                // refilled with this product's images. Only the
                                                // first entry is shown, resized to 200x200.
                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                // A product with no images makes get(0) throw. The
                                                // local catch keeps the tile and the loop going, and
                                                // Picasso is never called, so the tile keeps the
                                                // image from its layout.
                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // Each pass replaces the tag and the listener, so
                                                // only the last pass counts. The tag ends as
                                                // limit_size.size() - 1, which is this tile's
                                                // 0-based place among its category's matches. For
                                                // example, the third matching product gets tag 2.
                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // pos is the tile's place within its category, taken
                                                            // from the tag set below.
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            // The category index is a literal because l is not
                                                            // effectively final and cannot be read inside the
                                                            // listener. This literal must stay equal to the slot
                                                            // index of the enclosing branch, here 0.
                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                if(category_id_list.get(0).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }
                                                            }
                                                            // Image lists are passed whole, not filtered by
                                                            // category. Images are tied to products only through
                                                            // image_product_id.
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }

                                                            // Each extra key must stay exactly as written,
                                                            // "favroite_flag" included, for the values to be
                                                            // found by that name.
                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            // Tiles and the filtered lists both follow response
                                                            // order, so the tile tagged n matches entry n of the
                                                            // new_search lists. Tags only reach 19 because at
                                                            // most 20 tiles are made.
                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }
                                    // Counts every match, including those past the 20 that got
                                    // tiles. For example, 27 matches give 20 tiles and "There are
                                    // total 27 items".
                                    firstcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 1) {
                                    // Slot 1: the same steps as slot 0, drawn into secondlinear.
                                    categorysecondtext.setText(category_name_list.get(l));
                                    secondcategory.setText(category_id_list.get(l));


                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                secondhorirel.setVisibility(View.VISIBLE);
                                                secondheadtext.setText(category_name_list.get(l));
                                                secondhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                secondlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);




                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());


                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 1 must match this slot's index.
                                                                if(category_id_list.get(1).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    secondcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 2) {
                                    // Slot 2: the same steps, drawn into thirdlinear.
                                    categorythirdtext.setText(category_name_list.get(l));
                                    thirdcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                thirdhorirel.setVisibility(View.VISIBLE);
                                                thirdheadertext.setText(category_name_list.get(l));
                                                thirdhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                thirdlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 2 must match this slot's index.
                                                                if(category_id_list.get(2).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    thirdcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 3) {
                                    // Slot 3: the same steps, drawn into fourthlinear.
                                    categoryfourthtext.setText(category_name_list.get(l));
                                    fourthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);

                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                fourthhorirel.setVisibility(View.VISIBLE);
                                                fourthheadertext.setText(category_name_list.get(l));
                                                fourthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                fourthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);


                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 3 must match this slot's index.
                                                                if(category_id_list.get(3).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    fourthcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 4) {
                                    // Slot 4: the same steps, drawn into fifthlinear.
                                    categoryfifthtext.setText(category_name_list.get(l));
                                    fifthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);


                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                fifthhorirel.setVisibility(View.VISIBLE);
                                                fifthheadertext.setText(category_name_list.get(l));
                                                fifthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                fifthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);



                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 4 must match this slot's index.
                                                                if(category_id_list.get(4).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                    }

                                    fifthcounttext.setText("There are total " + limit_size.size() + " items");
                                } else if (l == 5) {
                                    // Slot 5, the last slot; categories after this one are never
                                    // drawn.
                                    categorysixthtext.setText(category_name_list.get(l));
                                    sixthcategory.setText(category_id_list.get(l));

                                    Picasso.with(getActivity()).load(category_image_list.get(l)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);


                                    for (int i = 0; i < search_product_category_id_list.size(); i++) {
                                        if (category_id_list.get(l).equals(search_product_category_id_list.get(i))) {
                                            limit_size.add(search_product_category_id_list.get(i));
                                            if (limit_size.size() < 21) {


                                                // Only this slot sets first_flag, and only when it
                                                // receives at least one tile.
                                                first_flag = true;
                                                sixthhorirel.setVisibility(View.VISIBLE);
                                                sixthheadtext.setText(category_name_list.get(l));
                                                sixthhorizontal.setVisibility(View.VISIBLE);
                                                class Holder {
                                                    ImageView product_image;
                                                    ImageView product_place_image;
                                                    TextView productname, productprice;
                                                    RelativeLayout relative1;

                                                }
                                                Holder holder = new Holder();
                                                View view = getActivity().getLayoutInflater().inflate(R.layout.product_list, null);
                                                RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.productlinear);
                                                holder.relative1 = (RelativeLayout) view.findViewById(R.id.relative1);
                                                sixthlinear.addView(linear);
                                                holder.product_image = (ImageView) view.findViewById(R.id.productimage);
                                                holder.productname = (TextView) view.findViewById(R.id.productname);
                                                holder.productprice = (TextView) view.findViewById(R.id.productprice);
                                                holder.product_place_image = (ImageView) view.findViewById(R.id.placeimage1);

                                                Typeface title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Bold.otf");
                                                Typeface address = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");
                                                Typeface view1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Light.otf");
                                                Typeface view2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
                                                holder.productname.setTypeface(view2);
                                                holder.productprice.setTypeface(title);


                                                holder.productname.setText(search_product_name_list.get(i));
                                                if (search_product_free_paid_list.get(i).equals("free")) {
                                                    holder.productprice.setText("Free");
                                                } else {
                                                    holder.productprice.setText("\u20b9 "+search_product_price_list.get(i));
                                                }


                                                multiple_images_list.clear();
                                                for (int j = 0; j < search_image_product_id_list.size(); j++) {
                                                    if (search_product_id_list.get(i).equals(search_image_product_id_list.get(j))) {
                                                        multiple_images_list.add(search_product_image_list.get(j));
                                                    }
                                                }

                                                try {
                                                    if (multiple_images_list.get(0) != null) {
                                                        Picasso.with(getActivity()).load(multiple_images_list.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
                                                                .into(holder.product_image);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int h = 0; h < limit_size.size(); h++) {
                                                    holder.relative1.setTag(h);
                                                    holder.relative1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            int pos = Integer.parseInt(v.getTag().toString());

                                                            new_search_product_id_list.clear();
                                                            new_search_product_name_list.clear();
                                                            new_search_product_price_list.clear();
                                                            new_search_product_description_list.clear();
                                                            new_search_product_image_list.clear();
                                                            new_search_product_category_id_list.clear();
                                                            new_search_product_image_id_list.clear();
                                                            new_search_image_product_id_list.clear();
                                                            new_search_user_id_list.clear();
                                                            new_search_product_city_name_list.clear();
                                                            new_search_product_free_paid_list.clear();
                                                            new_search_user_name_list.clear();
                                                            new_search_user_image_list.clear();
                                                            new_search_user_phone_list.clear();
                                                            new_search_product_subcategory_id_list.clear();
                                                            new_search_date_list.clear();
                                                            new_search_location_list.clear();
                                                            new_search_latitude_list.clear();
                                                            new_search_longitude_list.clear();
                                                            new_search_address_list.clear();
                                                            new_search_favorite_flag_list.clear();
                                                            new_search_state_id_list.clear();


                                                            for (int j = 0; j < search_product_category_id_list.size(); j++) {
                                                                // The literal 5 must match this slot's index.
                                                                if(category_id_list.get(5).equals(search_product_category_id_list.get(j))) {
                                                                    new_search_product_id_list.add(search_product_id_list.get(j));
                                                                    new_search_product_name_list.add(search_product_name_list.get(j));
                                                                    new_search_product_price_list.add(search_product_price_list.get(j));
                                                                    new_search_product_description_list.add(search_product_description_list.get(j));
                                                                    new_search_product_category_id_list.add(search_product_category_id_list.get(j));
                                                                    new_search_user_id_list.add(search_user_id_list.get(j));
                                                                    new_search_location_list.add(search_location_list.get(j));
                                                                    new_search_product_free_paid_list.add(search_product_free_paid_list.get(j));
                                                                    new_search_user_name_list.add(search_user_name_list.get(j));
                                                                    new_search_user_image_list.add(search_user_image_list.get(j));
                                                                    new_search_user_phone_list.add(search_user_phone_list.get(j));
                                                                    new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(j));
                                                                    new_search_date_list.add(search_date_list.get(j));
                                                                    new_search_latitude_list.add(search_latitude_list.get(j));
                                                                    new_search_longitude_list.add(search_longitude_list.get(j));
                                                                    new_search_address_list.add(search_address_list.get(j));
                                                                    new_search_favorite_flag_list.add(search_favorite_flag_list.get(j));
                                                                    new_search_state_id_list.add(search_state_id_list.get(j));
                                                                }

                                                            }
                                                            new_search_product_image_list.addAll(search_product_image_list);
                                                            new_search_product_image_id_list.addAll(search_product_image_id_list);
                                                            new_search_image_product_id_list.addAll(search_image_product_id_list);

                                                            multiple_images_list.clear();
                                                            for (int i = 0; i < search_image_product_id_list.size(); i++) {
                                                                if (search_image_product_id_list.get(i).equals(search_product_id_list.get(pos))) {
                                                                    multiple_images_list.add(search_product_image_list.get(i));
                                                                }
                                                            }


                                                            Intent in = new Intent(getActivity(), ProductPageActivity.class);
                                                            in.putStringArrayListExtra("product_id", new_search_product_id_list);
                                                            in.putStringArrayListExtra("product_name", new_search_product_name_list);
                                                            in.putStringArrayListExtra("product_price", new_search_product_price_list);
                                                            in.putStringArrayListExtra("product_description", new_search_product_description_list);
                                                            in.putStringArrayListExtra("product_image", new_search_product_image_list);
                                                            in.putStringArrayListExtra("product_category_id", new_search_product_category_id_list);
                                                            in.putStringArrayListExtra("product_image_id", new_search_product_image_id_list);
                                                            in.putStringArrayListExtra("product_user_id", new_search_user_id_list);
                                                            in.putStringArrayListExtra("product_location", new_search_location_list);
                                                            in.putStringArrayListExtra("product_free_paid", new_search_product_free_paid_list);
                                                            in.putStringArrayListExtra("user_name", new_search_user_name_list);
                                                            in.putStringArrayListExtra("user_image", new_search_user_image_list);
                                                            in.putStringArrayListExtra("user_phone", new_search_user_phone_list);
                                                            in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list);
                                                            in.putStringArrayListExtra("date", new_search_date_list);
                                                            in.putStringArrayListExtra("latitude", new_search_latitude_list);
                                                            in.putStringArrayListExtra("longitude", new_search_longitude_list);
                                                            in.putStringArrayListExtra("address", new_search_address_list);
                                                            in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list);
                                                            in.putStringArrayListExtra("state_id", new_search_state_id_list);
                                                            in.putStringArrayListExtra("image_product_id", new_search_image_product_id_list);

                                                            in.putExtra("position", pos);
                                                            startActivity(in);
                                                        }
                                                    });
                                                }


                                            }
                                        }

                                    }

                                    // Same count rule as the other rows: all matches are counted,
                                    // not just the 20 tiles.
                                    sixthcounttext.setText("There are total " + limit_size.size() + " items");
                                }
                            }
                        }


                    } else {

                        // Unlike the success path, this loop stops at the list size, so fewer than
                        // six categories fill only the matching slots. Category ids are not
                        // written here.
                        for (int i = 0; i < category_id_list.size(); i++) {
                            if (i == 0) {
                                categoryfirsttext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfirstimg);
                                // Hidden with GONE so the row takes no space when there are no
                                // results.
                                firsthorizontalrelative.setVisibility(View.GONE);
                            } else if (i == 1) {
                                categorysecondtext.setText(category_name_list.get(i));
                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysecondimg);
                                secondhorirel.setVisibility(View.GONE);

                            } else if (i == 2) {
                                categorythirdtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorythirdimg);
                                thirdhorirel.setVisibility(View.GONE);
                            } else if (i == 3) {
                                categoryfourthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfourthimg);
                                fourthhorirel.setVisibility(View.GONE);

                            } else if (i == 4) {
                                categoryfifthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categoryfifthimg);
                                fifthhorirel.setVisibility(View.GONE);

                            } else if (i == 5) {
                                categorysixthtext.setText(category_name_list.get(i));

                                Picasso.with(getActivity()).load(category_image_list.get(i)).resize(60, 60).placeholder(R.drawable.user_pic).into(categorysixthimg);
                                sixthhorirel.setVisibility(View.GONE);
                            }
                        }


                        // The rows are hidden before the message is shown.
                        Alert_show.show_errormsg(msg, getActivity());
                    }
                } catch (Exception e) {
                    // A failure leaves any rows and tiles already built in place; the rest of the
                    // rendering is skipped.
                    e.printStackTrace();
                }
            } else {
                // No response at all: the views are left untouched and only a retry message is
                // shown.
                Alert_show.show_infomsg("Please try after sometime", getActivity());
            }
            // Runs after all three paths, including after the catch below, so the progress
            // indicator closes even when parsing fails partway.
            mProgressHUD.dismiss();
        }
}
}
