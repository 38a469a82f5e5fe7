/*
 * Sends an invitation email for the logged-in user. onCreate reads user_id from the "login"
 * preferences and wires a back image and a send button. The send button checks, in order, that the
 * email field is non-empty, that it matches emailPattern, and that the device is online, and shows
 * a separate message for each failure. Only when all three pass does it start Invite_data, which
 * sends user_id and email to the invite service in a GET request and reports the result in a
 * dialog.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Invite extends Activity 
{
	ImageView back_img;
	RelativeLayout backrel;
	TextView in_sendd;
	EditText get_emaill;
	String user_id,success,msg;
	SharedPreferences sharedpreferences;
	public static final String prefs_name = "myapp";
	String emailPattern = "^[A-Za-z0-9_\\-\\+]+(\\.[A-Za-z0-9_\\-\\+]+)*@" + "[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*" + "(\\.[A-Za-z]{2,})$";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);
		back_img=(ImageView)findViewById(R.id.back);
		get_emaill=(EditText)findViewById(R.id.get_email);
		in_sendd=(TextView)findViewById(R.id.in_send);
		SharedPreferences sharedpreferences2 = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		// An empty string is used when no user_id has been stored.
		user_id=sharedpreferences2.getString("user_id", "");
		
		// Any touch event, not only a completed tap, triggers back navigation; returning false
		// leaves the event unconsumed.
		back_img.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Invite.this.onBackPressed();
				return false;
			}
		});
		
		in_sendd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(get_emaill.getText().toString().length()!=0)
				{
				if(get_emaill.getText().toString().matches(emailPattern))
				{
					if(AppStatus.getInstance(Invite.this).isOnline())
					{
						new Invite_data().execute();
					}
					else
					{
						String msg="Please Check Your Internet Connection";
                 		Alert_show.show_errormsg(msg, Invite.this);
					}
				}
				else
				{
					String msg="Please enter valid email";
					Alert_show.show_errormsg(msg, Invite.this);
				}
				}
				else
				{
					String msg="Please enter email";
					Alert_show.show_errormsg(msg, Invite.this);
				}
			}
		});
		
		
	}
	
	
	/**
	 * json stays null when the request yields nothing; onPostExecute uses that null to show the
	 * retry message.
	 */
	class Invite_data extends AsyncTask<String, String, String> 
	{

		JSONParser jsonParser = new JSONParser();
		JSONObject json;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		 mProgressHUD = ProgressHUD.show(Invite.this, "Loading...", true,true);
	
		}

		protected String doInBackground(String... args) 
		{

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", user_id));
			params.add(new BasicNameValuePair("email", get_emaill.getText().toString()));

		
		json = jsonParser.makeHttpRequest("http://shop.example/webservice/invite.php", "GET", params);
		
			return null;
		}


	ProgressHUD mProgressHUD;
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			mProgressHUD.dismiss();

			// msg and success are activity fields, so if a key is missing the JSONException is
			// printed and they keep whatever value an earlier request left.
			if (json != null) 
			{
				try 
				{
					
					msg = json.getString("msg");
					success=json.getString("success");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Putting the literal first keeps the comparison from throwing when success was
				// never set.
				if("true".equals(success))
				{
					Alert_show.show_infomsg("Invitation Sent Successfully", Invite.this);
					// The field is cleared only after a successful send, so a failed address stays
					// available for editing.
					get_emaill.setText("");
				}
				else
				{
					Alert_show.show_infomsg(msg, Invite.this);
				}
				
				
				
			}
			else 
			{
				msg = "Please try again after some time";
				Alert_show.show_infomsg(msg, Invite.this);
			}
		}

	}
}
