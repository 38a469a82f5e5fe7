/*
 * Fetches help text from a web service and shows it, rendered from HTML, in a TextView. onCreate
 * starts HelpTask once when the device is online; otherwise it shows a connection error. HelpTask
 * sends a GET request with no parameters and reads "success", "msg" and, on success, "data".
 * Entity-escaped content is unescaped and rendered with a tag handler that formats list items;
 * other content is rendered from HTML and then flattened to plain text. A failed request or a
 * non-"true" success value is reported through Alert_show.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

@SuppressWarnings("deprecation")
public class HelpActivity extends Activity {
	
	ImageView back; 
   TextView helptext;
    
    private static final String url = "http://shop.example/webservice/help_content.php";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		back=(ImageView)findViewById(R.id.back);
		helptext=(TextView)findViewById(R.id.helptext);
		
		if(AppStatus.getInstance(this).isOnline()){	
			new HelpTask().execute();
		}else {
			String ab="Please Check Your Internet Connection";
			Alert_show.show_errormsg(ab,HelpActivity.this);
		}
		
		
		back.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
		
		
	}
	public class HelpTask extends AsyncTask<String, Void, String> {
		 ProgressHUD mProgressHUD;
		JSONParser jsonParser=new JSONParser();
		JSONObject jsondata;
		String success,msg,code;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mProgressHUD = ProgressHUD.show(HelpActivity.this, "Loading...", true,true);
		}		
		
		@Override
		protected String doInBackground(String... args) {

			
			
			
			
		     try
		     {				    
				    List<NameValuePair> params = new ArrayList<NameValuePair>();				 
				
				     // If this call throws, jsondata stays null and onPostExecute shows the retry
				     // message. The throwable is only printed.
				     jsondata = jsonParser.makeHttpRequest(url, "GET",params);
				    	  
						success=jsondata.getString("success");
						msg=jsondata.getString("msg");
	    				
			
			

			Log.d("Login Respoce", jsondata.toString());  
			success = jsondata.getString("success");
			msg=jsondata.getString("msg");
		
		   }catch(Throwable t) {
	     t.printStackTrace();
	     }
		     
			return null;
		}
			
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(jsondata!=null){
				if(success.equals("true"))	{	

					try {
						
						String text = jsondata.getString("data");
						
						// Only text containing "&amp;" takes this path: it is unescaped first so
						// the HTML tags inside it can be parsed.
						if (text.contains("&amp;")) {
							String newtext = text.replace("&amp;","&");
							helptext.setText(Html.fromHtml(newtext, null,
									new Html.TagHandler() {

										@Override
										public void handleTag(boolean opening,
												String tag,
												Editable output,
												XMLReader xmlReader) {
											// For ul and li tags passed to the handler, a closing
											// ul adds a newline and an opening li starts a new
											// line with a tab-indented bullet.
											if (tag.equals("ul") && !opening)
												output.append("\n");
											if (tag.equals("li") && opening)
												output.append("\r\n"+"\t \u2022"+"\t");
										}
									}));
						}else {
							// toString drops the spans produced by fromHtml, so only the plain
							// text remains, without styling.
							helptext.setText(Html.fromHtml(text)
									.toString());
						}
						
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
						 
				}
				else{
					// The server's own message is shown when success is not "true".
					String ab=msg;
					Alert_show.show_errormsg(ab,HelpActivity.this);
				}

			}
			else{
				
				String ab="Please try again after sometime";
				Alert_show.show_infomsg(ab,HelpActivity.this);
			}
			
			
			// Dismissed on every path, after the text or the error message has been shown.
			mProgressHUD.dismiss();
		}
		
		
	}

}
