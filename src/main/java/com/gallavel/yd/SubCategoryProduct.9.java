package com.gallavel.yd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Hosts the filter and sort popups for the product list; the string flags below decide which
 * reload a sort choice runs.
 */
public class SubCategoryProduct extends Activity {
	String id;
	String data;
	String location;
	Alert_show alert_show = new Alert_show();
	 FilterPopupDialog popup1;
	 SortPopupDialog popup;
	 String price_flag;
	 TextView sorttext;
	 ImageView cross;

	// Popup that lets the user filter the product list by category or location.
	public class FilterPopupDialog extends Dialog implements
	android.view.View.OnClickListener{
		public Activity a;
		public Dialog d;
		RelativeLayout categoryrel,pricerel,titlerel,locationrel,cancelrel;
		public FilterPopupDialog(Activity a) {
			super(a);
			this.a = a;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			  // Must come before setContentView, or Android throws.
			  requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.filter_activity);
			categoryrel = (RelativeLayout)findViewById(R.id.categoryrelative);
			locationrel =(RelativeLayout)findViewById(R.id.locationrelative);
			cancelrel = (RelativeLayout)findViewById(R.id.cencelrelative);
			categoryrel.setOnClickListener(this);
			locationrel.setOnClickListener(this);
			cancelrel.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.categoryrelative:
				Intent in = new Intent(SubCategoryProduct.this,CategoryActivity.class);
				// commit() writes synchronously, so sort_flag is stored in the "login" preferences
				// before CategoryActivity starts.
				SharedPreferences prefs2 = getSharedPreferences("login", 0);
				SharedPreferences.Editor editor2 = prefs2.edit();
				editor2.putString("sort_flag", "sort");
				editor2.commit();
				// Both filter choices use request code 2, so results from CategoryActivity and
				// LocationActivity arrive with the same code.
				startActivityForResult(in, 2);
				// Dismisses through the outer popup1 field, so that field must hold this dialog.
				popup1.dismiss();
				break;
			case R.id.locationrelative:
				Intent location = new Intent(SubCategoryProduct.this,LocationActivity.class);
				startActivityForResult(location, 2);
				popup1.dismiss();
				break;
			case R.id.cencelrelative:
				popup1.dismiss();
				break;
			}
		}
	}

	// Popup that lets the user sort the product list by recency or price.
	public class SortPopupDialog extends Dialog implements
			android.view.View.OnClickListener {
		 public Activity a;
		  public Dialog d;
		 TextView mosttext,lowtext,hightext,sortitem,cancelbutton;
		 EditText priceedit;
		    public  SortPopupDialog (Activity a) {
		        super(a);
		        this.a = a;
		    }
		    @Override
			protected void onCreate(Bundle savedInstanceState) {
		    	// Keeps the soft keyboard hidden when the dialog first shows.
		    	getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				super.onCreate(savedInstanceState);
				// Must come before setContentView, or Android throws.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.sort_activity);
				mosttext = (TextView)findViewById(R.id.mosttext);
				lowtext = (TextView)findViewById(R.id.lowtext);
				hightext = (TextView)findViewById(R.id.hightext);
				cancelbutton = (TextView)findViewById(R.id.cancelbutton);
				mosttext.setOnClickListener(this);
				lowtext.setOnClickListener(this);
				hightext.setOnClickListener(this);
				cancelbutton.setOnClickListener(this);
			}
		    @Override
			public void onClick(View v) {
		    	switch(v.getId()){
		    	case R.id.mosttext:
		    		cross.setVisibility(View.GONE);
		    		sorttext.setText("Most Recent");
		    		if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
		    		// Reloads only when both most_recent_flag and viewall_flag are "true";
		    		// otherwise only the label changes.
		    		if(most_recent_flag.equals("true")){
		    			if(viewall_flag.equals("true")){
		    				mostRecentAll(data);
		    			}else{
		    				if(category_searching.equals("true")){
		    				}else if(city_searching.equals("true")){
		    				}
		    			}
		    		}
		    		}else{
		    			String ab = "Please Check Your Internet Connectivity";
						alert_show.show_infomsg(ab,SubCategoryProduct.this);
		    		}
		    		// Runs on both the online and offline paths.
		    		popup.dismiss();
		    		break;
		    	case R.id.hightext:
		    		cross.setVisibility(View.GONE);
		    		sorttext.setText("High To Low Price");
		    		// Set before the connectivity check, so the chosen order is kept even when
		    		// offline.
		    		price_flag = "high_to_low";
		    		if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
		    		if(viewall_flag.equals("true")){
		    			highTolowall(data);
		    		}else{
		    			if(category_searching.equals("true")){
		    			}else if(city_searching.equals("true")){
		    			}
		    		}
		    	}else{
	    			String ab = "Please Check Your Internet Connectivity";
					alert_show.show_infomsg(ab,SubCategoryProduct.this);
	    		}
		    	popup.dismiss();
		    	break;
		    	case R.id.lowtext:
		    		sorttext.setText("Low To High Price");
		    		cross.setVisibility(View.GONE);
		    		price_flag = "low_to_high";
		    		if(AppStatus.getInstance(SubCategoryProduct.this).isOnline()){
		    		if(viewall_flag.equals("true")){
		    			lowTohighall(data);
		    		}else{
		    			if(category_searching.equals("true")){
		    			}else if(city_searching.equals("true")){
		    			}
		    		}
		    	}else{
	    			String ab = "Please Check Your Internet Connectivity";
					alert_show.show_infomsg(ab,SubCategoryProduct.this);
	    		}
		    	popup.dismiss();
		    	break;
		    	case R.id.cancelbutton:
		    		popup.dismiss();
		    		break;
		    	}
		    }
	}
	/**
	 * The flags hold "true" or "false" and start as "false", so the equals() calls in onClick
	 * cannot hit null unless a flag is reassigned.
	 */
	String viewall_flag = "false";
	String most_recent_flag = "false";
	String city_searching = "false";
	String category_searching = "false";

}
