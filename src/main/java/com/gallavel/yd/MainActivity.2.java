package com.gallavel.yd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	Grid_view_adapter adapter1;

	RelativeLayout errorrel;
	ImageView grid_menu;
	GridView gridview;
	ListView list;
	ImageView list_menu;
	TextView textresultt;
	String location;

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

	ArrayList<String> address_list = new ArrayList<String> ();
	ArrayList<String> latitude_list = new ArrayList<String> ();
	ArrayList<String> longitude_list = new ArrayList<String> ();
	ArrayList<String> state_id_list = new ArrayList<String> ();
	ArrayList<String> favroite_flag_list = new ArrayList<String> ();
	AllProductAdapter adapter;

	String city_id = "";
	String category_flag = "", category_id, user_id;



	/**
	 * Rebuilds every product list from a JSON reply in server order and rebinds both the list and
	 * the grid to them. Products posted by the current user are left out, so user_id must be set
	 * before this runs.
	 */
	protected void mostRecentCity(String data2) {

		JSONArray productarray = new JSONArray();
		// All lists are cleared first so each call replaces the previous results. Any list left
		// out here would keep old rows and fall out of step with the others.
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

		address_list.clear();
		latitude_list.clear();
		longitude_list.clear();
		state_id_list.clear();
		favroite_flag_list.clear();


		try {
			Log.d("high data", data2);
			// Any parse error, missing key or null field aborts the rest of parsing, but the
			// adapters below are still rebuilt. The views then show whatever products were added
			// before the failure.
			JSONObject jsonObject = new JSONObject(data2);
			String success = jsonObject.getString("success");

			if (success.equals("true")) {

				// A category_flag that is neither "false" nor "true" adds no products, yet the
				// success path below still hides the error layout.
				if(category_flag.equals("false")){

					productarray = jsonObject.getJSONArray("data");

				for (int i = 0; i < productarray.length(); i++) {

					JSONObject productjson = (JSONObject) productarray.get(i);
					String product_user_id = productjson.getString("user_id");

					// Skips the current user's own products. The result count therefore covers
					// only other users' products: five in "data" with two by this user show as "3
					// Results".
					if(!user_id.equals(product_user_id)){

					String product_id = productjson.getString("product_id");
					String product_name = productjson.getString("title");
					String product_description = productjson.getString("description");
					String product_price = productjson.getString("price");
					String product_category_id = productjson.getString("category_id");
					String location = productjson.getString("city_name");
					String date = productjson.getString("post_date");
					String user_name=productjson.getString("user_name");
					String user_image=productjson.getString("user_image");
					String user_phone=productjson.getString("user_phone");
					String free_paid=productjson.getString("free_paid");
					String  subcategory_id=productjson.getString("subcategory_id");
					String address = productjson.getString("address");
					String latitude = productjson.getString("latitude");
					String longitude = productjson.getString("longitude");
					String state_id = productjson.getString("state_id");
					String favroite_flag = productjson.getString("favorite_flag");

					// Image lists are flat across all products and are not indexed like the
					// product lists. Images are matched back to their product through
					// image_product_id_list, and a product may have zero or several images.
					JSONArray productimagearray = productjson.getJSONArray("product_image_data");
					Log.d("json arry",productimagearray.toString());
					for (int i2 = 0; i2 < productimagearray.length(); i2++) {

					JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
					String image_product_id= productimagejson.getString("product_id");
					String product_image_id= productimagejson.getString("product_image_id");
					String product_image= productimagejson.getString("image");

					product_image_list.add(product_image);
					image_product_id_list.add(image_product_id);
					product_image_id_list.add(product_image_id);

					}

					// These lists are parallel: index i in each one describes the same product.
					// Every kept product must add exactly one entry to each list, in any order, or
					// the adapters pair up the wrong fields.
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

					address_list.add(address);
					latitude_list.add(latitude);
					longitude_list.add(longitude);
					state_id_list.add(state_id);
					favroite_flag_list.add(favroite_flag);
					Log.d("product_name",product_name_list.toString());


				}

				}
				textresultt.setText(String.valueOf(product_id_list.size())+" Results");
				}

				else if(category_flag.equals("true")) {
					// The category view uses different keys from the default view:
					// "all_product_data" for products and "all_product_image_data" for their
					// images.
					productarray = jsonObject.getJSONArray("all_product_data");

					for (int i = 0; i < productarray.length(); i++) {

						JSONObject productjson = (JSONObject) productarray.get(i);
						String product_user_id = productjson.getString("user_id");
						String product_category_id = productjson.getString("category_id");
						String product_phone_id = productjson.getString("city_id");
						// Keeps only products by other users that match both the selected
						// category_id and city_id. All three are compared as strings, so "7" and
						// "07" do not match.
						if(!user_id.equals(product_user_id) && category_id.equals(product_category_id) && city_id.equals(product_phone_id)) {

							String product_id = productjson.getString("product_id");
							String product_name = productjson.getString("title");
							String product_description = productjson.getString("description");
							String product_price = productjson.getString("price");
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

							JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
							Log.d("json arry", productimagearray.toString());
							for (int i2 = 0; i2 < productimagearray.length(); i2++) {

								JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
								String image_product_id = productimagejson.getString("product_id");
								String product_image_id = productimagejson.getString("product_image_id");
								String product_image = productimagejson.getString("image");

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

							address_list.add(address);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							state_id_list.add(state_id);
							favroite_flag_list.add(favroite_flag);
							Log.d("product_name", product_name_list.toString());
						}

					}

				}
				textresultt.setText(String.valueOf(product_id_list.size())+" Results");


				// Shows the list or the grid, whichever menu icon is visible. If neither icon is
				// visible, both stay as they were.
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE){
					list.setVisibility(View.VISIBLE);
				}else if(grid_menu.getVisibility()==View.VISIBLE){
					gridview.setVisibility(View.VISIBLE);
				}
			} else {
				// An unsuccessful reply clears the count and shows the error layout in place of
				// both views.
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both adapters are built from the same list objects, so the list and the grid show the
		// same products in the same order. They are rebuilt even after an exception, in which case
		// they show the cleared or partly filled lists.
		adapter = new AllProductAdapter(MainActivity.this, product_id_list,
				product_name_list, product_description_list,
				product_price_list, product_category_id_list, product_image_list,image_product_id_list,
				product_image_id_list, date_list, location_list, free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,
				address_list,
				latitude_list,
				longitude_list,
				state_id_list,
				favroite_flag_list);


		list.setAdapter(adapter);

		adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
				product_name_list, product_description_list,
				product_price_list, product_category_id_list, product_image_list,image_product_id_list,
				product_image_id_list, date_list, location_list, free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,
				address_list,
				latitude_list,
				longitude_list,
				state_id_list,
				favroite_flag_list);

		gridview.setAdapter(adapter1);
	}


	// ------------------------------------------Low to High----------------------------
	protected void LowTohighcity(String data2) {

		// Same parsing as mostRecentCity, but the products are sorted by ascending price before
		// filtering. The user filter is applied after the sort, so the kept products stay in price
		// order.
		JSONArray productarray = new JSONArray();

		JSONArray sortedJsonArray = new JSONArray();

		// Holds the reply's product objects so Collections.sort can reorder them.
		List<JSONObject> jsonValues = new ArrayList<JSONObject>();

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

		address_list.clear();
		latitude_list.clear();
		longitude_list.clear();
		state_id_list.clear();
		favroite_flag_list.clear();

		try {
			JSONObject jsonObject = new JSONObject(data2);
			Log.d("low data",data2);
			String success = jsonObject.getString("success");

			if (success.equals("true")) {

				// For a category_flag other than "false" or "true", nothing is added and "0
				// Results" is not set.
				if(category_flag.equals("false")){

						productarray = jsonObject.getJSONArray("data");

						for (int i = 0; i < productarray.length(); i++) {
							jsonValues.add(productarray.getJSONObject(i));
						}

					// sort the products by price, lowest first
					Collections.sort( jsonValues, new Comparator<JSONObject>() {

						// Prices are compared as floats, not as strings. "12.5", "3" and "100"
						// sort to 3, 12.5, 100, where string order would give "100", "12.5", "3".
						private static final String KEY_NAME = "price";
						@Override
						public int compare(JSONObject a, JSONObject b) {
							String valA = new String();
							String valB = new String();

							try {
								valA = (String) a.get(KEY_NAME);
								valB = (String) b.get(KEY_NAME);
							}
							catch (JSONException e) {
							}

							// A price that does not parse as a float throws NumberFormatException
							// out of the sort. The outer catch takes it, so the lists stay empty,
							// the visibility is left unchanged, and empty adapters are bound.
							return Float.valueOf(valA).compareTo(Float.valueOf(valB));
						}
					});

					// Copies the sorted objects into a new array. The loop bound is the reply's
					// length, which equals jsonValues.size() because every element was added
					// above.
					for (int i = 0; i < productarray.length(); i++) {
						sortedJsonArray.put(jsonValues.get(i));
					}

						for (int i = 0; i < sortedJsonArray.length(); i++) {
							JSONObject productjson = (JSONObject) sortedJsonArray.get(i);
							String product_user_id = productjson.getString("user_id");


							// Own products are dropped after sorting, so the count and positions
							// cover only other users' products.
							if(!user_id.equals(product_user_id)){



								String product_id = productjson.getString("product_id");
								String product_name = productjson.getString("title");
								String product_description = productjson.getString("description");
								String product_price = productjson.getString("price");
								String product_category_id = productjson.getString("category_id");
								String location = productjson.getString("city_name");
								String date = productjson.getString("post_date");
								String user_name=productjson.getString("user_name");
								String user_image=productjson.getString("user_image");
								String user_phone=productjson.getString("user_phone");
								String free_paid=productjson.getString("free_paid");
								String  subcategory_id=productjson.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");


								JSONArray productimagearray = productjson.getJSONArray("product_image_data");
								Log.d("json arry",productimagearray.toString());
								for (int i2 = 0; i2 < productimagearray.length(); i2++) {

									JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
									String image_product_id= productimagejson.getString("product_id");
									String product_image_id= productimagejson.getString("product_image_id");
									String product_image= productimagejson.getString("image");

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

								address_list.add(address);
								latitude_list.add(latitude);
								longitude_list.add(longitude);
								state_id_list.add(state_id);
								favroite_flag_list.add(favroite_flag);
								Log.d("product_name",product_name_list.toString());


							}




						}
					// The count is taken after filtering. For example, four products of which one
					// is the user's show "3 Results".
					textresultt.setText(String.valueOf(product_id_list.size())+" Results");


				}

				else if(category_flag.equals("true")) {

					productarray = jsonObject.getJSONArray("data");

					for (int i = 0; i < productarray.length(); i++) {
						jsonValues.add(productarray.getJSONObject(i));
					}

					Collections.sort( jsonValues, new Comparator<JSONObject>() {

						private static final String KEY_NAME = "price";
						@Override
						public int compare(JSONObject a, JSONObject b) {
							String valA = new String();
							String valB = new String();

							try {
								valA = (String) a.get(KEY_NAME);
								valB = (String) b.get(KEY_NAME);
							}
							catch (JSONException e) {
							}

							return Float.valueOf(valA).compareTo(Float.valueOf(valB));
						}
					});
					for (int i = 0; i < productarray.length(); i++) {
						sortedJsonArray.put(jsonValues.get(i));
					}



					for (int i = 0; i < sortedJsonArray.length(); i++) {
						JSONObject productjson = (JSONObject) sortedJsonArray.get(i);
						String product_user_id = productjson.getString("user_id");
						String product_category_id = productjson.getString("category_id");
						String product_phone_id = productjson.getString("city_id");
						if(!user_id.equals(product_user_id) && !category_id.equals(product_category_id) && !city_id.equals(product_phone_id)) {


							String product_id = productjson.getString("product_id");
							String product_name = productjson.getString("title");
							String product_description = productjson.getString("description");
							String product_price = productjson.getString("price");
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

							JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
							Log.d("json arry", productimagearray.toString());
							for (int i2 = 0; i2 < productimagearray.length(); i2++) {

								JSONObject productimagejson = (JSONObject) productimagearray.get(i2);
								String image_product_id = productimagejson.getString("product_id");
								String product_image_id = productimagejson.getString("product_image_id");
								String product_image = productimagejson.getString("image");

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

							address_list.add(address);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							state_id_list.add(state_id);
							favroite_flag_list.add(favroite_flag);

							Log.d("product_name", product_name_list.toString());
						}

					}
					textresultt.setText(String.valueOf(product_id_list.size())+" Results");


				}
				// Only the view matching the visible menu icon is shown. The other view is not
				// hidden here.
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE){
					list.setVisibility(View.VISIBLE);
				}else if(grid_menu.getVisibility()==View.VISIBLE){
					gridview.setVisibility(View.VISIBLE);
				}
			} else {
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Rebinding both views here applies the new order. The same parallel-list rule holds:
		// product lists are indexed together, and images are tied to products by
		// image_product_id_list.
		adapter = new AllProductAdapter(MainActivity.this, product_id_list,
				product_name_list, product_description_list,
				product_price_list, product_category_id_list, product_image_list,image_product_id_list,
				product_image_id_list, date_list, location_list, free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,
				latitude_list,
				longitude_list,
				state_id_list,
				favroite_flag_list);

		list.setAdapter(adapter);
		adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
				product_name_list, product_description_list,
				product_price_list, product_category_id_list, product_image_list,image_product_id_list,
				product_image_id_list, date_list, location_list, free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,
				latitude_list,
				longitude_list,
				state_id_list,
				favroite_flag_list);

		gridview.setAdapter(adapter1);

	}

}
