package com.gallavel.yd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	/** HomeFragment binds its search panel toggle to this view. */
	public static ImageView searchimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		searchimage = (ImageView) findViewById(R.id.searchimage);

		// HomeFragment shows a tab only when fragment_flag names one: the first start shows What's New.
		SharedPreferences prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
		if (prefs.getString("fragment_flag", "").equals("")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("fragment_flag", "whats_new");
			editor.commit();
		}

		int[] buttons = { R.id.home_search, R.id.home_post, R.id.home_chats, R.id.home_favourites,
				R.id.home_myads, R.id.home_profile, R.id.home_invite, R.id.home_help,
				R.id.home_help_new, R.id.home_categories };
		for (int id : buttons) {
			((Button) findViewById(id)).setOnClickListener(this);
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.home_frame, new HomeFragment());
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		int id = v.getId();
		if (id == R.id.home_search) {
			screen = SearchActivity.class;
		} else if (id == R.id.home_post) {
			screen = cammeraclass.class;
		} else if (id == R.id.home_chats) {
			screen = GetChatActivity.class;
		} else if (id == R.id.home_favourites) {
			screen = FavroiteActivity.class;
		} else if (id == R.id.home_myads) {
			screen = AdHistory.class;
		} else if (id == R.id.home_profile) {
			screen = MyProfileActivity.class;
		} else if (id == R.id.home_invite) {
			screen = Invite.class;
		} else if (id == R.id.home_help) {
			screen = HelpActivity.class;
		} else if (id == R.id.home_help_new) {
			screen = HelpActivity_new.class;
		} else {
			// Browsing: CategoryActivity opens subcategories unless a filter left sort_flag "sort".
			SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
			editor.putString("sort_flag", "");
			editor.commit();
			screen = CategoryActivity.class;
		}
		startActivity(new Intent(HomeActivity.this, screen));
	}
}
