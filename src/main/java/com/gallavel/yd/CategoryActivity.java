/*
 * Shows a list of categories parsed from a JSON string cached under "data" in the "login" shared
 * preferences. onCreate reads that string and the "sort_flag" preference. When the device is
 * online, getCategory fills three parallel lists (id, image, name) and binds them to the list
 * through Category_view_adapter. Tapping a row does one of two things: when the flag is "sort" it
 * returns the chosen category to the caller with result code 2, and otherwise it opens
 * SubCategoryActivity. Leaving through the back image or the back key also returns result code 2,
 * with empty extras.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends Activity {
	ListView list;
	/**
	 * The three lists are parallel: index k in each holds the id, image and display name of the
	 * same category. The adapter holds references to these same list objects.
	 */
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();
	RelativeLayout backrel;
	Category_view_adapter adapter;
	ImageView back;
	String data, flag;
	private static final String url = "http://api.example/webservice/home.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_category);
		list = (ListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);

		SharedPreferences mSharedPreference = getSharedPreferences("login",
				MODE_PRIVATE);
		// sort_flag decides what a row tap does; with the empty default, rows open
		// SubCategoryActivity instead of returning a result.
		flag = mSharedPreference.getString("sort_flag", "");
		data = mSharedPreference.getString("data", "");

		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Result code 2 with empty extras tells the caller that no category was picked,
				// the same contract onBackPressed keeps.
				Intent intent = new Intent();
				intent.putExtra("category_name", "");
				intent.putExtra("sort_flag", "");
				intent.putExtra("category_id", "");
				setResult(2, intent);
				finish();

				return false;
			}
		});

		// The categories come from the cached string, yet they are only shown when AppStatus
		// reports the device online. Offline, only an info message appears and no adapter is set.
		if (AppStatus.getInstance(CategoryActivity.this).isOnline()) {
			getCategory(data);
		} else {
			String ab = "Please Check Your Internet Connection";
			Alert_show.show_infomsg(ab, CategoryActivity.this);
		}

	}

	// Fetch the Category
	private void getCategory(String jsondata) {
		try {
			// This parses the field data, not the jsondata argument; the two hold the same string
			// when the method is called from onCreate.
			JSONObject jsonObject = new JSONObject(data);
			String success = jsonObject.getString("success");
			// The expected shape is
			// {"success":"true","categoryrecord":[{"category_id":..,"categoryimage":..,"category":..}]}.
			// Any other success value shows "No data found".
			if (success.equals("true")) {

				JSONArray categoryArray = jsonObject.getJSONArray("categoryrecord");
				Log.d("json arry", categoryArray.toString());

				for (int k = 0; k < categoryArray.length(); k++) {
					JSONObject categoryjson = (JSONObject) categoryArray.get(k);
					String category_id = categoryjson.getString("category_id");
					String category_image = categoryjson.getString("categoryimage");
					String category_name = categoryjson.getString("category");
					String lowercase = category_name.toLowerCase();
					// The name is lowercased and its first letter capitalized, so "HOME DECOR"
					// becomes "Home decor". The empty check avoids substring(0,1) throwing on an
					// empty name.
					String capital = lowercase.isEmpty() ? lowercase : lowercase.substring(0, 1).toUpperCase()
							+ lowercase.substring(1, lowercase.length());
					System.out.println(capital);

					category_id_list.add(category_id);
					category_image_list.add(category_image);
					category_name_list.add(capital);

				}
			} else {
				String ab = "No data found";
				show_errormsg(ab);
			}

		} catch (Exception e) {
			e.printStackTrace();
			show_errormsg("Unable to load categories");
		}
		// The adapter is bound even after an error or a "false" response, so the list shows
		// whatever entries were collected, possibly none.
		adapter = new Category_view_adapter(CategoryActivity.this, category_id_list,
				category_name_list, category_image_list);
		list.setAdapter(adapter);
	}

	// List adapter showing the categories
	public class Category_view_adapter extends BaseAdapter {
		Context context;
		ArrayList<String> category_name_arr;
		ArrayList<String> category_image_arr;
		ArrayList<String> category_id_arr;

		public Category_view_adapter(Context context, ArrayList<String> category_id_list,
				ArrayList<String> category_name_list, ArrayList<String> category_image_list) {
			this.context = context;
			category_id_arr = category_id_list;
			category_image_arr = category_image_list;
			category_name_arr = category_name_list;
		}

		public class ViewHolder {
			TextView cityname;
			ImageView caticon;
		}

		@Override
		public int getCount() {
			// The count comes from the id list, so the name and image lists must be at least as
			// long.
			return category_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the category data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		LayoutInflater inflater = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so the holder only
			// groups the row's two views locally.
			ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.browse_list_data, null);

			holder.cityname = (TextView) rowView.findViewById(R.id.catname);
			holder.caticon = (ImageView) rowView.findViewById(R.id.caticon);

			holder.cityname.setText(category_name_arr.get(position));
			try {
				Picasso.with(CategoryActivity.this.getApplication())
						.load(category_image_arr.get(position)).placeholder(R.drawable.user_pic)
						.into(holder.caticon);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The position is stored as the tag so the click listener can recover which row was
			// tapped.
			rowView.setTag(position);

			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					// "sort" mode hands the chosen name and id back with sort_flag "1" and result
					// code 2; any other flag drills down into the sub categories.
					if (flag.equals("sort")) {
						Intent intent = new Intent();
						intent.putExtra("category_name", category_name_arr.get(pos));
						intent.putExtra("category_id", category_id_arr.get(pos));
						intent.putExtra("sort_flag", "1");
						setResult(2, intent);
						finish();
					} else {
						Intent intent = new Intent(CategoryActivity.this,
								SubCategoryActivity.class);
						intent.putExtra("category_name", category_name_arr.get(pos));
						intent.putExtra("category_id", category_id_arr.get(pos));
						startActivity(intent);
					}

				}
			});

			return rowView;
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("category_name", "");
		intent.putExtra("sort_flag", "");
		intent.putExtra("category_id", "");
		setResult(2, intent);
		finish();
	}

	// Show Dailog Error
	protected void show_errormsg(String ab) {
		// Displays ab in a dialog that the back key cannot dismiss. setPositiveButton only affects
		// dialogs the builder creates after it is called, which here is the one from builder.show.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Olx");
		builder.setMessage(ab);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);

		final AlertDialog alertDialog = builder.create();

		alertDialog.show();
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		// Showing Alert Message
		builder.show();

	}

}
