/*
 * Shows help text fetched from a web service inside a WebView. onCreate wires the back button and,
 * only when AppStatus reports the device online, starts HelpTask. HelpTask shows a progress HUD,
 * sends a parameterless GET on a worker thread, and keeps the parsed JSON plus its "success" and
 * "msg" strings in its own fields. On the UI thread, onPostExecute loads the "data" string as
 * HTML, or shows an error or retry message, and then hides the HUD.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity_new extends Activity{
	WebView myWebView;
	private static final String url="http://shop.example/webservice/help_content.php";
	ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity_new);
		
		myWebView = (WebView) findViewById(R.id.webview);
		back=(ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpActivity_new.this.onBackPressed();
			}
		});
		
		
		// When offline no task is started, so the WebView stays empty and only the error message
		// is shown.
		if(AppStatus.getInstance(HelpActivity_new.this).isOnline())
		{
			new HelpTask().execute();
		}
		else
		{
			String msg="Please Check Your Internet Connection";
			Alert_show.show_errormsg(msg, HelpActivity_new.this);
		}
		
		
	}
	/**
	 * The fields jsondata, success and msg are written in doInBackground and read in
	 * onPostExecute; AsyncTask runs the second only after the first returns.
	 */
	public class HelpTask extends AsyncTask<String, Void, String> 
	{
	 	JSONParser jsonParser=new JSONParser();
    	JSONObject jsondata;
		String success,msg,code;
		ProgressHUD mProgressHUD;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(HelpActivity_new.this, "Loading...", true,true);
		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			
			// Any Throwable, from the request or from a missing key, is only printed; jsondata may
			// then be null, which onPostExecute treats as the "try again" case.
			try
			{
				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				jsondata=jsonParser.makeHttpRequest(url,"GET",params2);
				success=jsondata.getString("success");
				msg=jsondata.getString("msg");
				Log.d("Login Respoce", jsondata.toString());
				success=jsondata.getString("success");
				msg=jsondata.getString("msg");
			}
			catch (Throwable e) 
			{
                e.printStackTrace();
			}
			
			
			return null;
		}
		
		 protected void onPostExecute(String result)
		    {
	    		super.onPostExecute(result);
	    		
	    		{
	    		if(jsondata!=null)
	    		{
	    			// Only the exact string "true" counts as success; any other value shows the
	    			// server's msg as an error.
	    			if(success.equals("true"))
	    			{
	    				try 
	    				{
	    					String data=jsondata.getString("data");
	    					// The HTML is loaded with no base URL or history URL, as text/html in
	    					// UTF-8.
	    					myWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	    					
						} catch (JSONException e)
	    				{
							e.printStackTrace();
						}
	    			}
	    			else
	    			{
	    				Alert_show.show_errormsg(msg, HelpActivity_new.this);
	    			}
	    		}
	    		else
	    		{
	    			String msg="Please try again after sometime";
	    			Alert_show.show_infomsg(msg, HelpActivity_new.this);
	    		}
	    		
	    		}
	    		// The HUD is dismissed after every branch, so it never outlives the task.
	    		mProgressHUD.dismiss();
		    }
	}
}
