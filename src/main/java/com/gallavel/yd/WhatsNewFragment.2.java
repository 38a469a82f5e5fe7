package com.gallavel.yd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WhatsNewFragment extends Fragment implements Animation.AnimationListener {

    View rootview;
    LinearLayout firstlinear, secondlinear, thirdlinear, fourthlinear, fifthlinear, sixthlinear;
    RelativeLayout firstrel, mobilerel, instrumentrel, bikerel, secondrel, jobrel, automobilerel, firsthorizontalrelative, secondhorirel, thirdhorirel, fourthhorirel, fifthhorirel, sixthhorirel;
    RelativeLayout homerel, browserel;
    HorizontalScrollView firsthorizontal, secondhorizontal, thirdhorizontal, fourthhorizontal, fifthhorizontal, sixthhorizontal;
    TextView categoryfirsttext, categorysecondtext, categorythirdtext, categoryfourthtext, categoryfifthtext, categorysixthtext, firstheadtext, secondheadtext, thirdheadertext, fourthheadertext, fifthheadertext, sixthheadtext, firstcounttext, secondcounttext, thirdcounttext, fourthcounttext, fifthcounttext, sixthcounttext, firstcategory, secondcategory, thirdcategory, fourthcategory, fifthcategory, sixthcategory, hometext, viewall1, viewall2, viewall3, viewall4, viewall5, viewall6;
    ImageView categoryfirstimg, categorysecondimg, categorythirdimg, categoryfourthimg, categoryfifthimg, categorysixthimg, shop_img, place_image;
    public static Animation animBlink;
    String location, city_id, user_id;
    PopupDialog popup;
    String searchproduct, city_flag = "";

    ViewPager myPager = null;
    int count = 0;

    ArrayList<String> category_id_list = new ArrayList<String>();
    ArrayList<String> category_name_list = new ArrayList<String>();

    /**
     * This dialog lists the categories. As an inner class it reads the enclosing fragment's id and
     * name lists and its activity.
     */
    public class PopupDialog extends Dialog {
        public Dialog d;
        ImageView popup_image;
        public Activity a;
        String image;

        public PopupDialog(Activity a) {
            super(a);
            this.a = a;
            image = image;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must come before setContentView, since Android throws if a window feature is
            // requested after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.browse_popup);
            list = (ListView) findViewById(R.id.list);
            adapter = new Category_view_adapter(getActivity(), category_id_list, category_name_list, category_image_list);
            list.setAdapter(adapter);
        }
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

}
