/*
 * Lists the logged-in user's own posted ads, with a delete and an edit action on each row. On
 * every onResume, when online, GetAllProductTask clears the activity's parallel lists, fetches the
 * user's posts by user_id, and fills them: one entry per product in each product list, plus three
 * flat image lists with one entry per image. It then builds a fresh AllProductAdapter over those
 * same list objects, and each row reads every list at its position. Images are matched to a row by
 * comparing each image's product id with the row's product id. A confirmed delete runs del_data,
 * which on success reruns GetAllProductTask to reload the list.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdHistory extends Activity {

	/**
	 * Null until the first load finishes, which is why onPreExecute checks it before notifying;
	 * replaced by a new instance after each load.
	 */
	AllProductAdapter adapter;
	ImageView back;
	ListView list;
	/**
	 * Read from the "login" preferences; when absent it is the empty string, which is still sent
	 * to the service.
	 */
	String user_id;
	/**
	 * Product lists are index-aligned: position i in each of them, through category_name_list,
	 * describes the same product.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	/**
	 * These two lists and product_image_list hold one entry per image across all products, so
	 * their indices do not match product positions.
	 */
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	/**
	 * Each entry is the id of the product its image belongs to; rows use it to pick out their
	 * images.
	 */
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> location_list = new ArrayList<String>();
	/**
	 * Holds the reformatted "d MMM" text, not the raw post_date.
	 */
	ArrayList<String> date_list = new ArrayList<String>();
	ArrayList<String> user_id_list = new ArrayList<String>();
	ArrayList<String> product_free_paid_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	ArrayList<String> state_name_list = new ArrayList<String>();
	ArrayList<String> negotiable_list = new ArrayList<String>();
	ArrayList<String> city_id_list = new ArrayList<String>();
	ArrayList<String> subcategory_id_list = new ArrayList<String>();
	ArrayList<String> subcategory_name_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	/**
	 * Queried with GET and a single user_id parameter.
	 */
	private static final String get_post_url = "http://shop.example/webservice/get_my_post.php";
	/**
	 * Set to "true" once a delete succeeds.
	 */
	String delete_flag = "false";
	RelativeLayout errorrel;
	/**
	 * For each product this stores the text of the whole "data" array, so every entry of one load
	 * is the same string.
	 */
	ArrayList<String> savejson_arr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_history_activity);
		back = (ImageView) findViewById(R.id.back);
		list = (ListView) findViewById(R.id.list);
		errorrel = (RelativeLayout) findViewById(R.id.errorrel);
		// Mode 0 is private mode for the "login" preferences file.
		final SharedPreferences reader = getSharedPreferences("login", 0);
		user_id = reader.getString("user_id", "");
		// Any touch event on the back image, not only a completed click, leaves the activity.
		back.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
	}

	/**
	 * Builds a titled error dialog with the given message that back presses and outside taps
	 * cannot cancel.
	 */
	protected void show_errormsg(String ab) {

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final AlertDialog alertDialog;
		adb.setTitle("Error...");
		adb.setMessage(ab);
		adb.setIcon(R.drawable.menu_cancel);
		adb.setCancelable(false);
		alertDialog = adb.create();
		alertDialog.show();
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		adb.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list whenever the activity comes back
		// to the front, such as after editing a product.
		if (AppStatus.getInstance(AdHistory.this).isOnline()) {
			new GetAllProductTask().execute();
		} else {
			String ab = "Please Check Your Internet Connection";
			Alert_show.show_infomsg(ab, AdHistory.this);

		}
	}

	/**
	 * Runs one load: clear lists and show a progress HUD, request in the background, then parse on
	 * the UI thread and rebind the list.
	 */
	class GetAllProductTask extends AsyncTask<String, String, String> {

		String data;
		JSONObject json;
		ProgressHUD mProgressHUD;
		String msg, success;
		JSONParser jsonParser = new JSONParser();

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Clearing first keeps a reload from appending to the previous entries.
			product_id_list.clear();
			product_name_list.clear();
			product_price_list.clear();
			product_description_list.clear();
			product_image_list.clear();
			product_category_id_list.clear();
			product_image_id_list.clear();
			image_product_id_list.clear();
			location_list.clear();
			date_list.clear();
			user_id_list.clear();
			product_free_paid_list.clear();
			savejson_arr.clear();
			latitude_list.clear();
			longitude_list.clear();
			address_list.clear();
			state_id_list.clear();
			state_name_list.clear();
			negotiable_list.clear();
			city_id_list.clear();
			subcategory_id_list.clear();
			subcategory_name_list.clear();
			category_name_list.clear();
			// The existing adapter shares these list objects, so notifying lets it redraw empty
			// instead of keeping rows for entries that are gone.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Dismissed at the end of onPostExecute, whichever branch runs.
			mProgressHUD = ProgressHUD.show(AdHistory.this, "Loading...", true,
					true);
		}

		@Override
		protected String doInBackground(String... args) {
			// Any throwable is only logged; json or success may then stay null, and onPostExecute
			// handles that through its null check and its own catch.
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("user_id", user_id));

				json = jsonParser.makeHttpRequest(get_post_url, "GET", params);
				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();
			}
			// The result is unused; the response lives in the task's fields.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (json != null) {

					// Any value other than exactly "true" hides the list and shows the error
					// layout.
					if (success.equals("true")) {
						list.setVisibility(View.VISIBLE);
						errorrel.setVisibility(View.GONE);

						JSONArray productarray = json.getJSONArray("data");
						// Kept as text so each product entry of savejson_arr can store it.
						String arr_str = json.getJSONArray("data").toString();
						Log.d("json arry", productarray.toString());
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray
									.get(i);
							String product_id = productjson
									.getString("product_id");
							String product_name = productjson
									.getString("title");
							String product_description = productjson
									.getString("description");
							String product_price = productjson
									.getString("price");
							String product_category_id = productjson
									.getString("category_id");
							String location = productjson
									.getString("city_name");
							String date = productjson.getString("post_date");
							String free_paid = productjson
									.getString("free_paid");
							String state_id = productjson
									.getString("state_id");
							String state_name = productjson
									.getString("state_name");
							String address = productjson.getString("address");
							String latitude = productjson
									.getString("latitude");
							String longitude = productjson
									.getString("longitude");
							String negotiable = productjson
									.getString("negotiable");
							String city_id = productjson.getString("city_id");
							String subcategory_id = productjson
									.getString("subcategory_id");
							String subcategory_name = productjson
									.getString("subcategory");
							String category_name = productjson
									.getString("category_name");

							// A post_date in yyyy-MM-dd form with month 03 and day 05 becomes "5
							// Mar". A date that does not parse throws, and the outer catch ends
							// the loop, keeping only the products before it.
							SimpleDateFormat inputFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							SimpleDateFormat outputFormat = new SimpleDateFormat(
									"d MMM");
							Date newDate = inputFormat.parse(date);

							String changedate = outputFormat.format(newDate);

							// Images are flattened into the shared image lists, not nested under
							// the product.
							JSONArray productimagearray = productjson
									.getJSONArray("product_image_data");
							Log.d("json arry", productimagearray.toString());
							// An empty product_image_data array adds nothing, so that product ends
							// up with no matching image entries.
							for (int j = 0; j < productimagearray.length(); j++) {
								JSONObject productimagejson = (JSONObject) productimagearray
										.get(j);
								String image_product_id = productimagejson
										.getString("product_id");
								String product_image_id = productimagejson
										.getString("product_image_id");
								String product_image = productimagejson
										.getString("image");
								product_image_list.add(product_image);
								image_product_id_list.add(image_product_id);
								product_image_id_list.add(product_image_id);
							}

							// These adds come after every getString and the date parse, so an
							// exception stops the loop before any product list gets an entry for
							// that product, and the product lists stay the same length.
							product_id_list.add(product_id);
							product_name_list.add(product_name);
							product_description_list.add(product_description);
							product_price_list.add(product_price);
							product_category_id_list.add(product_category_id);
							location_list.add(location);
							date_list.add(changedate);
							product_free_paid_list.add(free_paid);
							savejson_arr.add(arr_str);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							address_list.add(address);
							state_id_list.add(state_id);
							state_name_list.add(state_name);
							negotiable_list.add(negotiable);
							city_id_list.add(city_id);
							subcategory_id_list.add(subcategory_id);
							subcategory_name_list.add(subcategory_name);
							category_name_list.add(category_name);

							Log.d("product_name", product_name_list.toString());
						}
					} else {

						list.setVisibility(View.GONE);
						errorrel.setVisibility(View.VISIBLE);

					}
				} else {
					String msg = "Please try again after sometime";
					Alert_show.show_errormsg(msg, AdHistory.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Built even when the request or parsing failed, so the list shows whatever the lists
			// hold at that point, possibly nothing.
			adapter = new AllProductAdapter(AdHistory.this, product_id_list,
					product_name_list, product_description_list,
					product_price_list, product_category_id_list,
					product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list,
					product_free_paid_list, savejson_arr, latitude_list,
					longitude_list, address_list, state_id_list,
					state_name_list, negotiable_list, city_id_list,
					subcategory_id_list, subcategory_name_list,
					category_name_list);
			list.setAdapter(adapter);
			mProgressHUD.dismiss();

		}

	}

	/**
	 * Stores references to the activity's lists, not copies, so anything that clears or fills them
	 * also changes what this adapter shows.
	 */
	public class AllProductAdapter extends BaseAdapter {

		Context context;
		ArrayList<String> product_id_arr;
		ArrayList<String> product_name_arr;
		ArrayList<String> product_description_arr;
		ArrayList<String> product_price_arr;
		ArrayList<String> product_category_id_arr;
		ArrayList<String> product_image_arr;
		ArrayList<String> image_product_id_arr;
		ArrayList<String> product_image_id_arr;
		ArrayList<String> date_arr;
		ArrayList<String> location_arr;
		ArrayList<String> free_paid_arr;
		ArrayList<String> savejson_arr;
		ArrayList<String> latitude_arr;
		ArrayList<String> longitude_arr;
		ArrayList<String> address_arr;
		ArrayList<String> state_id_arr;
		ArrayList<String> state_name_arr;
		ArrayList<String> negotiable_arr;
		ArrayList<String> city_id_arr;
		ArrayList<String> subcategory_id_arr;
		ArrayList<String> subcategory_name_arr;
		ArrayList<String> category_name_arr;
		ArrayList<String> user_id_arr;
		LayoutInflater inflater = null;
		/**
		 * Shared by getView and the edit handler; each use clears it and refills it for one
		 * product.
		 */
		ArrayList<String> multiple_images = new ArrayList<String>();;

		public AllProductAdapter(Context context,
				ArrayList<String> product_id_list,
				ArrayList<String> product_name_list,
				ArrayList<String> product_description_list,
				ArrayList<String> product_price_list,
				ArrayList<String> product_category_id_list,
				ArrayList<String> product_image_list,
				ArrayList<String> image_product_id_list,
				ArrayList<String> product_image_id_list,
				ArrayList<String> date_list, ArrayList<String> location_list,
				ArrayList<String> free_paid_list,
				ArrayList<String> savejson_arr,
				ArrayList<String> latitude_list,
				ArrayList<String> longitude_list,
				ArrayList<String> address_list,
				ArrayList<String> state_id_list,
				ArrayList<String> state_name_list,
				ArrayList<String> negotiable_list,
				ArrayList<String> city_id_list,
				ArrayList<String> subcategory_id_list,
				ArrayList<String> subcategory_name_list,
				ArrayList<String> category_name_list

		) {

			this.context = context;
			this.product_id_arr = product_id_list;
			this.product_name_arr = product_name_list;
			this.product_description_arr = product_description_list;
			this.product_price_arr = product_price_list;
			this.product_category_id_arr = product_category_id_list;
			this.product_image_arr = product_image_list;
			this.image_product_id_arr = image_product_id_list;
			this.product_image_id_arr = product_image_id_list;
			this.date_arr = date_list;
			this.location_arr = location_list;
			this.free_paid_arr = free_paid_list;
			this.savejson_arr = savejson_arr;
			this.latitude_arr = latitude_list;
			this.longitude_arr = longitude_list;
			this.address_arr = address_list;
			this.state_id_arr = state_id_list;
			this.state_name_arr = state_name_list;
			this.negotiable_arr = negotiable_list;
			this.city_id_arr = city_id_list;
			this.subcategory_id_arr = subcategory_id_list;
			this.subcategory_name_arr = subcategory_name_list;
			this.category_name_arr = category_name_list;
		}

		@Override
		public int getCount() {
			// The row count comes from the product id list; the other product lists must be at
			// least this long for getView to index them.
			return product_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a product.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored; the holder only
			// groups this row's views.
			ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.selling_list_data, null);

			holder.itemname = (TextView) rowView.findViewById(R.id.itemname);
			holder.itemimage = (ImageView) rowView.findViewById(R.id.item_img);
			holder.itemlocation = (TextView) rowView
					.findViewById(R.id.itemlocation);
			holder.itemprice = (TextView) rowView.findViewById(R.id.itemprice);
			holder.itemrelative = (RelativeLayout) rowView
					.findViewById(R.id.relativeitems);
			holder.del_iconn = (ImageView) rowView.findViewById(R.id.del_icon);
			holder.edit_icon = (ImageView) rowView.findViewById(R.id.edit_icon);

			// The position stored in the tag tells the click handler which row was tapped.
			holder.itemimage.setTag(position);
			holder.itemimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					// Reads this row's entry; nothing else is done with it.
					String s = savejson_arr.get(pos);
				}
			});

			holder.del_iconn.setTag(position);
			holder.del_iconn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int a = Integer.parseInt(v.getTag().toString());
					// The product id is captured before the dialog so the Yes handler deletes the
					// row that was tapped.
					final String str_id = product_id_arr.get(a);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							AdHistory.this);
					builder.setTitle("Delete");
					builder.setMessage("Are you sure?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// Connectivity is checked when Yes is pressed, not
											// when the icon is tapped.
											if (AppStatus.getInstance(
													AdHistory.this).isOnline()) {
												new del_data(str_id).execute();
											} else {
												String msg = "Please Check Your Internet Connection";
												Alert_show.show_errormsg(msg,
														AdHistory.this);
											}

										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();

					alert.show();

				}
			});
			holder.itemname.setText(product_name_arr.get(position));
			holder.itemlocation.setText(date_arr.get(position) + " in "
					+ location_arr.get(position));

			// Only the exact string "paid" shows a price; a price of "500" is shown with the rupee
			// sign and a dot, as "₹.500", and any other value shows "Free".
			if (free_paid_arr.get(position).equals("paid")) {
				holder.itemprice.setText("\u20B9."
						+ product_price_arr.get(position));

			} else {
				holder.itemprice.setText("Free");
			}
			// Scans every image entry for ones whose product id equals this row's, keeping their
			// image URLs in order.
			multiple_images.clear();
			for (int i = 0; i < image_product_id_arr.size(); i++) {

				if (image_product_id_arr.get(i).equals(
						product_id_arr.get(position))) {

					multiple_images.add(product_image_arr.get(i));
				}
			}

			// a product without images throws here and keeps the placeholder-less view
			try {
				if (multiple_images.get(0) != null) {

					// Only the first matching image is loaded, resized to 200 by 200.
					Picasso.with(AdHistory.this)
							.load(multiple_images.get(0)).resize(200, 200).placeholder(R.drawable.bg_image)
					.into(holder.itemimage);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			holder.edit_icon.setTag(position);
			holder.edit_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The images are collected again at click time because later getView calls may
					// have refilled multiple_images with another row's images.
					int pos = Integer.parseInt(v.getTag().toString());
					multiple_images.clear();
					for (int i = 0; i < image_product_id_arr.size(); i++) {

						if (image_product_id_arr.get(i).equals(
								product_id_arr.get(pos))) {
							Log.d("images", product_image_arr.get(i));

							multiple_images.add(product_image_arr.get(i));
						}
					}

					// This is the index of the first image entry for the product; -1 when it has
					// none, in which case the two image id extras are null.
					int img = image_product_id_arr.indexOf(product_id_arr.get(pos));
					Intent in = new Intent(AdHistory.this,
							Update_product.class);
					in.putExtra("product_id", product_id_arr.get(pos));
					in.putExtra("product_name", product_name_arr.get(pos));
					in.putExtra("product_description",
							product_description_arr.get(pos));
					in.putExtra("product_price", product_price_arr.get(pos));
					in.putExtra("product_category_id",
							product_category_id_arr.get(pos));
					in.putExtra("image_product_id",
							img >= 0 ? image_product_id_arr.get(img) : null);
					in.putExtra("product_image_id",
							img >= 0 ? product_image_id_arr.get(img) : null);
					in.putExtra("date", date_arr.get(pos));
					in.putExtra("location", location_arr.get(pos));
					in.putExtra("free_paid", free_paid_arr.get(pos));
					in.putExtra("latitude", latitude_arr.get(pos));
					in.putExtra("longitude", longitude_arr.get(pos));
					in.putExtra("address", address_arr.get(pos));
					in.putExtra("state_id", state_id_arr.get(pos));
					in.putExtra("state_name", state_name_arr.get(pos));
					in.putExtra("negotiable", negotiable_arr.get(pos));
					in.putExtra("city_id", city_id_arr.get(pos));
					in.putExtra("subcategory_id", subcategory_id_arr.get(pos));
					in.putExtra("subcategory_name",
							subcategory_name_arr.get(pos));
					in.putExtra("category_name", category_name_arr.get(pos));
					// The product's full image list goes to the edit screen along with its single
					// fields.
					in.putStringArrayListExtra("product_image_list",
							multiple_images);
					startActivity(in);
				}
			});

			// A view keeps only one click listener, so this empty handler replaces the one set
			// above, and taps on the image do nothing.
			holder.itemimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// Taps on the row body do nothing; only the delete and edit icons act.
			holder.itemrelative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			return rowView;
		}

		/**
		 * Groups the views found in one inflated row; chat and item_place_image are never assigned
		 * here.
		 */
		public class ViewHolder {
			RelativeLayout itemrelative;
			TextView chat;
			TextView itemlocation;
			TextView itemprice;
			TextView itemname;
			ImageView del_iconn;
			ImageView item_place_image;
			ImageView itemimage;
			ImageView edit_icon;

		}

	}

	/**
	 * Deletes one product by id on the server, then reloads the list on success.
	 */
	class del_data extends AsyncTask<String, String, String> {
		JSONObject json;
		JSONParser jsonParser = new JSONParser();
		String msg, success;
		String id;
		ProgressHUD mProgressHUD;

		public del_data(String id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(AdHistory.this, "Loading...", true,
					true);
		}

		@Override
		protected String doInBackground(String... names) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("product_id", id));

			// Sends product_id with GET to the delete service; any response, or null, is left in
			// json for onPostExecute.
			json = jsonParser.makeHttpRequest(
					"http://shop.example/webservice/delete_product.php", "GET",
					params);

			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The HUD is dismissed before any alert so the alert is not left behind it.
			mProgressHUD.dismiss();
			if (json != null) {
				try {

					msg = json.getString("msg");
					success = json.getString("success");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On success, the server's message is shown and the whole list is fetched again.
				if (success.equals("true")) {
					delete_flag = "true";
					Alert_show.show_infomsg(msg, AdHistory.this);

					if (AppStatus.getInstance(AdHistory.this).isOnline()) {
						new GetAllProductTask().execute();
					} else {
						String ab = "Please Check Your Internet Connection";
						Alert_show.show_infomsg(ab, AdHistory.this);

					}

				}

				else {
					// The server's msg explains the failure.
					Alert_show.show_errormsg(msg, AdHistory.this);
				}
			}

			else {
				// A null json means no usable response arrived, so a generic retry message is
				// shown instead.
				msg = "Please try again after some time";
				Alert_show.show_errormsg(msg, AdHistory.this);

			}
		}

	}
}
