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

/**
 * Shows product search results in a list or a grid. Both tasks below refill the same shared
 * parallel lists and then rebind both views.
 */
public class MainActivity extends Activity {

	ListView list;

	String data;
	
	
	GridView gridview;

	AllProductAdapter adapter;
	

	Grid_view_adapter adapter1;

	RelativeLayout errorrel;

	/**
	 * These lists run in parallel: index i in each product list describes the same product. The
	 * three image lists are flat across all products and link back through image_product_id_list.
	 * With two products holding 2 and 1 images, the product lists hold 2 entries and the image
	 * lists hold 3, as in [p1, p1, p2].
	 */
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
	
	ArrayList<String> filter_category_id_list = new ArrayList<String>();
	
	

	String user_id, id, title, location,
			city_id = "", viewall_flag = "false", most_recent_flag = "false", category_searching = "false";

	

	String flag1 = "";

	ImageView grid_menu, list_menu;

	TextView textresultt;
	
	
	////*********Category title Task***********/////////
	
	
	class CategoryTitleTask extends AsyncTask<String, String, String> {

		String sid, sflag1, stitle;

		/**
		 * category_id_list is kept by reference, not copied. Changes the caller makes before
		 * doInBackground runs alter the request.
		 */
		public CategoryTitleTask(String id, String flag1, ArrayList<String> category_id_list,
				String title){
			sid = id;
			sflag1 = flag1;
			this.category_id_list = category_id_list;
			stitle = title;
		}

		ProgressHUD mProgressHUD;

		JSONParser jsonParser = new JSONParser();
		private JSONObject json;
		String success, msg;

		ArrayList<String> category_id_list;

		protected void onPreExecute() {
			super.onPreExecute();

			// Every list is cleared on the UI thread before the request, so results never mix with
			// the previous search. The adapters hold these same list instances, so any list passed
			// to an adapter must be cleared here too. filter_category_id_list is not touched.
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
			
			
			

			String message = "Loading...";

			mProgressHUD = ProgressHUD.show(MainActivity.this, message, true,
					true);
		}

		protected String doInBackground(String... args) {

			// an empty id falls back to the activity's current id
			if (sid.equals("")) {
				sid = id;

			}

			try {
				String flag = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Any other sflag1 value adds no parameters, so the request goes out with an empty
				// query.
				if (sflag1.equals("city_title") || sflag1.equals("city_category")) {

					flag = "city_title_cat";
					params.add(new BasicNameValuePair("flag", flag));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("city_id", sid));

					// One "category_id[]" pair is added per id, so the ids arrive as repeated
					// values of one key. An empty list sends no category pairs.
					for (int i = 0; i < category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",
								category_id_list.get(i)));
					}

				}

				else if(sflag1.equals("state_title")){
					
					flag = "state_title_cat";
					params.add(new BasicNameValuePair("flag", flag));
					params.add(new BasicNameValuePair("title", stitle));
					params.add(new BasicNameValuePair("state_id", sid));

					for (int i = 0; i < category_id_list.size(); i++) {
						params.add(new BasicNameValuePair("category_id[]",
								category_id_list.get(i)));
					}

					
				}

				

				// getting JSON Object
				json = jsonParser.makeHttpRequest(
						"http://marketplace.example/webservice/search_product.php", "GET", params);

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

		protected void onPostExecute(String dataa) {

			// json stays null only when makeHttpRequest threw or returned null. A response without
			// "success" still passes this check with success null. success.equals then throws
			// inside the try, and the views keep their previous visibility.
			if (json != null) {

				try {

					if (success.equals("true")) {
						// The search state flags are the strings "true" and "false", not booleans.
						// This task also sets category_searching, which AllIndiaCategoryTask
						// leaves unchanged.
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";

						JSONArray productarray = json.getJSONArray("data");

						for (int i = 0; i < productarray.length(); i++) {

							JSONObject productjson = (JSONObject) productarray
									.get(i);

							// user_id must be set before the task runs. If it is null, the check
							// below throws and the catch ends parsing at this product.
							String product_user_id = productjson
									.getString("user_id");

							// the user's own products are left out
							if (!user_id.equals(product_user_id)) {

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

								String address = productjson
										.getString("address");

								String latitude = productjson
										.getString("latitude");

								String longitude = productjson
										.getString("longitude");

								String state_id = productjson
										.getString("state_id");
								
								String favroite_flag = productjson
										.getString("favorite_flag");

								JSONArray productimagearray = productjson
										.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());
								// All product fields are read before anything is added, so a
								// missing field aborts the loop without a partial product. An
								// exception inside this image loop, however, leaves image entries
								// whose product never reaches product_id_list.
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
								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list
										.add(product_description);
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
										"" + product_name_list.toString());

							}

						}

						// The count covers products left after the user's own are dropped, not
						// every product the server returned.
						textresultt.setText(product_id_list.size() + " Results");

						errorrel.setVisibility(View.GONE);

						// Whichever menu icon is visible decides which view is shown. If neither
						// icon is visible, both views keep their current visibility.
						if (list_menu.getVisibility() == View.VISIBLE) {

							list.setVisibility(View.VISIBLE);

						} else if (grid_menu.getVisibility() == View.VISIBLE) {

							gridview.setVisibility(View.VISIBLE);
						}

					}

					else {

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

				Alert_show.show_infomsg(ab, MainActivity.this);

			}

			// The adapters are rebuilt on every outcome, failure included. After an error they
			// show whatever the lists hold: nothing after a failed request, or the products parsed
			// before an exception stopped the loop.
			adapter = new AllProductAdapter(MainActivity.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					subcategory_id_arr, user_name_arr, user_image_arr,
					user_phone_arr, address_list, latitude_list,
					longitude_list, state_id_list, favroite_flag_list);

			list.setAdapter(adapter);

			adapter1 = new Grid_view_adapter(MainActivity.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					subcategory_id_arr, user_name_arr, user_image_arr,
					user_phone_arr, address_list, latitude_list,
					longitude_list, state_id_list, favroite_flag_list);

			gridview.setAdapter(adapter1);

			// Reached after both success and failure, once the adapters are set.
			mProgressHUD.dismiss();
		}
	}

	
	
	//////////********All india category task********/////////
	
	class AllIndiaCategoryTask extends AsyncTask<String, String, String> {

		String category_id, city_id, flag, web_flag, title_name;

		/**
		 * category_id_arr is kept by reference and replaces the empty list from its initializer.
		 * Changes the caller makes before doInBackground runs alter the request.
		 */
		public AllIndiaCategoryTask(ArrayList<String> category_id_arr){
			
			this.category_id_arr = category_id_arr;
		}

		ProgressHUD mProgressHUD;

		JSONParser jsonParser = new JSONParser();
		private JSONObject json;
		String success, msg;
		
		ArrayList<String> category_id_arr = new ArrayList<String>();

		protected void onPreExecute() {
			super.onPreExecute();

			// This clears the same set of lists as CategoryTitleTask. Keep both in step when a
			// list is added.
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
			latitude_list.clear();
			longitude_list.clear();
			address_list.clear();
			state_id_list.clear();
			favroite_flag_list.clear();
			

			String message = "Loading...";

			mProgressHUD = ProgressHUD.show(MainActivity.this, message, true,
					true);
		}

		protected String doInBackground(String... args) {

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("flag", "india"));
				params.add(new BasicNameValuePair("flag1", "category"));

				// The ids go as repeated "category[]" pairs, not "category_id[]" as in
				// CategoryTitleTask. An empty list sends only the two flag pairs.
				for (int i = 0; i < category_id_arr.size(); i++) {
					
					params.add(new BasicNameValuePair("category[]",
							category_id_arr.get(i)));

				}

				// getting JSON Object

				json = jsonParser.makeHttpRequest(
						"http://marketplace.example/webservice/search_by_country.php", "GET", params);

				data = json.toString();

				success = json.getString("success");
				msg = json.getString("msg");

				Log.d("data", data);
				Log.e("response category", json.toString());

			} catch (Throwable t) {

				t.printStackTrace();

			}

			return null;
		}

		protected void onPostExecute(String dataa) {

			if (json != null) {

				try {

					if (success.equals("true")) {

						most_recent_flag = "true";
						viewall_flag = "false";

						JSONArray categoryarray = json.getJSONArray("data");
						// Products sit one level deeper here than in CategoryTitleTask: data is a
						// list of categories, each with its own product_data array. All products
						// are merged into one flat set of lists in category order.
						for (int i = 0; i < categoryarray.length(); i++) {

							JSONObject categoryjson = (JSONObject) categoryarray
									.get(i);

							JSONArray productarray = categoryjson
									.getJSONArray("product_data");

							for (int j = 0; j < productarray.length(); j++) {

								JSONObject productjson = (JSONObject) productarray
										.get(j);

								String product_user_id = productjson
										.getString("user_id");

								// the user's own products are left out
								if (!user_id.equals(product_user_id)) {

									String product_category_id = productjson
											.getString("category_id");

									String product_id = productjson
											.getString("product_id");

									String product_name = productjson
											.getString("title");

									String product_description = productjson
											.getString("description");

									String product_price = productjson
											.getString("price");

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

									String address = productjson
											.getString("address");

									String latitude = productjson
											.getString("latitude");

									String longitude = productjson
											.getString("longitude");

									String state_id = productjson
											.getString("state_id");
									
									String favroit_flag = productjson.getString("favorite_flag");

									JSONArray productimagearray = productjson
											.getJSONArray("product_image_data");
									Log.d("json arry",
											productimagearray.toString());

									for (int k = 0; k < productimagearray
											.length(); k++) {

										JSONObject productimagejson = (JSONObject) productimagearray
												.get(k);

										String image_product_id = productimagejson
												.getString("product_id");

										String product_image_id = productimagejson
												.getString("product_image_id");

										String product_image = productimagejson
												.getString("image");

										product_image_list.add(product_image);
										image_product_id_list
												.add(image_product_id);
										product_image_id_list
												.add(product_image_id);

									}
									product_id_list.add(product_id);
									product_name_list.add(product_name);
									product_description_list
											.add(product_description);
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
									favroite_flag_list.add(favroit_flag);

									Log.d("product_name",
											"" + product_name_list.toString());

								}

							}

						}
						errorrel.setVisibility(View.GONE);

						if (list_menu.getVisibility() == View.VISIBLE) {

							list.setVisibility(View.VISIBLE);

						} else if (grid_menu.getVisibility() == View.VISIBLE) {

							gridview.setVisibility(View.VISIBLE);
						}

						textresultt.setText(product_id_list.size() + " Results");

					}

					else {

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

				Alert_show.show_infomsg(ab, MainActivity.this);

			}

			adapter = new AllProductAdapter(MainActivity.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					subcategory_id_arr, user_name_arr, user_image_arr,
					user_phone_arr, address_list, latitude_list,
					longitude_list, state_id_list,  favroite_flag_list);

			list.setAdapter(adapter);

			adapter1 = new Grid_view_adapter(MainActivity.this,
					product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list,
					location_list, free_paid_list, user_list,
					subcategory_id_arr, user_name_arr, user_image_arr,
					user_phone_arr, address_list, latitude_list,
					longitude_list, state_id_list, favroite_flag_list);

			gridview.setAdapter(adapter1);

			mProgressHUD.dismiss();
		}
	}
	
}
