package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Settingmy_profile extends Activity {
	EditText name, location, phone;
	Button save;
	TextView changepassword;
	String user_id, success, msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_profile);
		name = (EditText) findViewById(R.id.editname);
		location = (EditText) findViewById(R.id.editlocation);
		phone = (EditText) findViewById(R.id.editphone);
		save = (Button) findViewById(R.id.savebutton);
		changepassword = (TextView) findViewById(R.id.changepassword);

		SharedPreferences sharedpreferences = getSharedPreferences(MyProfileActivity.MyPREFERENCES, Context.MODE_PRIVATE);
		user_id = sharedpreferences.getString(MyProfileActivity.USERID, "");
		name.setText(sharedpreferences.getString(MyProfileActivity.USERNAME, ""));
		location.setText(sharedpreferences.getString(MyProfileActivity.USERLOCATION, ""));
		phone.setText(sharedpreferences.getString(MyProfileActivity.USERPHONE, ""));

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppStatus.getInstance(Settingmy_profile.this).isOnline()) {
					new UpdateProfileTask().execute();
				} else {
					Alert_show.show_errormsg("Please Check Your Internet Connection", Settingmy_profile.this);
				}
			}
		});

		changepassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settingmy_profile.this, ChangePasswordActivity.class));
			}
		});
	}

	class UpdateProfileTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(Settingmy_profile.this, "Loading...", true, true);
		}

		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", user_id));
			params.add(new BasicNameValuePair("name", name.getText().toString()));
			params.add(new BasicNameValuePair("location", location.getText().toString()));
			params.add(new BasicNameValuePair("phone", phone.getText().toString()));
			json = jsonParser.makeHttpRequest("http://shop.example/webservice/update_profile.php", "POST", params);
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			if (json != null) {
				try {
					success = json.getString("success");
					msg = json.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("true".equals(success)) {
					// MyProfileActivity reloads the profile on resume when profile_flag is "2".
					SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
					editor.putString("profile_flag", "2");
					editor.commit();
					Alert_show.show_infomsg(msg, Settingmy_profile.this);
				} else {
					Alert_show.show_errormsg(msg, Settingmy_profile.this);
				}
			} else {
				Alert_show.show_errormsg("Please try again after sometime", Settingmy_profile.this);
			}
		}
	}
}
