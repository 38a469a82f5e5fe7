/*
 * Collects an email address and asks the server to send password-recovery details, then shows the
 * server's message. The send button checks in order that the field is non-empty, matches
 * emailPattern and that the device is online. Each failed check shows its own error, and only an
 * address passing all three reaches sendemail. That method issues a Volley GET with the address
 * URL-encoded in the query string and shows a progress HUD until a response or error arrives. The
 * request queue is created on first use and stopped in onDestroy.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity {


    private ImageView back;
    String msg;
    String emailPattern = "^[A-Za-z0-9_\\-\\+]+(\\.[A-Za-z0-9_\\-\\+]+)*@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*(\\.[A-Za-z]{2,})$";
    String u_email;
    EditText email;
    TextView send, headone, headtwo;
    public static final String KEY_Phon = "mobile";
    String flag = "2";
    ProgressHUD mprogressdialog;

    Alert_show alert_show = new Alert_show();
    public static final String KEY_FLAG = "flag";


    RelativeLayout backrel;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.forgotpassword);
        email = (EditText) findViewById(R.id.email);
        send = (TextView) findViewById(R.id.send);
        back = (ImageView) findViewById(R.id.back);
        headone = (TextView) findViewById(R.id.head_one);
        headtwo = (TextView) findViewById(R.id.head_two);

        Typeface MyriadPro_Bold = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Bold.otf");
        Typeface MyriadPro_Semibold = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
        Typeface MyriadPro_Light = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Light.otf");
        Typeface MyriadPro_Regular = Typeface.createFromAsset(getAssets(), "fonts/Myriad Pro Regular.ttf");
        headone.setTypeface(MyriadPro_Bold);
        headtwo.setTypeface(MyriadPro_Regular);

        email.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == android.view.KeyEvent.ACTION_DOWN) &&
                        (keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
                    // Enter key-down is always consumed, but focus is cleared only when the field
                    // has text; other keys return false and reach the field.
                    if (email.getText().toString().length() != 0) {
                        email.clearFocus();
                    }
                    return true;
                }
                return false;
            }
        });
        // Routes the back icon to the same handling as the system back button.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                onBackPressed();
                return false;

            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the window's soft input mode to visible when the field is tapped.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u_email = email.getText().toString();
                if (!u_email.isEmpty()) {
                    if (u_email.matches(emailPattern)) {
                        if (AppStatus.getInstance(ForgotPasswordActivity.this).isOnline()) {
                            sendemail();
                        } else {
                            String ab = "Please Check Your Internet Connection";
                            alert_show.show_errormsg(ab, ForgotPasswordActivity.this);
                        }
                    } else {
                        String ab = "Please Enter Valid Email Id";
                        alert_show.show_errormsg(ab, ForgotPasswordActivity.this);
                    }
                } else {
                    String ab = "Please Enter Email Id";
                    alert_show.show_errormsg(ab, ForgotPasswordActivity.this);
                }
            }
        });
    }

    private void sendemail() {
        // The HUD is dismissed on both the response and error paths.
        final ProgressHUD mProgressHUD = ProgressHUD.show(this, "Loading...", true, true);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "http://vendor.example/webservice/forgot_password.php?email=" + Uri.encode(u_email),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success "true" the field is cleared and the server's "msg" is shown
                        // in a dialog; any other value shows "msg" as an error. A missing key
                        // throws JSONException and falls back to the generic message.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                String s_status = jsonObject.getString("success");
                                if (s_status.equals("true")) {
                                    email.setText("");
                                    msg = jsonObject.getString("msg");
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ForgotPasswordActivity.this);
                                    alert.setTitle("VENDOR");
                                    alert.setMessage(msg);
                                    alert.setPositiveButton("OK", null);
                                    alert.show();
                                } else {
                                    msg = jsonObject.getString("msg");
                                    alert_show.show_errormsg(msg, ForgotPasswordActivity.this);
                                }
                            } else {
                                String ab = "Please try again after sometime";
                                alert_show.show_errormsg(ab, ForgotPasswordActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alert_show.show_errormsg("Please try again after sometime", ForgotPasswordActivity.this);
                        }
                        // Placed after the try so the HUD also closes when the response is not
                        // valid JSON.
                        mProgressHUD.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String ab = "Please try again after sometime";
                alert_show.show_errormsg(ab, ForgotPasswordActivity.this);
                mProgressHUD.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put(KEY_Phon, u_email);
                // Puts the email under the "mobile" key together with flag "2".
                params.put(KEY_FLAG, flag);
                return params;
            }

        };
        // Creating RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    public void hideKeyBoard() {
        // Hides the keyboard only when some view has focus; otherwise it only changes the window's
        // soft input mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View v = this.getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads when the activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
