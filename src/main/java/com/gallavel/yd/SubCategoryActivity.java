/*
 * Shows the subcategories of one category as a list of rows with an image and a name; the category
 * comes from the id and name in the launching intent. onCreate reads those extras, resets a
 * location flag in the "login" preferences and, when online, starts GetAllProductTask. That task
 * requests every category record for the stored user id off the main thread. Back on the main
 * thread it keeps only subcategory entries whose category_id matches the passed id and fills four
 * parallel lists. Those lists back Category_view_adapter, whose rows open SubCategoryProduct with
 * the tapped subcategory's name and id.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryActivity extends Activity {

	ListView list;
	Category_view_adapter adapter;

	/**
	 * These four lists are parallel: index i in each describes the same subcategory, so they are
	 * cleared and appended together.
	 */
	ArrayList<String> sub_category_id_list = new ArrayList<String>();
	ArrayList<String> sub_category_name_list = new ArrayList<String>();
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> sub_category_image_list = new ArrayList<String>();
	String category_id, category_name;
	ImageView back;
	private static final String url = "http://shop.example/webservice/home.php";
	RelativeLayout backrel;
	TextView headertext;
	String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_category);

		list = (ListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		headertext = (TextView) findViewById(R.id.headertext);

		// Sets location_flag to "false" each time this screen is created; commit writes it
		// synchronously.
		SharedPreferences prefs2 = getSharedPreferences("login",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = prefs2.edit();
		editor2.putString("location_flag", "false");
		editor2.commit();

		Intent in = getIntent();
		category_id = in.getStringExtra("category_id");
		category_name = in.getStringExtra("category_name");

		SharedPreferences calllogin = getSharedPreferences("login",
				Activity.MODE_PRIVATE);
		// Falls back to an empty string when no user_id is stored, and that value is still sent as
		// the request parameter.
		user_id = calllogin.getString("user_id", "");

		if (!category_name.equals("")) {
			headertext.setText(category_name);
		} else {
			headertext.setText("");
		}

		// Without a connection no task runs, so the list never gets an adapter.
		if (AppStatus.getInstance(this).isOnline()) {
			new GetAllProductTask().execute();
		} else {
			String ab = "Please Check Your Internet Connection";
			Alert_show.show_infomsg(ab, SubCategoryActivity.this);
		}

		// Reacts to the first touch event, not only to a completed tap; returning false leaves the
		// event unconsumed.
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
	}

	/**
	 * The fields json, success and msg are written in doInBackground and read in onPostExecute,
	 * which AsyncTask runs afterwards on the main thread.
	 */
	class GetAllProductTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success;
		String msg;
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cleared before each fetch so that a second run does not append duplicates to the
			// lists the adapter holds.
			sub_category_id_list.clear();
			sub_category_name_list.clear();
			category_id_list.clear();
			sub_category_image_list.clear();

			mProgressHUD = ProgressHUD.show(SubCategoryActivity.this,
					"Loading...", true, true);
		}

		@Override
		protected String doInBackground(String... args) {

			// Check for success tag
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", user_id));

				// If the parser returns null or a key is missing, the exception is caught and json
				// or success stays unset; onPostExecute shows the retry message when json is null.
				json = jsonParser.makeHttpRequest(url, "GET", params);

				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();

			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {

			try {

				if (json != null) {

					// If json parsed but had no success key, success is null here; the exception
					// goes to the catch below and an empty adapter is still set.
					if (success.equals("true")) {

						JSONArray categoryarray = json
								.getJSONArray("categoryrecord");
						Log.d("json arry", categoryarray.toString());

						// looping through all categories

						for (int i = 0; i < categoryarray.length(); i++) {

							// Each category record carries its own subcategory_data array, and
							// every record is scanned.
							JSONArray subcategoryarray = categoryarray
									.getJSONObject(i).getJSONArray(
											"subcategory_data");
							Log.d("sub arry", subcategoryarray.toString());

							for (int j = 0; j < subcategoryarray.length(); j++) {
								JSONObject subcategoryjson = subcategoryarray
										.getJSONObject(j);

								// Copies the activity field before the local category_id declared
								// next shadows it inside this loop body.
								String searcheditem_category_id = category_id;
								String category_id = subcategoryjson
										.getString("category_id");

								// Keeps only entries belonging to the requested category; for
								// example, with category_id "4" an entry whose category_id is "7"
								// is skipped.
								if (searcheditem_category_id
										.equals(category_id)) {
									// subcategory_id holds the entry's category_id value and goes
									// into category_id_list, while sub_category_id holds
									// subcategory_id and is the id later passed to the product
									// screen.
									String subcategory_id = subcategoryjson
											.getString("category_id");
									String subcategory_name = subcategoryjson
											.getString("subcategory");
									String subcategory_image = subcategoryjson
											.getString("subcategoryimage");
									String sub_category_id = subcategoryjson
											.getString("subcategory_id");

									String lowercase = subcategory_name
											.toLowerCase();
									// Capitalises only the first letter, e.g. "FRESH fruit"
									// becomes "Fresh fruit". An empty name is kept as it is.
									String capital = lowercase.isEmpty() ? lowercase
											: lowercase.substring(0, 1)
											.toUpperCase()
											+ lowercase.substring(1,
													lowercase.length());
									System.out.println(capital);

									sub_category_id_list.add(sub_category_id);
									sub_category_image_list
											.add(subcategory_image);
									sub_category_name_list.add(capital);
									category_id_list.add(subcategory_id);

								}

							}

						}

						// An empty result after filtering shows "No data found" but still falls
						// through to set an empty adapter.
						if (sub_category_id_list.size() == 0) {
							String ab = "No data found";
							Alert_show.show_errormsg(ab,
									SubCategoryActivity.this);
						}

					}

					else {
						Alert_show.show_errormsg(msg, SubCategoryActivity.this);
					}

				}

				else {
					Alert_show.show_errormsg(
							"Please try again after sometime",
							SubCategoryActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs after the try block whatever happened in it, so the list gets an adapter and
			// the progress HUD is dismissed even after an error.
			adapter = new Category_view_adapter(SubCategoryActivity.this,
					sub_category_id_list, sub_category_image_list,
					sub_category_name_list, category_id_list);

			list.setAdapter(adapter);
			mProgressHUD.dismiss();

		}

	}

	protected void show_errormsg(String ab) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				SubCategoryActivity.this);
		builder.setTitle("Error...");
		builder.setMessage(ab);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);

		final AlertDialog alertDialog = builder.create();

		alertDialog.show();

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {

				alertDialog.dismiss();

			}
		});

		builder.show();

	}

	/**
	 * Clears every entry in the check_category preferences each time this screen comes to the
	 * foreground, including on return from SubCategoryProduct.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences sharedpreferences = getSharedPreferences(
				"check_category", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Keeps references to the lists passed in; getCount uses the id list's size, so the other
	 * three lists must be at least that long.
	 */
	public class Category_view_adapter extends BaseAdapter {
		Context context;
		ArrayList<String> sub_category_id_arr;
		ArrayList<String> sub_category_image_arr;
		ArrayList<String> sub_category_name_arr;
		ArrayList<String> category_id_arr;
		LayoutInflater inflater = null;

		public Category_view_adapter(Context context,
				ArrayList<String> sub_category_id_list,
				ArrayList<String> sub_category_image_list,
				ArrayList<String> sub_category_name_list,
				ArrayList<String> category_id_list) {
			this.context = context;
			this.sub_category_id_arr = sub_category_id_list;
			this.sub_category_image_arr = sub_category_image_list;
			this.sub_category_name_arr = sub_category_name_list;
			this.category_id_arr = category_id_list;

		}

		@Override
		public int getCount() {
			return sub_category_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than an element of the lists.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row and holder on each call; convertView is not reused.
			ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.browse_list_data, null);

			holder.cityname = (TextView) rowView.findViewById(R.id.catname);

			holder.caticon = (ImageView) rowView.findViewById(R.id.caticon);

			holder.cityname.setText(sub_category_name_arr.get(position));

			// Picasso loads the image URL asynchronously into the icon and shows user_pic while it
			// loads.
			Picasso.with(getApplication())
					.load(sub_category_image_arr.get(position))
					.placeholder(R.drawable.user_pic).into(holder.caticon);

			// The position is stored as the row's tag so the click listener knows which row was
			// tapped; for example, the third row has tag 2 and opens sub_category_id_arr.get(2).
			rowView.setTag(position);

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intent = new Intent(SubCategoryActivity.this,
							SubCategoryProduct.class);
					// The tapped subcategory is passed under the keys category_name and
					// category_id, and the id comes from the subcategory_id field.
					intent.putExtra("category_name", sub_category_name_arr
							.get(pos));
					intent.putExtra("category_id", sub_category_id_arr
							.get(pos));
					startActivity(intent);

				}
			});
			return rowView;
		}

		public class ViewHolder {
			TextView cityname;
			ImageView caticon;
			ImageView next;

		}
	}

}
