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

public class LoginActivity extends Activity {
	EditText email, password;
	Button login;
	TextView forgot;
	String user_id, success, msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("login", Context.MODE_PRIVATE);
		if (!pref.getString("user_id", "").equals("")) {
			startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.login_activity);
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.loginbutton);
		forgot = (TextView) findViewById(R.id.forgot);

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (email.getText().toString().length() != 0) {
					if (password.getText().toString().length() != 0) {
						if (AppStatus.getInstance(LoginActivity.this).isOnline()) {
							new Login_data().execute();
						} else {
							Alert_show.show_errormsg("Please Check Your Internet Connection", LoginActivity.this);
						}
					} else {
						Alert_show.show_errormsg("Please Enter Password", LoginActivity.this);
					}
				} else {
					Alert_show.show_errormsg("Please Enter Email Id", LoginActivity.this);
				}
			}
		});

		forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
			}
		});
	}

	class Login_data extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(LoginActivity.this, "Loading...", true, true);
		}

		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email.getText().toString()));
			params.add(new BasicNameValuePair("password", password.getText().toString()));
			json = jsonParser.makeHttpRequest("http://shop.example/webservice/login.php", "POST", params);
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressHUD.dismiss();
			if (json != null) {
				try {
					success = json.getString("success");
					msg = json.getString("msg");
					if (success.equals("true")) {
						user_id = json.getString("user_id");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("true".equals(success) && user_id != null) {
					SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
					editor.putString("user_id", user_id);
					editor.putString("notify_flag", "true");
					editor.commit();
					startActivity(new Intent(LoginActivity.this, HomeActivity.class));
					finish();
				} else {
					Alert_show.show_errormsg(msg, LoginActivity.this);
				}
			} else {
				Alert_show.show_errormsg("Please try again after sometime", LoginActivity.this);
			}
		}
	}
}
