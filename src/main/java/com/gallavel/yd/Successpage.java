/*
 * Confirms a finished product upload with an OK dialog and offers two ways on: post opens
 * cammeraclass, while home or the back key opens HomeActivity with categoryname set to
 * "nocategory". Each of these navigations adds NEW_TASK and CLEAR_TOP, so if the target is already
 * in the back stack, the activities above it are finished.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Successpage extends Activity{
	TextView share,post,home;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.successlayout);
		share=(TextView) findViewById(R.id.share);
		post=(TextView) findViewById(R.id.post);
		home=(TextView) findViewById(R.id.home);
		
		   // The dialog appears as soon as the screen is created; OK has a null listener, so it
		   // only dismisses the dialog.
		   AlertDialog.Builder alert = new AlertDialog.Builder(this);
		   alert.setTitle("LetGo");
		   alert.setMessage("Product uploaded successfully! ");
		   alert.setPositiveButton("OK", null);
		    alert.show();
		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent in=new Intent(Successpage.this,cammeraclass.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent in=new Intent(Successpage.this,HomeActivity.class);
				in.putExtra("categoryname", "nocategory");
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});
		
	}
	

	
/**
 * Replaces normal back navigation: instead of returning to the previous screen, it opens the home
 * screen the same way the home button does.
 */
@Override
public void onBackPressed() {
	
	Intent in=new Intent(Successpage.this,HomeActivity.class);
	in.putExtra("categoryname", "nocategory");
	in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(in);
	

}

}
