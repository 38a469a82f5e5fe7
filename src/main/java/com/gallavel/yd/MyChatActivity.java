/*
 * Runs a chat screen about one product between the logged-in user and another user, plus a button
 * that places a phone call to that user. onCreate reads the two user ids and the product details,
 * then starts a Runnable on a Handler. The Runnable starts an AllChat fetch of the whole
 * conversation and reposts itself every 5000 ms. Sending copies the typed text into the message
 * field and runs Chatsend, which on success starts an extra AllChat so the reply shows at once.
 * Polling is removed in onStop and posted again in onRestart. Each fetch rebuilds the list's
 * adapter from parallel string lists, but only when the message count grows past d.
 */
package com.gallavel.yd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChatActivity extends Activity{
    ImageView back,send,allchat,call;
    EditText send_msg_edit;
    String user_id, from_user_id,product_id,message,user_id1,group_id,product_name,product_price,product_image;
    ListView list_chat;
    TextView txt_chat_top;
    /**
     * d holds the number of messages in the last successful fetch; AllChat compares each new count
     * against it to decide whether to rebuild the list.
     */
    int chatsize = 0,d=0;
    Handler handler;
    Runnable runnabl;
    String flag = "user";
    String url_chat= "http://shop.example/webservice/get_single_chat.php";
    String url_chatsend= "http://shop.example/webservice/create_chat.php";
    ListView  list;
    TextView name;
    ImageView img_back,grid_menu;
    String grp_idm,user_id_chat;
    RelativeLayout backrel;
    EditText textmessage;
    /**
     * "1" means CALL_PHONE is granted and "0" means it is not; call_permission and
     * onRequestPermissionsResult set it, and the call button reads it.
     */
    String permission_flag="0";
    /**
     * Passed to requestPermissions with request code 1, the only code onRequestPermissionsResult
     * handles.
     */
    String permissions[] = {Manifest.permission.CALL_PHONE};
    /**
     * str_name, str_photo, str_current_user, str_message, str_user_id2, str_insertime and str_flag
     * are parallel lists: index i in the filled ones describes message i of the last fetch, in
     * server order.
     */
    ArrayList<String> str_name = new ArrayList<>();
    ArrayList<String> str_photo = new ArrayList<>();
    ArrayList<String> str_current_user = new ArrayList<>();
    ArrayList<String> str_message = new ArrayList<>();
    ArrayList<String> str_user_id2 = new ArrayList<>();
    SharedPreferences sharedpreferences;
    public static final String prefs_name = "myapp";
    ImageView product;
    TextView productname,productprice;
    private static int Time_chat=1500;
    TextView send_msg;
    TextView username;
    ImageView profile;
    String user_phone;
    ArrayList<String> str_insertime = new ArrayList<>();
    ArrayList<String> str_flag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens; tapping the text box switches the mode
        // to always visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.chat_activity);
        list = (ListView)findViewById(R.id.listView1);
        name = (TextView) findViewById(R.id.username);
        send_msg_edit = (EditText) findViewById(R.id.textmessage);
        call = (ImageView) findViewById(R.id.callbutton);
        allchat = (ImageView) findViewById(R.id.chatbutton);
        send = (ImageView) findViewById(R.id.send);
        back = (ImageView) findViewById(R.id.back);
        username = (TextView) findViewById(R.id.username) ;
        profile = (ImageView) findViewById(R.id.profile) ;
        product = (ImageView) findViewById(R.id.product_image) ;
        productname = (TextView) findViewById(R.id.Productname) ;
        productprice = (TextView) findViewById(R.id.Productprice) ;
        // Send stays hidden until the box holds non-blank text; the TextWatcher below toggles it.
        send.setVisibility(View.GONE);
        // The logged-in user's id comes from the "login" preferences and is empty if nobody stored
        // one.
        user_id = getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("user_id", "");
        SharedPreferences pref1 = getSharedPreferences("profile", Context.MODE_PRIVATE);
        // The header shows the logged-in user's own name and picture from the "profile"
        // preferences, not the other user's.
        username.setText(pref1.getString("user_name",""));
        Picasso.with(this).load(pref1.getString("image","")).resize(100, 100)
                .transform(new CircleTransform()).placeholder(R.drawable.sadsmile128b).into(profile);
        Intent in=getIntent();
        // All product and contact details come from the launching intent's extras.
        from_user_id = in.getStringExtra("from_user_id");
        product_id=in.getStringExtra("product_id");
        product_name=in.getStringExtra("product_name");
        product_image=in.getStringExtra("product_image");
        product_price=in.getStringExtra("product_price");
        user_phone=in.getStringExtra("user_phone");
        Picasso.with(this).load(product_image).resize(100, 100)
                .transform(new CircleTransform()).into(product);
        productname.setText(product_name);
        // The intent must carry product_price, because equals is called on it directly. For
        // example, "free" shows "Free" and "250" shows "₹ 250".
        if(product_price.equals("free")){
            productprice.setText("Free");
        }else {
            productprice.setText("\u20b9 "+product_price);
        }
        allchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(MyChatActivity.this,GetChatActivity.class);
                startActivity(in);
            }
        });
        send_msg_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            }
        });
        send_msg_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString() ;
                // Trimming means text made only of spaces, such as "   ", keeps Send hidden.
                if (str.trim().length() != 0){
                    Log.v("", "Cannot begin with space");
                    send.setVisibility(View.VISIBLE);
                } else {
                    send.setVisibility(View.GONE);
                    Log.v("", "Doesn't contain space, good to go!");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Finishes on the first touch event of any kind, such as a press, without waiting for a
        // click.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });
        handler=new Handler();
        // Checks connectivity before each fetch but reposts itself every time, so polling goes on
        // while offline and resumes fetching once a network returns.
        runnabl =new Runnable() {

            @Override
            public void run() {
                if (isConnected(MyChatActivity.this)) {
                    new AllChat()
                            .execute(user_id, group_id);
                }
                handler.postDelayed(this,5000);

            }
        };
        // Called directly rather than posted, so the first fetch starts at once instead of after 5
        // seconds.
        runnabl.run();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(isConnected(MyChatActivity.this)) {
                    if (send_msg_edit.getText().toString().length() != 0) {
                        // The text goes into the message field before the box is cleared, because
                        // Chatsend reads that field on its background thread.
                        message = send_msg_edit.getText().toString();
                        send.setVisibility(View.GONE);
                        send_msg_edit.setText("");
                        new Chatsend().execute();

                    } else {
                        String ab = "Please Check Your Internet Connection";
                        Alert_show.show_errormsg(ab, MyChatActivity.this);
                    }
                }else {
                    AlertDialog.Builder builder = buildDialog(MyChatActivity.this);
                    builder.show();

                }

            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted, call_permission sets the flag at once and
                // the call goes ahead. Otherwise it only asks, the flag is still "0" here, and the
                // call comes later through performClick in onRequestPermissionsResult.
                call_permission();
                if(permission_flag.equals("1")) {

                    Intent dial=new Intent();
                    // The CALL action dials at once rather than opening the dialer, which is why
                    // CALL_PHONE is needed.
                    dial.setAction("android.intent.action.CALL");
                    dial.setData(Uri.parse("tel:"+user_phone));
                    startActivity(dial);
                }

            }
        });
    }




    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults, which is what a cancelled request gives, falls into the else
        // branch and counts as denied.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permission_flag="1";
                    // Clicking again runs the call listener a second time; call_permission now
                    // sees the grant, keeps the flag at "1", and the dial intent starts.
                    call.performClick();
                } else {
                    permission_flag="0";
                    String ab="Go to setting to allow permissions";
                    Show_msg visb_class = new Show_msg(MyChatActivity.this, ab);
                    visb_class.show();
                }
                break;
        }
    }
    private void call_permission() {
        if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            permission_flag="1";
        } else {
            ActivityCompat.requestPermissions(MyChatActivity.this, permissions, 1);
        }
    }
    /**
     * Posts one message to the server in the background; on a "success" of "true" it starts
     * AllChat at once instead of waiting for the next poll.
     */
    class Chatsend extends AsyncTask<String, String, String> {

        JSONParser jsonParser = new JSONParser();
        JSONObject json,jsn;
        String success,msg;
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * The varargs are ignored; the ids and the text are read from the activity's fields, which
         * must be set before execute.
         */
        protected String doInBackground(String... names) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("from_user_id", from_user_id));
            params.add(new BasicNameValuePair("product_id", product_id));
            params.add(new BasicNameValuePair("to_user_id", user_id));
            params.add(new BasicNameValuePair("message", message));

            // json is left null when the request fails; onPostExecute checks for that on the UI
            // thread.
            json = jsonParser.makeHttpRequest(url_chatsend, "POST", params);

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (json != null) {
                try {
                    msg = json.getString("msg");
                    success=json.getString("success");
                    // The server answers "success" as a string, so only the exact text "true"
                    // counts; any other value shows the server's "msg" text.
                    if(success.equals("true")) {
                        send_msg_edit.setText("");

                        if(isConnected(MyChatActivity.this)) {
                            new AllChat()
                                    .execute();
                        }else {
                            AlertDialog.Builder builder = buildDialog(MyChatActivity.this);
                            builder.show();

                        }
                    }else {
                        Alert_show.show_errormsg(msg, MyChatActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                String ab="Please try again after sometime";

                Alert_show.show_errormsg(ab, MyChatActivity.this);
            }



        }
    }

    /**
     * Returns the builder without showing it; callers call show so they can use it straight away.
     */
    public  AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet connectivity.");
        builder.setMessage("Oops!!You have no internet connectivity");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        return builder;
    }
    /**
     * Builds the same no-connectivity dialog as buildDialog.
     */
    public  AlertDialog.Builder buildDialog_CHAT(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet connectivity.");
        builder.setMessage("Oops!!You have no internet connectivity");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        return builder;
    }
    /**
     * Returns true only when an active network is connected or connecting and the Wi-Fi or mobile
     * network is too. A link over any other transport, such as Ethernet alone, returns false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }
    /**
     * Fetches the full conversation for the logged-in user, the other user and the product, then
     * rebuilds the list when it has grown.
     */
    class AllChat extends AsyncTask<String, String, String> {
        JSONParser jsonParser = new JSONParser();
        private ProgressDialog pDialog;
        String success, msg;
        JSONObject json;
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @SuppressWarnings("unused")
        protected String doInBackground(String... perameter) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("user_id1", from_user_id));
            params.add(new BasicNameValuePair("product_id",product_id));
            // Parameters go in a GET request; the executed arguments are never read.
            json = jsonParser.makeHttpRequest(url_chat, "GET", params);
            // a failed request is reported in onPostExecute
            if (json == null) {
                return null;
            }
            Log.d("cccccc",json.toString());
            // The values read here are read again in onPostExecute, which is where they decide
            // anything.
            try {
                success = json.getString("success");
                msg =  json.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            if (json != null) {
                try {
                    msg = json.getString("msg");
                    success=json.getString("success");
                    if (success.equals("true")) {
                        // If "OfflineOnlineFLAG" or "msg_data" is missing, getString or
                        // getJSONArray throws, so the list and d stay as they were.
                        String chat_flag = json.getString("OfflineOnlineFLAG");
                        JSONArray data_alert = json.getJSONArray("msg_data");
                        // For example, with d at 4, a reply of 5 messages rebuilds the list and 4
                        // does nothing. A reply of 3 also does nothing, but still lowers d to 3,
                        // so a later reply of 4 rebuilds.
                        if (data_alert.length() >d) {
                            // Every list is cleared first because each fetch returns the whole
                            // conversation, not just new messages.
                            str_name.clear();
                            str_photo.clear();
                            str_current_user.clear();
                            str_message.clear();
                            str_user_id2.clear();
                            str_insertime.clear();
                            str_flag.clear();
                            for (int i = 0; i < data_alert.length(); i++) {
                                JSONObject da = data_alert.getJSONObject(i);
                                // A message missing any of these keys throws partway through the
                                // loop, leaving the lists partly filled and d unchanged.
                                String flag = da.getString("flag");
                                str_name.add(da.getString("from_name"));
                                str_current_user.add(da.getString("from_user_id"));
                                str_message.add(da.getString("message"));
                                str_user_id2.add(da.getString("to_user_id"));
                                str_insertime.add(da.getString("insertime"));
                                str_flag.add(flag);
                            }
                            String mm = list.getLastVisiblePosition()+"";
                            Chat_adapter mlist = new Chat_adapter(MyChatActivity.this,
                                    str_name, str_photo,
                                    str_current_user, str_message,
                                    str_user_id2, str_insertime,
                                    str_flag);

                            // A new adapter replaces the old one on each rebuild rather than
                            // updating it.
                            list.setAdapter(mlist);
                        }
                        // Updated on every successful reply, even when the list was not rebuilt.
                        d = data_alert.length();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                String ab="Please try again after sometime";
                // Because polling repeats, this message shows again on each failed fetch while
                // requests keep failing.
                Alert_show.show_infomsg(ab, MyChatActivity.this);
            }
        }
    }
    /**
     * Shows a dialog titled "Error..." that the back key cannot dismiss.
     */
    protected void show_errormsg(String ab) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(MyChatActivity.this);
        builder.setTitle("Error...");
        builder.setMessage(ab);

        builder.setIcon(R.drawable.menu_cancel);
        builder.setCancelable(false);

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

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the pending Runnable, so no new fetch starts while the screen is stopped; a task
        // already running still finishes.
        handler.removeCallbacks(runnabl);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posts the Runnable again after onStop, because onCreate's direct run only starts polling
        // the first time.
        handler.post(runnabl);
    }


}
