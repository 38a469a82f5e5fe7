/*
 * Shows the logged-in user's favorite products in a list. On creation the fragment reads the user
 * id from the "login" preferences and, when online, runs Fav_data, which fetches favorites as JSON
 * and fills parallel per-product string lists plus three per-image lists. Fav_adapter draws rows
 * straight from those same list objects, matching images to a row by product id, and a tap hands
 * every list plus the row position to ProductPageActivity. DelFav_Data posts the user id, product
 * id and a flag, and on success reruns Fav_data so the list reloads. Because the tasks and the
 * adapter share these fields, each fetch clears them first.
 */
package com.gallavel.yd;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import org.json.JSONException;
import org.json.JSONObject;

public class FavroiteFragment extends Fragment {

	View rootview;
	ListView list;
	RelativeLayout errorrel;
	Fav_adapter adapter;
	String user_id, success, msg, product_id;
	/**
	 * Per-product lists are parallel: index i in each one describes the same product. The three
	 * image lists instead hold one entry per image.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> user_id_list = new ArrayList<String>();
	ArrayList<String> product_city_name_list = new ArrayList<String>();
	ArrayList<String> product_free_paid_list = new ArrayList<String>();
	ArrayList<String> user_name_list = new ArrayList<String>();
	ArrayList<String> user_image_list = new ArrayList<String>();
	ArrayList<String> user_phone_list = new ArrayList<String>();
	ArrayList<String> product_subcategory_id_list = new ArrayList<String>();
	ArrayList<String> date_list = new ArrayList<String>();
	ArrayList<String> location_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> favorite_flag_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	public static final String prefs_name = "myapp";
	SharedPreferences sharedpreferences;
	/**
	 * Sent as the "flag" parameter by DelFav_Data. The parsing loop declares a local variable with
	 * the same name, so parsing never changes this field.
	 */
	String favroite_flag="unfavourite";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.favroite_fragment, container,
				false);
		list = (ListView) rootview.findViewById(R.id.list);
		errorrel=(RelativeLayout)rootview.findViewById(R.id.errorrel);
		 // If no user id was saved, this is an empty string, and the request is still sent with
		 // it.
		 user_id = getActivity().getSharedPreferences("login", 0).getString(
				"user_id", "");
		// When offline, only an alert is shown. No task runs and the ListView never gets an
		// adapter.
		if (AppStatus.getInstance(getActivity()).isOnline()) {

			new Fav_data().execute();
		} else {
			String msg = "Please Check Your Internet Connection";
			Alert_show.show_errormsg(msg, getActivity());
		}

		return rootview;

	}

	/**
	 * Loads the favorites off the main thread. The parsed JSON is kept in the json field and read
	 * in onPostExecute, which builds and attaches a fresh adapter.
	 */
	public class Fav_data extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// These clears are needed because the lists are reused across runs. Without them, a
			// reload triggered by DelFav_Data would append every product a second time.
			product_id_list.clear();
			product_name_list.clear();
			product_price_list.clear();
			product_description_list.clear();
			product_image_list.clear();
			product_category_id_list.clear();
			product_image_id_list.clear();
			image_product_id_list.clear();
			user_id_list.clear();
			product_city_name_list.clear();
			product_free_paid_list.clear();
			user_name_list.clear();
			user_image_list.clear();
			user_phone_list.clear();
			product_subcategory_id_list.clear();
			date_list.clear();
			location_list.clear();
			latitude_list.clear();
			longitude_list.clear();
			address_list.clear();
			favorite_flag_list.clear();
			state_id_list.clear();
			mProgressHUD = ProgressHUD.show(getActivity(), "Loading...", true,
					true);
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// The only parameter is the user id, sent with a GET request.
			params.add(new BasicNameValuePair("user_id", user_id));
			json = jsonParser.makeHttpRequest("http://shop.example/webservice/get_my_favorite.php",
					"GET", params);

			if (json != null) {
				Log.e("response", json.toString());
			}
			// The result travels through the json field, not the return value. A null json means
			// the request produced nothing.
			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			// If the fragment is no longer attached to an activity, all UI work is skipped,
			// including the progress dismissal.
			if (getActivity() == null) {
				return;
			}
			mProgressHUD.dismiss();

			if (json != null) {

				try {
					// If "msg" or "success" is missing, the exception is only logged. The fields
					// then keep whatever they held before, which can be a value left by an earlier
					// response from either task.
					msg = json.getString("msg");
					success = json.getString("success");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				// Only the exact string "true" counts as success. Any other value, or null, takes
				// the empty-state branch.
				if ("true".equals(success)) {
					try {
						JSONArray mainarray = json.getJSONArray("data");

						// A JSONException on any product stops the loop. Products parsed before it
						// stay in the lists.
						for (int i = 0; i < mainarray.length(); i++) {
							JSONObject productjson = mainarray.getJSONObject(i);

							String product_category_id = productjson
									.getString("category_id");
							String city_name = productjson
									.getString("city_name");
							String product_user_id = productjson
									.getString("user_id");
							String product_id = productjson
									.getString("product_id");
							String product_name = productjson
									.getString("title");
							String product_description = productjson
									.getString("description");
							String product_price = productjson
									.getString("price");
							String user_name = productjson
									.getString("user_name");
							String user_image = productjson
									.getString("user_image");
							String user_phone = productjson
									.getString("user_phone");
							String free_paid = productjson
									.getString("free_paid");
							String product_subcategory_id =productjson.getString("subcategory_id");
							String date = productjson.getString("post_date");
							String address = productjson.getString("address");
							String latitude = productjson.getString("latitude");
							String longitude = productjson
									.getString("longitude");
							String state_id = productjson.getString("state_id");
							// This local variable shadows the fragment field of the same name, so
							// only favorite_flag_list receives the value.
							String favroite_flag = productjson
									.getString("favorite_flag");

							JSONArray productimagearray = productjson
									.getJSONArray("product_image_data");
							
							// Images are appended before the product's own fields, without any
							// index link to the product. A row later finds its images by comparing
							// image_product_id with product_id.
							for (int j = 0; j < productimagearray.length(); j++) {

								JSONObject productimagejson = productimagearray
										.getJSONObject(j);

								String product_image_id = productimagejson
										.getString("product_image_id");
								String image_product_id = productimagejson
										.getString("product_id");
								String product_image = productimagejson
										.getString("image");

								product_image_id_list.add(product_image_id);
								image_product_id_list.add(image_product_id);
								product_image_list.add(product_image);

							}
							product_id_list.add(product_id);
							product_name_list.add(product_name);
							product_description_list.add(product_description);
							product_price_list.add(product_price);

							product_category_id_list.add(product_category_id);
							product_city_name_list.add(city_name);
							product_free_paid_list.add(free_paid);
							user_id_list.add(product_user_id);
							user_name_list.add(user_name);
							user_image_list.add(user_image);
							user_phone_list.add(user_phone);
							product_subcategory_id_list.add(product_subcategory_id);

							date_list.add(date);
							address_list.add(address);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							state_id_list.add(state_id);
							favorite_flag_list.add(favroite_flag);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// The error layout replaces the list. The adapter built below still receives
					// the (empty) lists.
					list.setVisibility(View.GONE);
					errorrel.setVisibility(View.VISIBLE);
				}
			} else {
				msg = "Please try again after some time";
				Alert_show.show_errormsg(msg, getActivity());
			}

			// Built in every branch, including failure. It receives the field lists by reference,
			// so later clears and additions show up in it too.
			adapter = new Fav_adapter(getActivity(),
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_city_name_list,
					product_free_paid_list, user_id_list, user_name_list,
					user_image_list, user_phone_list,
					product_subcategory_id_list, date_list, address_list,
					latitude_list, longitude_list, state_id_list,
					favorite_flag_list,product_image_id_list, image_product_id_list, 
					product_image_list);

			list.setAdapter(adapter);

		}

	}

	/**
	 * Adapter over the parallel lists. Its row count comes from the product ids, and the other
	 * per-product lists are read at the same position.
	 */
	public class Fav_adapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater = null;
		ArrayList<String> product_id_arr, title_arr, description_arr,
				price_arr, product_category_id_list, location_arr,
				product_free_paid_list, user_id_list, user_name_list,
				user_image_list, user_phone_list, product_subcategory_id_list,
				date_list, address_list, latitude_list, longitude_list,
				state_id_list, favorite_flag_list, product_image_id_list,
				image_product_id_ist, image_arr;

		/**
		 * Scratch list reused on every getView call. It holds the image URLs of the row currently
		 * being built.
		 */
		ArrayList<String> multiple_images = new ArrayList<String>();

		public class ViewHolder {
			ImageView u_imgg,del_img;
			TextView prod_namee, prod_dess, pricee;

		}

		public Fav_adapter(Context context,
				ArrayList<String> product_id_list,
				ArrayList<String> product_name_list,
				ArrayList<String> product_description_list,
				ArrayList<String> product_price_list,
				ArrayList<String> product_category_id_list,
				ArrayList<String> product_city_name_list,
				ArrayList<String> product_free_paid_list,
				ArrayList<String> user_id_list,
				ArrayList<String> user_name_list,
				ArrayList<String> user_image_list,
				ArrayList<String> user_phone_list,
				ArrayList<String> product_subcategory_id_list,
				ArrayList<String> date_list, ArrayList<String> address_list,
				ArrayList<String> latitude_list,
				ArrayList<String> longitude_list,
				ArrayList<String> state_id_list,
				ArrayList<String> favorite_flag_list,
				ArrayList<String> product_image_id_list,
				ArrayList<String> image_product_id_list,
				ArrayList<String> product_image_list) {

			this.context = context;
			this.product_id_arr = product_id_list;
			this.title_arr = product_name_list;
			this.description_arr = product_description_list;
			this.price_arr = product_price_list;

			this.product_category_id_list = product_category_id_list;
			this.location_arr = product_city_name_list;
			this.product_free_paid_list = product_free_paid_list;
			this.user_id_list = user_id_list;
			this.user_name_list = user_name_list;
			this.user_image_list = user_image_list;
			this.user_phone_list = user_phone_list;
			this.product_subcategory_id_list = product_subcategory_id_list;
			this.date_list = date_list;
			this.address_list = address_list;
			this.latitude_list = latitude_list;
			this.longitude_list = longitude_list;
			this.state_id_list = state_id_list;
			this.favorite_flag_list = favorite_flag_list;
			this.product_image_id_list = product_image_id_list;
			this.image_product_id_ist = image_product_id_list;
			this.image_arr = product_image_list;

		}

		@Override
		public int getCount() {
			// Assumes every per-product list has at least this many entries, since getView reads
			// each of them at the same position.
			return product_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			return product_id_arr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, since the products carry no numeric id here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is ignored, so no ViewHolder is
			// actually reused.
			ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.inv_fragdata, null);

			holder.u_imgg = (ImageView) rowView.findViewById(R.id.u_img);
			holder.prod_namee = (TextView) rowView.findViewById(R.id.prod_name);
			holder.prod_dess = (TextView) rowView.findViewById(R.id.prod_des);
			holder.pricee = (TextView) rowView.findViewById(R.id.price);

			holder.prod_namee.setText(title_arr.get(position));
			holder.prod_dess.setText(description_arr.get(position));

			// Only the exact value "paid" shows a price. For example, "paid" with price "250"
			// shows the rupee sign, a space and 250, while any other value shows "Free".
			if (product_free_paid_list.get(position).equals("paid")) {
				holder.pricee.setText("" + 	"\u20b9"+" "+price_arr.get(position));
			} else {
				holder.pricee.setText("Free");
			}

			// collect the images that belong to this row's product
			multiple_images.clear();
			// Linear scan over all images. For example, if the image product ids are [5, 5, 7] and
			// this row's product id is 5, the first two image URLs are collected and the first of
			// them is displayed.
			for (int i = 0; i < image_product_id_ist.size(); i++) {

				if (image_product_id_ist.get(i).equals(
						product_id_arr.get(position))) {

					multiple_images.add(image_arr.get(i));
				}
			}
			try{
			// When no image matched, get(0) throws IndexOutOfBoundsException. The catch below
			// absorbs it, and the row keeps its layout's default image.
			if (multiple_images.get(0) != null) {
				Picasso.with(getActivity())
						.load(multiple_images.get(0))
						.resize(200, 200).placeholder(R.drawable.bg_image)
						.into(holder.u_imgg);
			}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The position is stored on the view so the listener can read it back as pos.
			rowView.setTag(position);
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int pos = Integer.parseInt(v.getTag().toString());
					Intent in = new Intent(
							getActivity(),
							ProductPageActivity.class);

					// The whole lists are passed, not just this row's values. The receiving
					// activity gets the index through the "position" extra, and gets the image
					// lists so it can match images by product id itself.
					in.putStringArrayListExtra("product_id", product_id_arr);
					in.putStringArrayListExtra("product_name", title_arr);
					in.putStringArrayListExtra("product_price", price_arr);
					in.putStringArrayListExtra("product_description",
							description_arr);
					in.putStringArrayListExtra("product_image", image_arr);
					in.putStringArrayListExtra("product_category_id",
							product_category_id_list);
					in.putStringArrayListExtra("product_image_id",
							product_image_id_list);
					in.putStringArrayListExtra("product_user_id",
							user_id_list);
					in.putStringArrayListExtra("product_location",
							location_arr);
					in.putStringArrayListExtra("product_free_paid",
							product_free_paid_list);
					in.putStringArrayListExtra("user_name", user_name_list);
					in.putStringArrayListExtra("user_image", user_image_list);
					in.putStringArrayListExtra("user_phone", user_phone_list);
					in.putStringArrayListExtra("product_subcategory_id",
							product_subcategory_id_list);
					in.putStringArrayListExtra("date", date_list);
					in.putStringArrayListExtra("latitude", latitude_list);
					in.putStringArrayListExtra("longitude", longitude_list);
					in.putStringArrayListExtra("address", address_list);
					// The extra key keeps the "favroite" spelling, so the receiving activity must
					// read it under that exact name.
					in.putStringArrayListExtra("favroite_flag",
							favorite_flag_list);
					in.putStringArrayListExtra("state_id", state_id_list);
					in.putStringArrayListExtra("image_product_id",
							image_product_id_ist);

					in.putExtra("position", pos);

					
					context.startActivity(in);
				}
			});

			return rowView;
		}
	}

	/**
	 * Posts a favorite change for product_id, using the fragment's user_id and favroite_flag
	 * fields. Both must be set before execute.
	 */
	class DelFav_Data extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("user_id", user_id));
			params.add(new BasicNameValuePair("product_id", product_id));
			// The value comes from the fragment field, which holds "unfavourite" unless something
			// else assigns it.
			params.add(new BasicNameValuePair("flag", favroite_flag));

			json = jsonParser.makeHttpRequest("http://shop.example/webservice/favourit_product.php",
					"POST", params);

			if (json != null) {
				Log.d("response", json.toString());
			}

			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			// Unlike Fav_data, this method does not check getActivity() before calling the alerts.
			if (json != null) {

				try {
					msg = json.getString("msg");
					success = json.getString("success");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				if ("true".equals(success)) {
					
					// Reruns the full fetch, which clears the shared lists and installs a new
					// adapter. The info message is shown alongside that task's progress indicator.
					new Fav_data().execute();
					Alert_show.show_infomsg(msg, getActivity());
					
				} else {

					// On failure, the server's own msg is shown. That msg may be stale if parsing
					// above failed.
					Alert_show.show_errormsg(msg, getActivity());
				}
			} else {
				// A null json here means the POST produced no parsable response.
				msg = "Try again after some time";
				Alert_show.show_errormsg(msg, getActivity());
			}

		}

	}

	
	
}
