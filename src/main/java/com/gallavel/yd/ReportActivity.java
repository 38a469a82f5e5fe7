/*
 * Lets a logged-in user file a text report about one product. The product id and name come from
 * the launching Intent, the user id comes from the "login" preferences, and the description comes
 * from the text box. Tapping the report button checks that the text is not blank and that the
 * device is online, then starts ReportTask. ReportTask POSTs user_id, description and product_id
 * off the main thread and keeps the JSON reply's success and msg fields. Back on the UI thread it
 * shows a thank-you, the server's message or a retry notice, then dismisses its progress overlay.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ReportActivity extends Activity{
	
	ImageView back;
	EditText editdescription;
	TextView reportbutton,produtheader;
	/**
	 * Both are read from the launching Intent's extras in onCreate, and a missing extra leaves the
	 * field null.
	 */
	String product_id,product_name;
	/**
	 * user_id falls back to an empty string when the login preferences hold none. description is
	 * captured on each report tap and later read by ReportTask on its worker thread.
	 */
	String user_id,description;
	private static final String url = "http://app-backend.example/webservice/report.php";
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.report_page);
		back=(ImageView)findViewById(R.id.back);
		editdescription=(EditText)findViewById(R.id.descriptiontext);
		produtheader=(TextView)findViewById(R.id.productname);
		reportbutton=(TextView)findViewById(R.id.reportbutton);
		
		Intent in=getIntent();
		product_id=in.getStringExtra("product_id");
		product_name=in.getStringExtra("product_name");
		
		SharedPreferences pref =getSharedPreferences("login",0);
		user_id=pref.getString("user_id","");
	
		produtheader.setText(product_name);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		editdescription.addTextChangedListener(new TextWatcher() {
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        String text  = s.toString();
		        // Text whose first character is a space, e.g. " abc", wipes the whole field. The
		        // nested setText("") re-enters this method with empty text and takes the else
		        // branch.
		        if (text.length() > 0 && text.startsWith(" ")) {
		            Log.v("","Cannot begin with space");
		            editdescription.setText("");
		        } else {
		            Log.v("","Doesn't contain space, good to go!");
		        }
		    }

		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }

		    public void afterTextChanged(Editable s) {
		    }
		});
		reportbutton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			description=editdescription.getText().toString();
			// Whitespace-only input such as "   " trims to length 0, so the tap is ignored with no
			// message.
			if(description.trim().length()==0)
			{
				
			}
			else
			{
				if(AppStatus.getInstance(ReportActivity.this).isOnline())
				{
					new ReportTask().execute();
				}else
				{
					String message="Please Check Your Internet Connection";
					Alert_show.show_errormsg(message, ReportActivity.this);
				}
			}
		}
	});
			
	}
	
	public class ReportTask extends AsyncTask<String, Void, String>
	{
		JSONParser jsonParser = new JSONParser();
		/**
		 * jsondata stays null if the request throws before assigning it, and onPostExecute uses
		 * that null to choose the retry notice.
		 */
		JSONObject jsondata;
		String success,code,msg;
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(ReportActivity.this, "Loading...", true, true);
		}
		@Override
		protected String doInBackground(String... params) {
			try{
				
				
				List<NameValuePair> uri = new ArrayList<NameValuePair>();
				uri.add(new BasicNameValuePair("user_id", user_id));
				uri.add(new BasicNameValuePair("description", description));
				uri.add(new BasicNameValuePair("product_id", product_id));
				
				
				
				// Any Throwable from the request or from reading success and msg is caught below,
				// so the task never fails outward. doInBackground always returns null, and the
				// outcome travels in the fields instead.
				jsondata = jsonParser.makeHttpRequest(url, "POST", uri);

			     success = jsondata.getString("success");
			     msg=jsondata.getString("msg");
				Log.d("Login Respoce",jsondata.toString());
				success = jsondata.getString("success");
				msg=jsondata.getString("msg");
				
				
				
				
				
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					
				}
			
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the exact string "true" in success counts as submitted. Any other value,
			// including null when reading the reply failed, shows msg as an error.
			if(jsondata!=null)
			{
				if("true".equals(success))
				{
					// After the box is cleared, another tap is dropped by the blank check until
					// new text is typed.
					editdescription.setText("");
					String message="Thank you your report has been submitted";
					Alert_show.show_infomsg(message, ReportActivity.this);
				}
				else
				{
					String message=msg;
					Alert_show.show_errormsg(message, ReportActivity.this);
				}
				
			}
			else
			{
				String message="Please try tgain after sometime";
				Alert_show.show_infomsg(message, ReportActivity.this);
			}
			// The overlay opened in onPreExecute is dismissed last, on every path.
			mProgressHUD.dismiss();
		}
		
	}
}
