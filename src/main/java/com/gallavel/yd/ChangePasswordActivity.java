/*
 * Lets the signed-in user change their password. The update button runs changepassword, which
 * checks the three fields in a fixed order and shows the first failing message, with focus on the
 * field at fault. The checks are: old password present, new password present, new length 4 to 16,
 * confirmation present, confirmation matches, device online. Only when all of them pass does
 * ChangePasswordTask post the new and old passwords plus the stored user_id in the background and
 * report the server's msg. The task reads the activity fields currentpassword and newpassword, so
 * changepassword must set them before calling execute.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {
	RelativeLayout backrel;
	ImageView back2, click;
	EditText editoldpassword, editnewpassword, editnewconfirmpassword;
	Button update;
	Alert_show alert_show = new Alert_show();
	String useridstring;
	String currentpassword, newpassword, confirmpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordxml);

		final SharedPreferences preferences = getSharedPreferences("login",
				MODE_PRIVATE);
		// The user id comes from the "login" preferences; if no id is stored, the empty default is
		// what gets sent.
		useridstring = preferences.getString("user_id", "");

		editoldpassword = (EditText) findViewById(R.id.edit1);
		editnewpassword = (EditText) findViewById(R.id.edit2);
		editnewconfirmpassword = (EditText) findViewById(R.id.edit3);
		back2 = (ImageView) findViewById(R.id.back);

		update = (Button) findViewById(R.id.updatebutton);

		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changepassword();
			}
		});

		back2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the back image uses the default back behaviour, which finishes this
				// screen.
				onBackPressed();

				return false;
			}
		});

	}

	private void changepassword() {
		// Getthe value from edittext

		currentpassword = editoldpassword.getText().toString();
		newpassword = editnewpassword.getText().toString();
		confirmpassword = editnewconfirmpassword.getText().toString();

		if (currentpassword.length() != 0) {

			if (newpassword.length() != 0) {

				// Accepts 4 to 16 characters inclusive: "abc" (3) fails, "abcd" (4) passes, and 17
				// characters fail.
				if ((newpassword.length() <= 16) && (newpassword.length() > 3)) {
					if (confirmpassword.length() != 0) {

						// equals is case-sensitive, so "Pass1" and "pass1" do not match.
						if (newpassword.equals(confirmpassword)) {

							if (AppStatus.getInstance(ChangePasswordActivity.this).isOnline()) {

								// Each tap that passes the checks creates a new task, since an
								// AsyncTask instance can only be executed once.
								new ChangePasswordTask().execute();
							} else {

								String ab = "Please Check Your Internet Connection";
								alert_show.show_errormsg(ab,
										ChangePasswordActivity.this);
							}

						} else {
							editnewconfirmpassword.requestFocus();
							String ab = "Please Enter Correct Confirm Password";
							alert_show.show_errormsg(ab,
									ChangePasswordActivity.this);
						}

					} else {
						editnewconfirmpassword.requestFocus();
						String ab = "Please Enter Confirm Password";
						alert_show
								.show_errormsg(ab, ChangePasswordActivity.this);
					}
				} else {

					editnewpassword.requestFocus();
					String ab = "Please Enter Password Minimum 4 & Maximum 16 Characters To Continue";
					alert_show.show_errormsg(ab, ChangePasswordActivity.this);
				}
			} else {

				editnewpassword.requestFocus();
				String ab = "please Enter new Password";
				alert_show.show_errormsg(ab, ChangePasswordActivity.this);
			}
		} else {
			editoldpassword.requestFocus();
			String ab = "Please Enter Old Password";
			alert_show.show_errormsg(ab, ChangePasswordActivity.this);
		}
	}

	public class ChangePasswordTask extends AsyncTask<String, Void, String> {
		JSONObject jsondata;
		ProgressHUD mProgressHUD;
		JSONParser jsonParser = new JSONParser();
		/**
		 * success and msg stay null if the request or the parsing throws, which onPostExecute
		 * treats as a generic failure.
		 */
		String success, msg, code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(ChangePasswordActivity.this,
					"Loading...", true, true);
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("password", newpassword));
				params.add(new BasicNameValuePair("oldpassword", currentpassword));
				params.add(new BasicNameValuePair("user_id", useridstring));
				jsondata = jsonParser.makeHttpRequest(
						"http://api.example/webservice/change_password.php", "POST", params);
				// getString throws if the key is missing, which skips the remaining lines and
				// jumps to the catch.
				success = jsondata.getString("success");
				msg = jsondata.getString("msg");
				Log.d("Respoce", jsondata.toString());

				success = jsondata.getString("success");
				msg = jsondata.getString("msg");

			} catch (Throwable e) {
				e.printStackTrace();
			}

			// The return value carries nothing; the outcome reaches onPostExecute through the
			// task's fields.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The two null checks cover a failed request: either no response object or no success
			// value was read.
			if (jsondata != null && success != null) {
				// On success the activity closes only after the user presses ok on the dialog,
				// because finish runs inside the button handler.
				if (success.equals("true")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChangePasswordActivity.this);
					builder.setTitle("Bazaro")
							.setMessage(msg)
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

					String ab = msg;
					alert_show.show_errormsg(ab, ChangePasswordActivity.this);

				}
			} else {
				String ab = "Please try again after sometime";

				alert_show.show_errormsg(ab, ChangePasswordActivity.this);
			}

			// The progress indicator is dismissed last, after whichever dialog was shown.
			mProgressHUD.dismiss();

		}
	}

}
