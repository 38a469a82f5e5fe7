/*
 * Loads product listings from a remote web service in the background and shows them in a list or a
 * grid on this activity. Two AsyncTask inner classes share the activity's parallel string lists.
 * Each task clears them in onPreExecute, fetches JSON in doInBackground, then in onPostExecute
 * appends one entry per kept product and binds fresh list and grid adapters to the same lists.
 * Products posted by the current user_id are dropped on every path, and the home-feed path also
 * keeps only products whose city and category ids match the task's. The tasks read the activity
 * fields title, category_flag and user_id directly, so these should hold their values before
 * execute is called.
 */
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
 * Index i of each per-product list describes the same product, because every kept product appends
 * to all of them in one block.
 */
public class MainActivity extends Activity {
	//UI elements
	ListView list;
	GridView gridview;
	/**
	 * Both adapters are replaced with new instances at the end of every task run rather than
	 * updated in place.
	 */
	AllProductAdapter adapter;
	Grid_view_adapter adapter1;
	TextView textresultt;
	/**
	 * Whichever of these two icons is visible decides whether the list or the grid is shown after
	 * a successful load; if neither is visible, neither view is made visible.
	 */
	ImageView list_menu,grid_menu;
	RelativeLayout errorrel;
	//Variables
	String location,viewall_flag="false",data;
	/**
	 * category_flag picks the endpoint in GetLocationProductTask: "false" means title search and
	 * "true" means home feed. Its initial empty string matches neither, so no request is made,
	 * json stays null and the failure alert is shown.
	 */
	String category_flag="",most_recent_flag="false";
	/**
	 * user_id is compared with each product's user_id so the user's own listings are skipped;
	 * title is sent as the search term.
	 */
	String user_id,title;
	//Various Arraylist for holding json data
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	/**
	 * The three image lists grow by one entry per image, not per product, so their indexes do not
	 * line up with product indexes; image_product_id_list links each image back to its product.
	 * For example, two kept products with three images and one image give product lists of size 2
	 * and image lists of size 4.
	 */
	ArrayList<String> product_image_list= new ArrayList<String>();
	ArrayList<String> product_category_id_list= new ArrayList<String>();
	ArrayList<String> product_image_id_list= new ArrayList<String>();
	ArrayList<String> image_product_id_list= new ArrayList<String>();
	ArrayList<String> location_list= new ArrayList<String>();
	ArrayList<String> date_list= new ArrayList<String>();
	ArrayList<String> user_list= new ArrayList<String>();
	ArrayList<String> free_paid_list= new ArrayList<String>();
	ArrayList<String> subcategory_id_arr = new ArrayList<String>();
	ArrayList<String> user_name_arr = new ArrayList<String>();
	ArrayList<String> user_image_arr = new ArrayList<String>();
	ArrayList<String> user_phone_arr = new ArrayList<String>();
	/**
	 * These five lists are passed to both adapters but are neither cleared nor filled by either
	 * task here.
	 */
	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	ArrayList<String> favroite_flag_list = new ArrayList<String>();
	//getProduct Task
	class GetLocationProductTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser(); 
		ProgressHUD mProgressHUD;
		JSONObject json;
		String msg,success,city_id,category_id,web_flag,web_flag2,title_name;
		/**
		 * The ids given here, not the arguments passed to execute, drive the request and the
		 * filter.
		 */
		public GetLocationProductTask(String city_id,String category_id,String web_flag) {
			this.city_id=city_id;
			this.category_id=category_id;
			this.web_flag=web_flag;
		}
		/**
		 * Runs on the UI thread before the request, so parsing appends to empty lists; without the
		 * clears a second run would add its results after the previous ones.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			//Clear all previous saved arraylist data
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
			// The HUD shown here is dismissed at the end of onPostExecute, which runs whether or
			// not parsing succeeded.
			mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true,
					true);
		}
		@Override
		protected String doInBackground(String... args) {
			try {
					// Parameters are filled only for the search branch; the home-feed request is
					// sent with an empty list.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					Log.d("category_flag", category_flag);
					if(category_flag.equals("false")){
						params.add(new BasicNameValuePair("flag", "title"));
						params.add(new BasicNameValuePair("flag1", "both_search"));
						params.add(new BasicNameValuePair("city_id",city_id));
						params.add(new BasicNameValuePair("title", title));
						json = jsonParser
								.makeHttpRequest("http://shop-api.example/webservice/search_product.php",
										"GET", params);	
					} else if(category_flag.equals("true")){
						json = jsonParser
								.makeHttpRequest("http://shop-api.example/webservice/home.php",
										"GET", params);
					}
					// Any failure here is swallowed by the catch below, including a missing
					// "success" or "msg" key. If the request itself failed, json stays null. If
					// only a key was missing, json is set but success may be null, so
					// onPostExecute shows the error layout.
					data = json.toString();
					success = json.getString("success");
					msg = json.getString("msg");
					Log.d("data",data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// The outcome travels through the json, success and msg fields, not the return value,
			// so onPostExecute always receives null.
			return null;
		}
		//After getting data from server
		protected void onPostExecute(String file_url) {
	        try {
	        	// Three outcomes: no json means the request failed or category_flag matched no
	        	// branch, shown as an alert; a success value other than "true" shows the error
	        	// layout; "true" parses the payload chosen by category_flag.
	        	if (json != null) {
	        		//Server return success success flag value
				if ("true".equals(success)) {
					viewall_flag="false";
					most_recent_flag="true";
					Log.d("city_id_location", city_id);
					Log.d("category_id_location", category_id);
					if(category_flag.equals("false")){
						// Search responses carry products under "data" and each product's images
						// under "product_image_data".
						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++) {
							// Parsing the jsonarray 
							JSONObject productjson = (JSONObject) productarray.get(i);
							//Get product user id
							String product_user_id = productjson
									.getString("user_id");
							// Only user_id is read before this check, so a product posted by the
							// current user is skipped even if its other fields are missing.
							if(!user_id.equals(product_user_id)){
							String product_id = productjson
									.getString("product_id");
							String product_name = productjson.getString("title");
							String product_description = productjson
									.getString("description");
							String product_price = productjson.getString("price");
							String product_category_id = productjson
									.getString("category_id");
							String location = productjson
									.getString("city_name");
							String date = productjson.getString("post_date");
							String user_name = productjson.getString("user_name");
							String user_image= productjson.getString("user_image");
							String user_phone = productjson.getString("user_phone");
							String free_paid = productjson.getString("free_paid");
							String subcategory_id = productjson.getString("subcategory_id");
							//Get product image data
							JSONArray productimagearray = productjson
									.getJSONArray("product_image_data");
							Log.d("json arry", productimagearray.toString());
							// Images are appended before the product's own fields, but both happen
							// before the next product is read, so image order still follows
							// product order.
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
							// Reaching this point means every field read above succeeded, so all
							// per-product lists gain exactly one entry together. A failure inside
							// the image loop can leave image entries with no matching product
							// entry.
							product_id_list.add(product_id);
							product_name_list.add(product_name);
							product_description_list.add(product_description);
							product_price_list.add(product_price);
							product_category_id_list.add(product_category_id);
							location_list.add(location);
							date_list.add(date);
							user_list.add(product_user_id);
							free_paid_list.add(free_paid);
							subcategory_id_arr.add(subcategory_id);
							user_name_arr.add(user_name);
							user_phone_arr.add(user_phone);
							user_image_arr.add(user_image);
							Log.d("product_name", product_name_list.toString());
						}
						}
						//Set number of count in search result
						textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
						} else if(category_flag.equals("true")){
						// Home-feed responses use "all_product_data" and "all_product_image_data"
						// instead, and hold every product, so the kept set is chosen here.
						JSONArray productarray = json.getJSONArray("all_product_data");
						for (int i = 0; i < productarray.length(); i++) {
							// Parsing the jsonarray 
							JSONObject productjson = (JSONObject) productarray.get(i);
							//Get product user id
							String product_user_id = productjson
									.getString("user_id");
							//Get product category id
							String product_category_id = productjson
									.getString("category_id");
							//Get product city id
							String product_city_id = productjson
									.getString("city_id");
							
							// Ids are compared as strings. With city_id "3" and category_id "7", a
							// product with user_id "12", city_id "3" and category_id "7" is kept
							// for any current user_id other than "12"; a product in city "4" is
							// dropped.
							if(	!user_id.equals(product_user_id)&&category_id.equals(product_category_id)
									&&city_id.equals(product_city_id)
								)
							{
							String product_id = productjson
									.getString("product_id");
							String product_name = productjson.getString("title");
							String product_description = productjson
									.getString("description");
							String product_price = productjson.getString("price");
							String location = productjson
									.getString("city_name");
							String date = productjson.getString("post_date");
							String user_name = productjson.getString("user_name");
							String user_image= productjson.getString("user_image");
							String user_phone = productjson.getString("user_phone");
							String free_paid = productjson.getString("free_paid");
							String subcategory_id = productjson.getString("subcategory_id");
							//Get product image data
							JSONArray productimagearray = productjson
									.getJSONArray("all_product_image_data");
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
							product_id_list.add(product_id);
							product_name_list.add(product_name);
							product_description_list.add(product_description);
							product_price_list.add(product_price);
							product_category_id_list.add(product_category_id);
							location_list.add(location);
							date_list.add(date);
							user_list.add(product_user_id);
							free_paid_list.add(free_paid);
							subcategory_id_arr.add(subcategory_id);
							user_name_arr.add(user_name);
							user_phone_arr.add(user_phone);
							user_image_arr.add(user_image);
							Log.d("product_name", product_name_list.toString());
						}
						}
						//If recive product data hide error layout and set list and grid view visiblity to true
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility()==View.VISIBLE){
							list.setVisibility(View.VISIBLE);
						} else if(grid_menu.getVisibility()==View.VISIBLE){
							gridview.setVisibility(View.VISIBLE);
						}
						
						textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
					} 
					// This runs on every successful response from either branch and shows the view
					// that matches the visible menu icon.
					errorrel.setVisibility(View.GONE);
					if(list_menu.getVisibility()==View.VISIBLE){
						list.setVisibility(View.VISIBLE);
					} else if(grid_menu.getVisibility()==View.VISIBLE){
						gridview.setVisibility(View.VISIBLE);
					}
					//If server returns no success, enable error layout and disable list and grid views
				}else {
						// A failed response leaves the count text blank, while a successful
						// response with no kept products shows "0 Results".
						textresultt.setText("");
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			}
	           else {
	        	   	String message = "Please try after sometime";
				Alert_show.show_infomsg(message,MainActivity.this);
			}
	        	} catch (Exception e) {
				e.printStackTrace();
					}
			// Adapters are rebuilt outside the try on every run, including failures, so the views
			// show the current list contents. After a failed request these are empty, since
			// onPreExecute cleared them.
			adapter = new AllProductAdapter(MainActivity.this,
					product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr,
					address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
			list.setAdapter(adapter);
			adapter1 = new Grid_view_adapter(MainActivity.this,
					product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr,
					address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
			gridview.setAdapter(adapter1);
			
			// Dismissed last and outside the try, so it closes even when parsing throws.
			mProgressHUD.dismiss();
		}
	}
	//Get Product according to location and category name
	class GetBothProductTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		JSONObject json;
		String msg,success,city_id,category_id,title_name,web_flag,web_flag2;

		public GetBothProductTask(String city_id, String category_id, String web_flag, String web_flag2) {
			this.city_id=city_id;
			this.category_id=category_id;
			this.web_flag=web_flag;
			this.web_flag2=web_flag2;
		}
		
		/**
		 * Clears the same sixteen lists as the location task, for the same reason.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			//Clear all arraylist data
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
			mProgressHUD = ProgressHUD.show(MainActivity.this, "Loading...", true, true);
		}
		@Override
		protected String doInBackground(String... args) {
			try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// No query parameters are sent; all narrowing happens in onPostExecute.
					json = jsonParser
						.makeHttpRequest("http://shop-api.example/webservice/home.php",
								"GET", params);	
					
					// If the request failed, json is null, so this line throws into the catch and
					// onPostExecute reports the failure with an error alert.
					data = json.toString();
					success = json.getString("success");
					msg = json.getString("msg");
					Log.d("data",data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}
		
		protected void onPostExecute(String file_url) {
	        try {
	        	if (json != null) {	
				// Only the exact string "true" counts as success; a missing key leaves success
				// null and falls to the error layout.
				if ("true".equals(success)) {
					viewall_flag="false";
					most_recent_flag="true";
					JSONArray productarray = json.getJSONArray("all_product_data");
					for (int i = 0; i < productarray.length(); i++) {
						JSONObject productjson = (JSONObject) productarray.get(i);
						String product_user_id = productjson.getString("user_id");
						String product_category_id = productjson
								.getString("category_id");
						//Get product city id
						String product_city_id = productjson
								.getString("city_id");
						// Same filter as the location task's home-feed branch: the current user's
						// listings are dropped, and category and city must match by string
						// equality.
						if(	!user_id.equals(product_user_id)&&category_id.equals(product_category_id)
								&&city_id.equals(product_city_id)
							)
						{
						String product_id = productjson
								.getString("product_id");
						String product_name = productjson.getString("title");
						String product_description = productjson
								.getString("description");
						String product_price = productjson.getString("price");
						String location = productjson.getString("city_name");
						String date = productjson.getString("post_date");
						String user_name = productjson.getString("user_name");
						String user_image= productjson.getString("user_image");
						String user_phone = productjson.getString("user_phone");
						String free_paid = productjson.getString("free_paid");
						String subcategory_id = productjson.getString("subcategory_id");
						//Get product image data
						JSONArray productimagearray = productjson
								.getJSONArray("all_product_image_data");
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
						product_id_list.add(product_id);
						product_name_list.add(product_name);
						product_description_list.add(product_description);
						product_price_list.add(product_price);
						product_category_id_list.add(product_category_id);
						location_list.add(location);
						date_list.add(date);
						user_list.add(product_user_id);
						free_paid_list.add(free_paid);
						subcategory_id_arr.add(subcategory_id);
						user_name_arr.add(user_name);
						user_phone_arr.add(user_phone);
						user_image_arr.add(user_image);
						Log.d("product_name", product_name_list.toString());
					}
					}
					// As in the location task, only the view matching the visible menu icon is
					// shown.
					textresultt.setText(String.valueOf(product_id_list.size()) + " Results");
					errorrel.setVisibility(View.GONE);
					if(list_menu.getVisibility()==View.VISIBLE){
						list.setVisibility(View.VISIBLE);
					} else if(grid_menu.getVisibility()==View.VISIBLE){
						gridview.setVisibility(View.VISIBLE);
					}
				}else {
					textresultt.setText("");
					errorrel.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
				}
			}
	           	else {
				// For the same null-json case this task uses the error-style alert, where the
				// location task uses the info-style one.
				Alert_show.show_errormsg("Please try again after sometime",
											MainActivity.this);
			}
	         	} catch (Exception e) {
				e.printStackTrace();
					}
			// Rebuilt after the try even on failure, so both views end up bound to the lists as
			// onPreExecute and the parsing loop left them.
			adapter = new AllProductAdapter(MainActivity.this,
					product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr,
					address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
			list.setAdapter(adapter);
			adapter1 = new Grid_view_adapter(MainActivity.this,
					product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list, user_list, subcategory_id_arr, user_name_arr, user_image_arr, user_phone_arr,
					address_list, latitude_list, longitude_list, state_id_list, favroite_flag_list);
			gridview.setAdapter(adapter1);
			
			// Runs whether or not parsing threw, closing the HUD opened in onPreExecute.
			mProgressHUD.dismiss();
		}
	}
}
