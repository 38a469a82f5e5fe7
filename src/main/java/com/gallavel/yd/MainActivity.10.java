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
 * Screen that searches products across the country by title, with or without category filters.
 * Results are shown in both a list and a grid that share the same backing lists.
 */
public class MainActivity extends Activity {

	String user_id,title,location,data;
	ListView list;
	GridView gridview;
	RelativeLayout errorrel;
	TextView textresultt;
	AllProductAdapter adapter;
	Grid_view_adapter adapter1;
	ImageView list_menu,grid_menu;
	/**
	 * These lists are parallel. Index i in every product-level list describes the same product.
	 * The three image lists are flat across all products and are tied back to a product only by
	 * image_product_id_list, so their length differs from product_id_list.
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
	
	/**
	 * These flags stay "false" until a search returns success "true".
	 */
	String viewall_flag = "false",most_recent_flag = "false";

	/**
	 * Title-only search. All result lists are rebuilt from one response.
	 */
	class AllindiaTitletask extends AsyncTask<String, String, String> {
		JSONObject json;
		String success, msg,sflag1,stitle,sid;
		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;

		/**
		 * Clearing runs on the UI thread before doInBackground starts, so each search replaces
		 * earlier results rather than appending to them. filter_category_id_list is not part of
		 * the results and is left alone.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			product_id_list.clear();product_name_list.clear();product_price_list.clear();
			product_description_list.clear();product_image_list.clear();product_category_id_list.clear();
			product_image_id_list.clear();image_product_id_list.clear();location_list.clear();
			date_list.clear();free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
			user_phone_arr.clear();subcategory_id_arr.clear();state_id_list.clear();address_list.clear();
			latitude_list.clear();longitude_list.clear();favroite_flag_list.clear();
	
			mProgressHUD = ProgressHUD
					.show(MainActivity.this, "Loading...", true, true);
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// flag1 "title" selects the title-only query; the category task sends "cat_title"
				// instead.
				params.add(new BasicNameValuePair("flag","india"));
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("flag1","title"));
				// Any failure, including a JSON key that is missing, is caught below. In that case
				// json stays null only if the request itself failed, and onPostExecute then shows
				// the retry alert.
				json = jsonParser.makeHttpRequest("https://shop.example/webservice/search_by_country.php","GET", params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
				Log.e("data",data);
			

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (json != null) {
				try {
					
					// success is compared as the string "true". Any other value takes the
					// empty-result branch.
					if(success.equals("true")){
						viewall_flag = "true";most_recent_flag = "true";
						JSONArray productarray = json.getJSONArray("data");
						
						// A missing key throws and ends the loop. Products added so far stay and
						// are still bound to the adapters, but the result count and visibility
						// updates below are skipped.
						for (int i = 0; i < productarray.length(); i++) {
							
							JSONObject productjson = (JSONObject) productarray
									.get(i);
							
							// This reads the field user_id, the signed-in user, before the local
							// variable of the same name shadows it.
							String product_user_id = productjson.getString("user_id");
							// Products posted by the current user are left out
							if(!user_id.equals(product_user_id)){
								
								// From here on, user_id means the poster of this product.
								// user_list stores the poster, not the viewer.
								String user_id = product_user_id;
								String product_id = productjson.getString("product_id");
								String product_name = productjson.getString("title");
								String product_description = productjson.getString("description");
								String product_price = productjson.getString("price");
								String product_category_id = productjson.getString("category_id");
								String location = productjson.getString("city_name");
								String date = productjson.getString("post_date");
								String user_name = productjson.getString("user_name");
								String user_image = productjson.getString("user_image");
								String user_phone = productjson.getString("user_phone");
								String free_paid = productjson.getString("free_paid");
								String subcategory_id = productjson.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

								JSONArray productimagearray = productjson
										.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());

								// Images are appended before the product's own fields. An empty
								// product_image_data array adds a product with no image rows.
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

								// Every product-level list gets exactly one entry per kept
								// product, which keeps the indexes aligned.
								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list.add(product_description);
								product_price_list.add(product_price);
								product_category_id_list.add(product_category_id);
								location_list.add(location);
								date_list.add(date);
								user_list.add(user_id);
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
								
								Log.d("product_name",product_name_list.toString());
								
							}
							

						}
						// The count covers only products kept after leaving out the user's own
						// posts, not images. For example, 5 returned with 2 of the user's own
						// gives "3 Results".
						textresultt.setText(String.valueOf(product_id_list.size())+" Results");
						
						errorrel.setVisibility(View.GONE);
						// Only the view whose menu icon is currently showing is made visible,
						// which keeps the chosen list or grid mode.
						if(list_menu.getVisibility() == View.VISIBLE){
							list.setVisibility(View.VISIBLE);
						}else if(grid_menu.getVisibility() == View.VISIBLE){
							gridview.setVisibility(View.VISIBLE);
						}
					}
					else{
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					Log.e("Exception", e.getMessage());
					e.printStackTrace();
				}
			} else {
				// Reached when the request produced no JSON at all.
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, MainActivity.this);
			}
			// The adapters are rebuilt on every path, including failure, so after a failed search
			// both views bind to the cleared, empty lists.
			adapter = new AllProductAdapter(MainActivity.this,product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
					state_id_list,favroite_flag_list);
			list.setAdapter(adapter);
			
			
			adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
					state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter1);
			
			// Exceptions above are caught, so the HUD is always dismissed here.
			mProgressHUD.dismiss();

		}
	}
	/**
	 * Same as AllindiaTitletask, but the search is narrowed to the given categories.
	 */
	class AllindiaCategoryTitletask extends AsyncTask<String, String, String> {
		JSONObject json;
		String success, msg,sflag1,stitle,sid;
		JSONParser jsonParser = new JSONParser();
		ProgressHUD mProgressHUD;
		ArrayList<String> category_id_arr;

		/**
		 * Keeps a reference to the caller's list, not a copy. Changes made to it before
		 * doInBackground runs change the request.
		 */
		public AllindiaCategoryTitletask(ArrayList<String> filter_category_id_list) {
			category_id_arr = filter_category_id_list;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			product_id_list.clear();product_name_list.clear();product_price_list.clear();
			product_description_list.clear();product_image_list.clear();product_category_id_list.clear();
			product_image_id_list.clear();image_product_id_list.clear();location_list.clear();
			date_list.clear();free_paid_list.clear();user_list.clear();user_name_arr.clear();user_image_arr.clear();
			user_phone_arr.clear();subcategory_id_arr.clear();state_id_list.clear();address_list.clear();
			latitude_list.clear();longitude_list.clear();favroite_flag_list.clear();
	
			mProgressHUD = ProgressHUD
					.show(MainActivity.this, "Loading...", true, true);
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("flag","india"));
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("flag1","cat_title"));
				// One "category[]" pair is sent per selected category. With an empty list, no
				// category parameter is sent.
				for(int i=0;i<category_id_arr.size();i++){
					params.add(new BasicNameValuePair("category[]", category_id_arr.get(i)));
					
				}
				
				json = jsonParser.makeHttpRequest("https://shop.example/webservice/search_by_country.php","GET", params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
				Log.d("data",data);
			

			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (json != null) {
				try {
					
					if(success.equals("true")){
						viewall_flag = "true";most_recent_flag = "true";
						JSONArray productarray = json.getJSONArray("data");
						
						for (int i = 0; i < productarray.length(); i++) {
							
							JSONObject productjson = (JSONObject) productarray
									.get(i);
							
							String product_user_id = productjson.getString("user_id");
							// Products posted by the current user are left out
							if(!user_id.equals(product_user_id)){
								
								String user_id = product_user_id;
								String product_id = productjson.getString("product_id");
								String product_name = productjson.getString("title");
								String product_description = productjson.getString("description");
								String product_price = productjson.getString("price");
								String product_category_id = productjson.getString("category_id");
								String location = productjson.getString("city_name");
								String date = productjson.getString("post_date");
								String user_name = productjson.getString("user_name");
								String user_image = productjson.getString("user_image");
								String user_phone = productjson.getString("user_phone");
								String free_paid = productjson.getString("free_paid");
								String subcategory_id = productjson.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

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

								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list.add(product_description);
								product_price_list.add(product_price);
								product_category_id_list.add(product_category_id);
								location_list.add(location);
								date_list.add(date);
								user_list.add(user_id);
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
								
								Log.d("product_name",product_name_list.toString());
								
							}
							

						}
						textresultt.setText(String.valueOf(product_id_list.size())+" Results");
						
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility() == View.VISIBLE){
							list.setVisibility(View.VISIBLE);
						}else if(grid_menu.getVisibility() == View.VISIBLE){
							gridview.setVisibility(View.VISIBLE);
						}
					}
					else{
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, MainActivity.this);
			}
			adapter = new AllProductAdapter(MainActivity.this,product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
					state_id_list,favroite_flag_list);
			list.setAdapter(adapter);
			
			
			adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list, product_name_list,
					product_description_list, product_price_list,
					product_category_id_list, product_image_list,
					image_product_id_list, product_image_id_list, date_list, location_list,
					free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
					state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter1);
			
			mProgressHUD.dismiss();

		}
	}

	}
