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

/**
 * Screen state for the product listing. Each per-product list holds one entry per shown product,
 * and index i refers to the same product in all of them. The three image lists are flat, with one
 * entry per image. They line up with each other, but they are tied to a product through
 * image_product_id_list, not by index.
 */
public class MainActivity extends Activity {

	/**
	 * These ids filter out products. user_id and category_id must be set before any sort method
	 * runs: a null here throws inside the try, and the lists stay empty.
	 */
	String user_id, location, category_id;
	TextView textresultt;
	GridView gridview;
	ListView list;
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
	String city_id = "";
	/**
	 * Chooses the branch in highToLowcity. It starts empty, so nothing is parsed there until it is
	 * set to "true" or "false".
	 */
	String category_flag = "";
	ImageView list_menu;
	ImageView grid_menu;
	AllProductAdapter adapter;
	Grid_view_adapter adapter1;
	RelativeLayout errorrel;
	/**
	 * Refills the lists from a city response, sorted by price from highest to lowest, then rebinds
	 * both the list and grid adapters.
	 */
	protected void highToLowcity(String data) {
		JSONArray sortedJsonArray = new JSONArray();
		List<JSONObject> jsonValues = new ArrayList<JSONObject>();
		// Clears every list first so a new response replaces the old rows rather than adding to
		// them, even if parsing later fails.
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
			JSONObject jsonObject = new JSONObject(data);
			Log.d("low data",data);
			String success = jsonObject.getString("success");
			// getString turns a JSON boolean true into "true", so both a boolean and a string
			// success pass this check. Any other value shows the error layout.
			if (success.equals("true")) {
				// Any value other than "false" or "true" fills nothing here. The error layout is
				// still hidden and the count text is left as it was.
				if (category_flag.equals("false")) {
					JSONArray productarray = jsonObject.getJSONArray("data");
					for (int i = 0; i < productarray.length(); i++) {
						jsonValues.add(productarray.getJSONObject(i));
					}
					// Compares prices as numbers. As strings, "9" would rank above "10"; as
					// numbers, 10 ranks higher. Collections.sort is stable, so equal prices keep
					// the server's order.
					Collections.sort(jsonValues, new Comparator<JSONObject>() {
						// You can change this to any key you wish

						private static final String KEY_NAME = "price";

						@Override
						public int compare(JSONObject a, JSONObject b) {
							String valA = new String();
							String valB = new String();
							try {
								// The price must be a JSON string. A numeric value fails this
								// cast, and the sort throws before anything is added. A missing
								// key leaves valA as "", and Float.valueOf("") throws
								// NumberFormatException out of the sort. Both end in the outer
								// catch with empty lists.
								valA = (String) a.get(KEY_NAME);
								valB = (String) b.get(KEY_NAME);
							} catch (JSONException e) {
							}
							// The minus sign reverses the order, so prices "10" and "250" come out
							// as 250 then 10. Float.compareTo returns only -1, 0 or 1, so negating
							// it cannot overflow.
							return -Float.valueOf(valA).compareTo(
									Float.valueOf(valB));
						}

					});
					for (int i = 0; i < productarray.length(); i++) {
						sortedJsonArray.put(jsonValues.get(i));
					}
					for (int i = 0; i < sortedJsonArray.length(); i++) {
						JSONObject json = (JSONObject) sortedJsonArray.get(i);

						String product_user_id = json.getString("user_id");
						// Products posted by the current user are never listed.
						if (!user_id.equals(product_user_id)) {
							String product_id = json.getString("product_id");
							String product_name = json.getString("title");
							String product_description = json
									.getString("description");
							String product_price = json.getString("price");
							String product_category_id = json
									.getString("category_id");
							String location = json.getString("city_name");
							String date = json.getString("post_date");
							String user_name = json.getString("user_name");
							String user_image = json.getString("user_image");
							String user_phone = json.getString("user_phone");
							String free_paid = json.getString("free_paid");
							String subcategory_id = json
									.getString("subcategory_id");

							String address = json.getString("address");
							String latitude = json.getString("latitude");
							String longitude = json.getString("longitude");
							String state_id = json.getString("state_id");
							String favroite_flag = json
									.getString("favorite_flag");
							// Each image adds one row to each of the three flat image lists,
							// whether or not the product has zero or many images.
							JSONArray productimagearray = json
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
							// Every getString for this product has already run, so a missing field
							// throws before these appends. That ends the whole loop and keeps only
							// the products added before it.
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

					// The count is of products left after filtering, not of images.
					textresultt.setText(product_id_list.size() + " Results");

				} else if (category_flag.equals("true")) {
					// The category response uses the same flat "data" array, but each product also
					// carries city_id and uses a different image key.
					JSONArray productarray = jsonObject.getJSONArray("data");
					for (int i = 0; i < productarray.length(); i++) {
						jsonValues.add(productarray.getJSONObject(i));
					}
					Collections.sort(jsonValues, new Comparator<JSONObject>() {
						// You can change this to any key you wish

						private static final String KEY_NAME = "price";

						@Override
						public int compare(JSONObject a, JSONObject b) {
							String valA = new String();
							String valB = new String();
							try {
								valA = (String) a.get(KEY_NAME);
								valB = (String) b.get(KEY_NAME);
							} catch (JSONException e) {
							}
							return -Float.valueOf(valA).compareTo(
									Float.valueOf(valB));
						}

					});
					for (int i = 0; i < productarray.length(); i++) {
						sortedJsonArray.put(jsonValues.get(i));
					}
					for (int i = 0; i < sortedJsonArray.length(); i++) {
						JSONObject json = (JSONObject) sortedJsonArray.get(i);

						String product_user_id = json.getString("user_id");
						String product_category_id = json
								.getString("category_id");
						String product_city_id = json.getString("city_id");
						// A product is kept only when it differs from the current user,
						// category_id and city_id all at once. A match on any one of them drops
						// it.
						if (!user_id.equals(product_user_id)
								&& !category_id.equals(product_category_id)
								&& !city_id.equals(product_city_id)) {
							String product_id = json.getString("product_id");
							String product_name = json.getString("title");
							String product_description = json
									.getString("description");
							String product_price = json.getString("price");
							String location = json.getString("city_name");
							String date = json.getString("post_date");
							String user_name = json.getString("user_name");
							String user_image = json.getString("user_image");
							String user_phone = json.getString("user_phone");
							String free_paid = json.getString("free_paid");
							String subcategory_id = json
									.getString("subcategory_id");

							String address = json.getString("address");
							String latitude = json.getString("latitude");
							String longitude = json.getString("longitude");
							String state_id = json.getString("state_id");
							String favroite_flag = json
									.getString("favorite_flag");
							// This branch reads "all_product_image_data"; the other branches read
							// "product_image_data".
							JSONArray productimagearray = json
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
							address_list.add(address);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							state_id_list.add(state_id);
							favroite_flag_list.add(favroite_flag);

							Log.d("product_name", product_name_list.toString());
						}
					}

					textresultt.setText(product_id_list.size() + " Results");
				}
				// Only one of the list and the grid is made visible, chosen by which menu icon is
				// showing. If neither icon is visible, neither view is shown.
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE)
				{
					list.setVisibility(View.VISIBLE);
				}
				else if(grid_menu.getVisibility()==View.VISIBLE)
				{
					gridview.setVisibility(View.VISIBLE);
				}
			} else {
				// success was not "true", so the count is blanked and both views are hidden behind
				// the error layout.
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any JSON, cast or number error ends here. The views keep their current visibility,
			// and the lists hold whatever was added before the throw.
			e.printStackTrace();
		}

		// Both adapters are rebuilt on every path, including failure, so the screen always
		// reflects the current contents of the lists, even when they are empty.
		adapter = new AllProductAdapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		list.setAdapter(adapter);
		adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		gridview.setAdapter(adapter1);
		
	}
	/**
	 * Refills the lists from a category-grouped response, sorted by price from lowest to highest.
	 * Products from all categories are merged into one ranking.
	 */
	protected void lowTohighCategory(String data) {
		JSONArray sortedJsonArray = new JSONArray();
		JSONArray productarray = null;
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
			JSONObject jsonObject = new JSONObject(data);
			Log.d("low data",data);
			String success = jsonObject.getString("success");
			if (success.equals("true")) {

				// Each category entry must have a "product_data" array. One that lacks it throws,
				// and nothing is listed. The products of every category are flattened into one
				// list before sorting.
				JSONArray categoryarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < categoryarray.length(); i++) {
					JSONObject categoryjson = categoryarray.getJSONObject(i);
					productarray = categoryjson.getJSONArray("product_data");

					for (int j = 0; j < productarray.length(); j++) {
						jsonValues.add(productarray.getJSONObject(j));

					}
				}

				// Uses the same price rules as above. A missing or non-string price makes the sort
				// throw and leaves the lists empty.
				Collections.sort(jsonValues, new Comparator<JSONObject>() {
					// You can change this to any key you wish

					private static final String KEY_NAME = "price";

					@Override
					public int compare(JSONObject a, JSONObject b) {
						String valA = new String();
						String valB = new String();
						try {
							valA = (String) a.get(KEY_NAME);
							valB = (String) b.get(KEY_NAME);
						} catch (JSONException e) {
						}
						// Ascending order, so "250" and "10" come out as 10 then 250.
						return Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}

				});
				for (int i = 0; i < jsonValues.size(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}
				for (int i = 0; i < sortedJsonArray.length(); i++) {
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");
					// Only the current user's own products are dropped. Unlike the city flag
					// branch, category and city are not checked here.
					if (!user_id.equals(product_user_id)) {
						String product_category_id = json
								.getString("category_id");
						String product_id = json.getString("product_id");
						String product_name = json.getString("title");
						String product_description = json
								.getString("description");
						String product_price = json.getString("price");
						String location = json.getString("city_name");
						String date = json.getString("post_date");
						String user_name = json.getString("user_name");
						String user_image = json.getString("user_image");
						String user_phone = json.getString("user_phone");
						String free_paid = json.getString("free_paid");
						String subcategory_id = json
								.getString("subcategory_id");

						String address = json.getString("address");
						String latitude = json.getString("latitude");
						String longitude = json.getString("longitude");
						String state_id = json.getString("state_id");
						String favroit_flag = json.getString("favorite_flag");
						JSONArray productimagearray = json
								.getJSONArray("product_image_data");
						Log.d("json arry", productimagearray.toString());
						for (int k = 0; k < productimagearray.length(); k++) {

							JSONObject productimagejson = (JSONObject) productimagearray
									.get(k);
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
						address_list.add(address);
						latitude_list.add(latitude);
						longitude_list.add(longitude);
						state_id_list.add(state_id);
						favroite_flag_list.add(favroit_flag);

						Log.d("product_name", product_name_list.toString());
					}
				}

				textresultt.setText(product_id_list.size() + " Results");
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE)
				{
					list.setVisibility(View.VISIBLE);
				}
				else if(grid_menu.getVisibility()==View.VISIBLE)
				{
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

		adapter = new AllProductAdapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		list.setAdapter(adapter);
		adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		gridview.setAdapter(adapter1);
	}
	/**
	 * Same as lowTohighCategory, but prices run from highest to lowest.
	 */
	protected void highTolowCategory(String data) {
		JSONArray sortedJsonArray = new JSONArray();
		JSONArray productarray = null;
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
			JSONObject jsonObject = new JSONObject(data);
			Log.d("low data",data);
			String success = jsonObject.getString("success");
			if (success.equals("true")) {

				JSONArray categoryarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < categoryarray.length(); i++) {
					JSONObject categoryjson = categoryarray.getJSONObject(i);
					productarray = categoryjson.getJSONArray("product_data");

					for (int j = 0; j < productarray.length(); j++) {
						jsonValues.add(productarray.getJSONObject(j));

					}
				}

				Collections.sort(jsonValues, new Comparator<JSONObject>() {
					// You can change this to any key you wish

					private static final String KEY_NAME = "price";

					@Override
					public int compare(JSONObject a, JSONObject b) {
						String valA = new String();
						String valB = new String();
						try {
							valA = (String) a.get(KEY_NAME);
							valB = (String) b.get(KEY_NAME);
						} catch (JSONException e) {
						}
						// Negated, so prices "10" and "250" come out as 250 then 10.
						return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}

				});
				for (int i = 0; i < jsonValues.size(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}
				for (int i = 0; i < sortedJsonArray.length(); i++) {
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");
					if (!user_id.equals(product_user_id)) {
						String product_category_id = json
								.getString("category_id");
						String product_id = json.getString("product_id");
						String product_name = json.getString("title");
						String product_description = json
								.getString("description");
						String product_price = json.getString("price");
						String location = json.getString("city_name");
						String date = json.getString("post_date");
						String user_name = json.getString("user_name");
						String user_image = json.getString("user_image");
						String user_phone = json.getString("user_phone");
						String free_paid = json.getString("free_paid");
						String subcategory_id = json
								.getString("subcategory_id");

						String address = json.getString("address");
						String latitude = json.getString("latitude");
						String longitude = json.getString("longitude");
						String state_id = json.getString("state_id");
						String favroit_flag = json.getString("favorite_flag");
						JSONArray productimagearray = json
								.getJSONArray("product_image_data");
						Log.d("json arry", productimagearray.toString());
						for (int k = 0; k < productimagearray.length(); k++) {

							JSONObject productimagejson = (JSONObject) productimagearray
									.get(k);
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
						address_list.add(address);
						latitude_list.add(latitude);
						longitude_list.add(longitude);
						state_id_list.add(state_id);
						favroite_flag_list.add(favroit_flag);

						Log.d("product_name", product_name_list.toString());
					}
				}

				textresultt.setText(product_id_list.size() + " Results");
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE)
				{
					list.setVisibility(View.VISIBLE);
				}
				else if(grid_menu.getVisibility()==View.VISIBLE)
				{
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

		adapter = new AllProductAdapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		list.setAdapter(adapter);
		adapter1 = new Grid_view_adapter(MainActivity.this, product_id_list,
				product_name_list,

				product_description_list, product_price_list,
				product_category_id_list, product_image_list,
				image_product_id_list,

				product_image_id_list, date_list, location_list,
				free_paid_list, user_list, subcategory_id_arr, user_name_arr,
				user_image_arr, user_phone_arr, address_list, latitude_list,
				longitude_list, state_id_list, favroite_flag_list);
		gridview.setAdapter(adapter1);
	}

}
