/*
 * Lets the user pick a city and a set of categories and returns that choice to the screen that
 * started it. onCreate restores the last choice from the "check_category" preferences, fills the
 * two labels and wires the rows. The location and category rows open LocationActivity and
 * FilterCategoryActivity, both with request code 2, and onActivityResult tells their answers apart
 * by the "sort_flag" extra. The apply row builds a result from the current fields. The back image
 * and the back key return a result whose extras are all empty strings. Every exit sets result code
 * 2 and finishes.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterActivity extends Activity{

	RelativeLayout applyrel,locationrel,categoryrel,backrel;
	TextView citytext, categorytext;
	String location;
	ImageView back;
	/**
	 * city_flag changes only when a location result arrives; main_category_name and
	 * main_category_id are read by the apply branches that send single values, and the shown code
	 * leaves them at their initial empty strings.
	 */
	String main_city_name="", main_city_id="", main_category_name="", main_category_id="", city_flag="";
	/**
	 * The main_* lists hold the selection that apply returns; they are cleared and refilled in
	 * place, while category_id_list and category_name_list are replaced by each category result.
	 */
	ArrayList<String> main_category_id_list= new ArrayList<String>();
	ArrayList<String> main_category_name_list= new ArrayList<String>();
	ArrayList<String> category_id_list=new ArrayList<String>();
	ArrayList<String> category_name_list=new ArrayList<String>();
	String check_flagg="null";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activity);
		// Cleared so the lists hold only what the preferences hold.
		main_category_id_list.clear();
		main_category_name_list.clear();
		// The stored choice is a pair of counts plus indexed keys: a category_id_size of 2 reads
		// "category_id_list0" and "category_id_list1". Missing counts give 0 and missing strings
		// give "".
		SharedPreferences sPrefs = getSharedPreferences("check_category",MODE_PRIVATE);
		int category_id_size = sPrefs.getInt("category_id_size",0);
		int category_name_size = sPrefs.getInt("category_name_size",0);
		location = sPrefs.getString("city_name", "");
		main_city_id = sPrefs.getString("city_id", "");
		main_city_name = location;
		Log.e("city_name", main_city_name);
		Log.e("city_id", main_city_id);
		
		// A single stored "All Category" name stands for all stored category ids
		if(category_name_size == 1)
		    {
		    	// If the one stored name is "All Category", the name list stays as that single
		    	// entry while the id list gets every stored id, for example five ids under one
		    	// name.
		    	main_category_name_list.add(sPrefs.getString("category_name_list" + 0, ""));
		    	if(main_category_name_list.contains("All Category"))
			    {
		    		for (int i = 0; i < category_id_size; i++) {
		    			main_category_id_list.add(sPrefs.getString("category_id_list" + i, ""));
		    		}
			    }
		    	else
	    		{
			    	// Otherwise the names are reloaded in pairs with the ids, bounded by the id
			    	// count, so both lists end up the same length.
			    	main_category_name_list.clear();
			    	for (int i = 0; i < category_id_size; i++) {
			    		main_category_id_list.add(sPrefs.getString("category_id_list" + i, ""));
			    		main_category_name_list.add(sPrefs.getString("category_name_list" + i, ""));
			    	}
	    		}
		    	
		    }
		    else
		    {
		    	// This loop is also bounded by the id count, so if fewer names than ids are
		    	// stored, the missing names come back as "".
		    	for (int i = 0; i < category_id_size; i++) 
		    	{
		    		main_category_id_list.add(sPrefs.getString("category_id_list" + i, ""));
		    		main_category_name_list.add(sPrefs.getString("category_name_list" + i, ""));
		    	}
	    		
		    }
		applyrel = (RelativeLayout)findViewById(R.id.cencelrelative);
		locationrel = (RelativeLayout)findViewById(R.id.locationrelative);
		categoryrel = (RelativeLayout)findViewById(R.id.categoryrelative);
		citytext = (TextView)findViewById(R.id.citytext);
		categorytext = (TextView)findViewById(R.id.categorytext);
		back = (ImageView)findViewById(R.id.back);
		
		// A lone "All Category" entry is shown as is; other selections are joined with a trailing
		// comma, so ["Food","Music"] shows "Food,Music,". An empty list leaves the label as the
		// layout set it.
		if(main_category_name_list.size() != 0)
		{
			
			if(main_category_name_list.size() == 1 && main_category_name_list.get(0).contains("All Category"))
			{
				categorytext.setText(main_category_name_list.get(0));
			}
			else
			{

				StringBuilder builder=new StringBuilder();
				for (String details : main_category_name_list) {
					builder.append(details+",");
				}
				if(builder.toString().length() != 0)
				{
				categorytext.setText(builder.toString());
				}
			}
		}
		
		// location may be "" when no city was stored.
		citytext.setText(location);
		locationrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both child screens share request code 2; the returned "sort_flag" decides which
				// branch of onActivityResult handles the answer.
				Intent location = new Intent(FilterActivity.this,LocationActivity.class);
				startActivityForResult(location, 2);
			}
		});
		
	
		categoryrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(FilterActivity.this,FilterCategoryActivity.class);
				// Sends the current selection so the picker starts from it. The flags go to the
				// "login" preferences with commit, which writes them before the picker is
				// launched.
				in.putStringArrayListExtra("category_id", main_category_id_list);
				in.putStringArrayListExtra("category_name", main_category_name_list);
					SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("sort_flag", "sort");
					editor.putString("category_flag", "true");
					editor.commit();
				startActivityForResult(in, 2);
			}
		});
		
		applyrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				
				Log.d("category_name",main_category_name);
				Log.d("city_id",main_city_id);
				
				// Branch order decides the result. Categories plus a city name give sort_flag "2"
				// and "search_category_city". Categories alone give "1" and "search_category". No
				// categories and no city give empty values. Anything else is a city-only search
				// with "search_city".
				if(main_category_name_list.size() != 0 && !main_city_name.equals(""))
				{
					SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();// save true or false flag
					editor.putString("category_flag", "true");
					editor.commit();
					intent.putExtra("sort_flag", "2");
					intent.putExtra("flag",city_flag);
					intent.putExtra("flag_search", "search_category_city");
					intent.putStringArrayListExtra("category_name", main_category_name_list);
					intent.putStringArrayListExtra("category_id", main_category_id_list);
					intent.putExtra("city_id",main_city_id);
					intent.putExtra("city_name",main_city_name);
					intent.putExtra("category_searching", "true");
					intent.putExtra("city_searching", "true");
					intent.putExtra("check_flag", "category");
					setResult(2, intent);
					finish();
					
				}
			  
				else if(main_category_name_list.size() != 0)
				{
					SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();// save true or false flag
					editor.putString("location_flag", "true");
					editor.putString("category_flag", "true");
					editor.commit();
					intent.putExtra("sort_flag", "1");
					intent.putExtra("flag",city_flag);
					intent.putExtra("check_flag", "category");
					intent.putExtra("flag_search", "search_category");
					intent.putStringArrayListExtra("category_name", main_category_name_list);
					intent.putStringArrayListExtra("category_id", main_category_id_list);
					intent.putExtra("city_id",main_city_id);
					intent.putExtra("city_searching", "false");
					intent.putExtra("category_searching", "false");
					setResult(2, intent);
					finish();	
				}
				else if(main_city_id.equals("") && main_city_name.equals(""))
				{ 
				intent.putExtra("category_name",main_category_name);
				intent.putExtra("city_id",main_city_id);
				intent.putExtra("sort_flag", "");
				intent.putExtra("flag","");
				intent.putExtra("city_name","");
				intent.putExtra("city_searching", "");
				intent.putExtra("category_searching", "");
				intent.putExtra("category_id", "");
				setResult(2, intent);
				finish();
				}
				else
				{
					// Reached with no categories but with a city id or name; "check_flag" is
					// "city".
					intent.putExtra("sort_flag", "1");
					intent.putExtra("flag",city_flag);
					intent.putExtra("category_name",main_category_name);
					intent.putExtra("flag_search", "search_city");
					intent.putExtra("city_id",main_city_id);
					intent.putExtra("city_name",main_city_name);
					intent.putExtra("category_searching", "true");
					intent.putExtra("check_flag", "city");
					intent.putExtra("category_id", main_category_id);
					intent.putExtra("location_flag", "true");
					intent.putExtra("city_searching", "true");
					setResult(2, intent);
					finish();	
				}
				
				
			
				
			}
		});
		
		
		back.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Builds the same empty-valued result as onBackPressed, and finishes on the touch
				// event.
				Intent intent = new Intent();
				intent.putExtra("category_name","");
				intent.putExtra("city_id","");
				intent.putExtra("sort_flag", "");
				intent.putExtra("flag","");
				intent.putExtra("city_name","");
				intent.putExtra("city_searching", "");
				intent.putExtra("category_searching", "");
				intent.putExtra("category_id", "");
				intent.putExtra("check_flag", "");
				setResult(2, intent);
				finish();
				return false;
			}
			
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; only the request code and the returned "sort_flag" are used.
		if(requestCode == 2)
		{
			String flag = data.getStringExtra("sort_flag");
			category_id_list = data.getStringArrayListExtra("category_id");
			category_name_list = data.getStringArrayListExtra("category_name");
			// "1" comes from the category picker. An empty returned list leaves the previous
			// selection and label unchanged.
			if(flag.equals("1"))
			{
				if(category_name_list.size() != 0)
				{
					
					
					if(category_name_list.size() == 1 && category_name_list.get(0).contains("All Category"))
					{
						categorytext.setText(category_name_list.get(0));
					}
					else
					{
						
						
						// Same label rule as in onCreate: each name is followed by a comma.
						StringBuilder builder=new StringBuilder();
						   for (String details : category_name_list) {
						       builder.append(details+",");
						   }
						categorytext.setText(builder.toString());
					}
					
				// Copied into the existing main lists, so later apply and picker launches see the
				// new selection.
				main_category_id_list.clear();
				main_category_name_list.clear();
				main_category_id_list.addAll(category_id_list);
				main_category_name_list.addAll(category_name_list);
				Log.d("category_name_list",main_category_name_list.toString());
				Log.d("category_id_list",main_category_id_list.toString());
				SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("category_id", main_category_id);
				editor.commit();
				}
				
			}
			else if(flag.equals("2"))
			{
				// "2" comes from the location screen. The city is updated only when the name or
				// "flag1" is non-empty. "flag1" is kept as city_flag and returned as "flag" on
				// apply.
				String city_name = data.getStringExtra("city_name");
				String city_id = data.getStringExtra("city_id");
				String flag1 = data.getStringExtra("flag1");
				if(!city_name.equals("") || !flag1.equals(""))
				{
				main_city_name = city_name;
				citytext.setText(city_name);
				main_city_id = city_id;
				city_flag = flag1;
				}

			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Every extra is an empty string, including "check_flag". Result code 2 is still set, so
		// the caller gets a result on this path too.
		Intent intent = new Intent();
		intent.putExtra("category_name","");
		intent.putExtra("city_id","");
		intent.putExtra("sort_flag", "");
		intent.putExtra("flag","");
		intent.putExtra("city_name","");
		intent.putExtra("city_searching", "");
		intent.putExtra("category_searching", "");
		intent.putExtra("category_id", "");
		intent.putExtra("check_flag", "");
		setResult(2, intent);
		finish();
	}

}
