/*
 * Collects a search phrase and hands it to MainActivity as the "title" extra. The search button
 * and the Enter key on the text box run the same steps. Empty text gets an error alert; otherwise
 * category_flag is written as "false" into the "login" preferences, the keyboard is hidden and
 * MainActivity is started. The text box starts with its cursor hidden and the keyboard suppressed,
 * and tapping the box shows both. A text watcher clears the box whenever its text begins with a
 * space.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchActivity extends Activity{
	ImageView back;
	EditText searchtext;
	TextView searchbutton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.search_page);
		searchtext=(EditText)findViewById(R.id.searchtext);
		back=(ImageView)findViewById(R.id.back);
		searchbutton=(TextView)findViewById(R.id.searchbutton);
		// The cursor stays hidden to match the hidden keyboard until the box is tapped.
		searchtext.setCursorVisible(false);
		searchtext.addTextChangedListener(new TextWatcher() {
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        String text  = s.toString();
		        // A leading space clears the whole field. The resulting empty text re-enters this
		        // method and falls to the else branch.
		        if (text.length() > 0 && text.startsWith(" ")) {
		            Log.v("","Cannot begin with space");
		            searchtext.setText("");
		        } else {
		            Log.v("","Doesn't contain space, good to go!");
		        }
		    }

		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }

		    public void afterTextChanged(Editable s) {
		    }
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		searchtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchtext.setCursorVisible(true);
				// Switching the soft-input mode to visible asks the window to show the keyboard
				// for the tapped box.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				
				
				
			}
		});
		
		searchtext.setOnKeyListener(new View.OnKeyListener() {
		    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		            (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          // Perform action on key press
		        	if(searchtext.getText().toString().length()!=0)
					{
						 // Only a zero-length string is rejected here, with no trim, but the
						 // watcher already blocks leading spaces. commit writes synchronously, so
						 // the flag is stored before MainActivity starts.
						 SharedPreferences pref=getSharedPreferences("login",0);
						 Editor edt=pref.edit();
						 edt.putString("category_flag", "false");  
						   edt.commit();
						   hideKeyBoard();
					Intent in=new Intent(SearchActivity.this,MainActivity.class);
					in.putExtra("title",searchtext.getText().toString() );
					startActivity(in);
					}else
					{
						String message="Please Enter Some Input";
						Alert_show.show_errormsg(message, SearchActivity.this);
					}
		          // Returning true consumes the Enter key-down for both branches. Other keys and
		          // the Enter key-up return false and get default handling.
		          return true;
		        }
		        return false;
		    }
		});
		searchbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These are the same steps as the Enter-key path, so both copies must be changed
				// together.
				if(searchtext.getText().toString().length()!=0)
				{
					 SharedPreferences pref=getSharedPreferences("login",0);
					 Editor edt=pref.edit();
					 edt.putString("category_flag", "false");  
					   edt.commit();
					   hideKeyBoard();
				Intent in=new Intent(SearchActivity.this,MainActivity.class);
				in.putExtra("title",searchtext.getText().toString() );
				startActivity(in);
				}else
				{
					String message="Please Enter Some Input";
					Alert_show.show_errormsg(message, SearchActivity.this);
				}
			}
		});
	}
	/**
	 * Sets the window mode to hidden for later focus changes, then hides the keyboard for the
	 * focused view. With no focused view there is no window token to pass, so only the mode change
	 * applies.
	 */
	public void hideKeyBoard() {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);	
		View v = getCurrentFocus();
		if (v == null)
			return;
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
}
