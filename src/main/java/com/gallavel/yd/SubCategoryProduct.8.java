package com.gallavel.yd;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryProduct extends Activity {
	TextView textresultt;
	ImageView grid_menu, list_menu;
	GridView gridview;
	String data, id, subcategory_id, flag1, user_id,location;
	ListView list;
	RelativeLayout errorrel;
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> location_list = new ArrayList<String>();
	ArrayList<String> date_list = new ArrayList<String>();
	ArrayList<String> user_list = new ArrayList<String>();

	ArrayList<String> free_paid_list = new ArrayList<String>();
	ArrayList<String> subcategory_id_arr = new ArrayList<String>();
	ArrayList<String> user_name_arr = new ArrayList<String>();
	ArrayList<String> user_image_arr = new ArrayList<String>();
	ArrayList<String> user_phone_arr = new ArrayList<String>();

	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	ArrayList<String> favroite_flag_list = new ArrayList<String>();

	String title = "",city_id="";
	AllProductAdapter adapter1;
	Grid_view_adapter adapter2;
	String viewall_flag = "false", most_recent_flag = "false",
			category_searching = "false";

	/**
	 * Searches products of one subcategory by title within a city or a state, then refills the
	 * shared per-product lists and rebuilds both the list and grid adapters over them.
	 */
	class SubCategoryTitleTask extends AsyncTask<String, String, String> {
		ArrayList<String> category_id_list;

		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;
		String success, msg, sflag1, sid, ssubcategory, stitle;

		/**
		 * city_id holds a state id when flag1 is "state_title"; an empty value is replaced by the
		 * activity's id field at run time.
		 */
		public SubCategoryTitleTask(String city_id, String flag1,
				String subcategory_id, String title) {
			this.sid = city_id;
			this.sflag1 = flag1;
			this.ssubcategory = subcategory_id;
			this.stitle = title;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both tasks clear and refill these same activity lists, and appends happen only in
			// onPostExecute. If two runs overlap so that both clears come before either result,
			// the two result sets end up appended together.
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
			free_paid_list.clear();
			user_list.clear();
			user_name_arr.clear();
			user_image_arr.clear();
			user_phone_arr.clear();
			subcategory_id_arr.clear();
			state_id_list.clear();
			address_list.clear();
			latitude_list.clear();
			longitude_list.clear();
			favroite_flag_list.clear();
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this,
					"Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			// Read in the background step, so the id field's value at run time is used, not its
			// value at construction.
			if (sid.equals("")) {
				sid = id;
			}
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Any flag other than these two sends the request with no parameters at all.
				if (sflag1.equals("city_title")) {
					params.add(new BasicNameValuePair("flag", "city_title_subcat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("city_id", sid));
					params.add(new BasicNameValuePair("subcategory_id", ssubcategory));

				} else if (sflag1.equals("state_title")) {
					params.add(new BasicNameValuePair("flag", "state_title_cat"));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("state_id", sid));
					params.add(new BasicNameValuePair("subcategory_id", ssubcategory));

				}

				json = jsonParser.makeHttpRequest(
						"http://shop.example/webservice/search_product.php", "GET", params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
				Log.d("data", data);

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread, like onPreExecute, so the lists are never touched from two
		 * threads.
		 */
		protected void onPostExecute(String result) {

			// json stays null only when the request itself threw. A response without "success"
			// leaves success null; the exception that follows is caught below, and the result
			// views keep their previous visibility.
			if (json != null) {

				try {
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray
									.get(i);

							// here we fetch the user id.
							String product_user_id = productjson
									.getString("user_id");
							// the logged-in user's own products are skipped
							if (!user_id.equals(product_user_id)) {

								// Every product field is read before anything is added. A product
								// with a missing key therefore adds no product entries, and
								// parsing stops at it through the catch below; products already
								// added stay.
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
								String date = productjson
										.getString("post_date");
								String user_name = productjson
										.getString("user_name");
								String user_image = productjson
										.getString("user_image");
								String user_phone = productjson
										.getString("user_phone");
								String free_paid = productjson
										.getString("free_paid");
								String subcategory_id = productjson
										.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

								// Image lists are flat across all products, not one entry per
								// product. They are linked back to their product only through
								// image_product_id_list. Example: two products with 3 and 0 images
								// give 2 product entries and 3 image entries.
								JSONArray productimagearray = productjson
										.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());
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

								// All per-product lists are parallel. Index i in each must
								// describe the same product, so these adds must stay together and
								// in step.
								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list.add(product_description);
								product_price_list.add(product_price);
								product_category_id_list
										.add(product_category_id);
								location_list.add(location);
								date_list.add(date);
								user_list.add(product_user_id);
								free_paid_list.add(free_paid);
								subcategory_id_arr.add(subcategory_id);
								user_name_arr.add(user_name);
								user_phone_arr.add(user_phone);
								user_image_arr.add(user_image);
								address_list.add(address);
								latitude_list.add(latitude);
								longitude_list.add(longitude);
								state_id_list.add(state_id);
								favroite_flag_list.add(favroite_flag);

								Log.d("product_name",
										product_name_list.toString());

							}

						}
						// Counts only the products kept after skipping the user's own. Example: 10
						// returned, 3 posted by the user, shows "7 Results".
						textresultt.setText(product_id_list.size() + " Results");
						errorrel.setVisibility(View.GONE);
						// The list is preferred when both menu icons are visible. When neither is
						// visible, no result view is made visible.
						if (list_menu.getVisibility() == ImageView.VISIBLE) {
							list.setVisibility(View.VISIBLE);
						} else if (grid_menu.getVisibility() == ImageView.VISIBLE) {
							gridview.setVisibility(View.VISIBLE);
						}

					} else {
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			// Adapters are rebuilt on every path, including failure, so after an error the views
			// show the cleared, empty lists.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			// Reached after both success and failure, so the HUD from onPreExecute is closed in
			// either case.
			mProgressHUD.dismiss();

		}
	}

	/**
	 * Searches one subcategory across the whole country. It shares the activity's lists and views
	 * with SubCategoryTitleTask, and its result handling is the same.
	 */
	class AllIndiaSubcategoryTask extends
			AsyncTask<String, String, String> {
		ArrayList<String> category_id_list;

		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;
		String success, msg, sflag1, sid, ssubcategory, stitle;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same clearing as the title search; the shared lists must start empty before this
			// result is appended.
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
			free_paid_list.clear();
			user_list.clear();
			user_name_arr.clear();
			user_image_arr.clear();
			user_phone_arr.clear();
			subcategory_id_arr.clear();
			state_id_list.clear();
			address_list.clear();
			latitude_list.clear();
			longitude_list.clear();
			favroite_flag_list.clear();
			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this,
					"Loading...", true, true);

		}

		@Override
		protected String doInBackground(String... args) {
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("flag", "india"));
				params.add(new BasicNameValuePair("flag1", "subcategory"));
				// Uses the activity's subcategory_id field as it is when the background step runs;
				// this task takes no constructor arguments.
				params.add(new BasicNameValuePair("subcategory", subcategory_id));

				json = jsonParser.makeHttpRequest(
						"http://shop.example/webservice/search_by_country.php", "GET",
						params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
				Log.d("data", data);

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {

			// json stays null only when the request threw. A missing "success" key leads to an
			// exception caught below, leaving the result views as they were.
			if (json != null) {

				try {
					if (success.equals("true")) {
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							JSONObject productjson = (JSONObject) productarray
									.get(i);

							// here we fetch the user id.
							String product_user_id = productjson
									.getString("user_id");
							// the logged-in user's own products are skipped
							if (!user_id.equals(product_user_id)) {

								// All fields are read before any add, so a product with a missing
								// key adds no product entries.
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
								String date = productjson
										.getString("post_date");
								String user_name = productjson
										.getString("user_name");
								String user_image = productjson
										.getString("user_image");
								String user_phone = productjson
										.getString("user_phone");
								String free_paid = productjson
										.getString("free_paid");
								String subcategory_id = productjson
										.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

								// Image lists are flat across products and tied back only through
								// image_product_id_list.
								JSONArray productimagearray = productjson
										.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());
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

								// Index i across these lists must refer to the same product; keep
								// the adds together.
								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list.add(product_description);
								product_price_list.add(product_price);
								product_category_id_list
										.add(product_category_id);
								location_list.add(location);
								date_list.add(date);
								user_list.add(product_user_id);
								free_paid_list.add(free_paid);
								subcategory_id_arr.add(subcategory_id);
								user_name_arr.add(user_name);
								user_phone_arr.add(user_phone);
								user_image_arr.add(user_image);
								address_list.add(address);
								latitude_list.add(latitude);
								longitude_list.add(longitude);
								state_id_list.add(state_id);
								favroite_flag_list.add(favroite_flag);

								Log.d("product_name",
										product_name_list.toString());

							}

						}
						// Shows only products not posted by the logged-in user.
						textresultt.setText(product_id_list.size() + " Results");
						errorrel.setVisibility(View.GONE);
						if (list_menu.getVisibility() == ImageView.VISIBLE) {
							list.setVisibility(View.VISIBLE);
						} else if (grid_menu.getVisibility() == ImageView.VISIBLE) {
							gridview.setVisibility(View.VISIBLE);
						}

					} else {
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			// Rebuilt even after failure, leaving the views bound to empty lists.
			adapter1 = new AllProductAdapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					 subcategory_id_arr, user_name_arr,
					user_image_arr, user_phone_arr,address_list,latitude_list,
					longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			// Closes the HUD on both success and failure.
			mProgressHUD.dismiss();

		}
	}

}
