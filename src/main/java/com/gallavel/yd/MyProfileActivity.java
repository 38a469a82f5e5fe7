/*
 * Shows the logged-in user's profile: it fetches name, image, location and phone from a web
 * service with Volley and fills the header with them. Two tabs swap a selling fragment and a
 * favourites fragment into one frame, with an underline view marking the chosen tab. Before
 * opening settings it copies the loaded values into the "MyPrefs" preferences for the settings
 * screen to read. The profile is fetched once in onCreate and again on each resume while the
 * "login" preference "profile_flag" is "2". The Volley queue is created on the first fetch, reused
 * after that, and stopped in onDestroy.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends Activity {
    /**
     * Keys under which the loaded profile is stored in MyPrefs just before the settings screen
     * opens.
     */
    public static final String USERNAME = "userNAME";
    public static final String USERIMAGE = "userIMAGE";
    public static final String USERID = "userid";

    public static final String USERLOCATION = "userLOCATION";
    public static final String USERPHONE = "userphone";
    ImageView back, Imageview,setting;
    TextView Name, City;
    RelativeLayout backrel, sellingrel, favroiterel;
    TextView sellingtext, favroitetext;
    View sellingview, favroiteview;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String KEY_USERID = "user_id";
    SharedPreferences sharedpreferences;
    PopupDialog popup;
    FrameLayout my_frame;
    String useridstring;
    String name, image, location, phone;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_layout);
        back = (ImageView) findViewById(R.id.back);
        setting = (ImageView) findViewById(R.id.setting);
        Imageview = (ImageView) findViewById(R.id.overlapImage1);

        Name = (TextView) findViewById(R.id.name);
        City = (TextView) findViewById(R.id.city);
        my_frame = (FrameLayout) findViewById(R.id.my_profile_tab_frame);
        sellingrel = (RelativeLayout) findViewById(R.id.sellingrel);
        favroiterel = (RelativeLayout) findViewById(R.id.favroiterel);
        sellingtext = (TextView) findViewById(R.id.whatsnewtext);
        favroitetext = (TextView) findViewById(R.id.justfortext);
        sellingview = findViewById(R.id.sellview);
        favroiteview = findViewById(R.id.favrouiteview);

        // The selling tab is loaded first, to match the underline the layout shows at start.
        FragmentManager fragment = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragment.beginTransaction();
        SellingFragment list = new SellingFragment();
        fragmentTransaction.replace(R.id.my_profile_tab_frame, list);

        fragmentTransaction.commit();
        // Each tab tap creates a new fragment instance and replaces whatever the frame held, then
        // moves the underline to that tab.
        sellingrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favroiteview.setVisibility(View.GONE);
                sellingview.setVisibility(View.VISIBLE);
                FragmentManager fragment = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragment.beginTransaction();
                SellingFragment what = new SellingFragment();
                fragmentTransaction.replace(R.id.my_profile_tab_frame, what);
                fragmentTransaction.commit();
            }
        });
        favroiterel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favroiteview.setVisibility(View.VISIBLE);
                sellingview.setVisibility(View.GONE);
                FragmentManager fragment = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragment.beginTransaction();
                FavroiteFragment what = new FavroiteFragment();
                fragmentTransaction.replace(R.id.my_profile_tab_frame, what);
                fragmentTransaction.commit();
            }
        });

        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        useridstring = getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("user_id", "");
        // name, image, location and phone stay null until the response arrives.
        getprofiledital();

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MyProfileActivity.this, Settingmy_profile.class);
                // commit writes synchronously, so the settings screen sees these values once it
                // starts. A tap before the profile loads passes null, and putString with null
                // removes that key.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(USERID, useridstring);
                editor.putString(USERNAME, name);
                editor.putString(USERLOCATION, location);
                editor.putString(USERIMAGE, image);
                editor.putString(USERPHONE, phone);
                editor.commit();
                startActivity(in);

            }
        });
        // Goes back on the first touch event of any kind rather than on a click.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onBackPressed();
                return false;
            }
        });

        Imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the image URL from the last successful load, or null before one.
                popup = new PopupDialog(MyProfileActivity.this, image);
                popup.setCanceledOnTouchOutside(true);
                popup.setCancelable(true);
                popup.show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not reset here, so every resume reloads while it stays "2". When it is
        // already "2" at launch, onCreate and this method both request the profile.
        String falg = getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("profile_flag", "");
        if (falg.equals("2")) {
            getprofiledital();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stops the queue created in getprofiledital; it is null when no fetch was attempted, for
     * example because the device was offline.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows an info message when offline. Otherwise it queues a GET, and its listeners fill the
     * views on success or show an error message on a network failure, a non-"true" success, or bad
     * JSON.
     */
    private void getprofiledital() {
        boolean net = networkConection();
        if (!net) {
            String ab = ("Please Check Your Internet Connection");
            Alert_show.show_infomsg(ab, MyProfileActivity.this);
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    "http://shop.example/webservice/get_my_profile.php?user_id=" + useridstring,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.d("Respoce", jsonObject.toString());
                                // Success is compared as the string "true"; any other value shows
                                // the server's "msg" text.
                                if (jsonObject.getString("success").equals("true")) {

                                    // All four fields must be present in "data"; a missing one
                                    // throws before the views are updated, so nothing on screen
                                    // changes.
                                    JSONObject json2 = jsonObject.getJSONObject("data");
                                    name = json2.getString("name");
                                    image = json2.getString("image");
                                    location = json2.getString("location");
                                    phone = json2.getString("phone");

                                    Name.setText(name);
                                    Log.e("image", image);

                                    Picasso.with(MyProfileActivity.this).load(image).resize(100, 100)
                                            .transform(new CircleTransform()).into(Imageview);

                                    City.setText(location);

                                } else {
                                    String id = jsonObject.getString("msg");
                                    Alert_show.show_errormsg(id, MyProfileActivity.this);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Alert_show.show_errormsg("Unable to load profile", MyProfileActivity.this);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Alert_show.show_errormsg("Unable to load profile", MyProfileActivity.this);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(KEY_USERID, useridstring);
                    return map;
                }
            };
            // Created lazily and reused, so a reload from onResume adds to the same queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Counts only a connected active network; unlike the chat screen's check, a network that is
     * still connecting counts as offline.
     */
    private boolean networkConection() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
