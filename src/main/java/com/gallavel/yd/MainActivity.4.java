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

// Loads product lists from JSON, optionally sorted by price, and refreshes the list and grid adapters.
public class MainActivity extends Activity{

	String user_id;
	AllProductAdapter adapter;
	Grid_view_adapter adapter1;
	ListView list;
	GridView gridview;
	RelativeLayout errorrel;
	/**
	 * Each product list below holds one entry per kept product at the same index, so they must all
	 * be cleared and appended together. The three image lists are the exception: they grow by one
	 * entry per image, across all products.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	/**
	 * Links each entry of product_image_list back to its product, because image indexes do not
	 * line up with product indexes.
	 */
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> location_list= new ArrayList<String>();
	ArrayList<String> date_list= new ArrayList<String>();
	ArrayList<String> user_list= new ArrayList<String>();
	ArrayList<String> free_paid_list= new ArrayList<String>();
	ArrayList<String> subcategory_id_arr = new ArrayList<String>();
	ArrayList<String> user_name_arr = new ArrayList<String>();
	ArrayList<String> user_image_arr = new ArrayList<String>();
	ArrayList<String> user_phone_arr = new ArrayList<String>();
	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	ArrayList<String> favroite_flag_list = new ArrayList<String>();
	/**
	 * The parse methods never write this field; their local variable of the same name shadows it.
	 */
	String location;
	TextView textresultt;
	ImageView grid_menu,list_menu;
	/**
	 * Fills the lists from the response in server order. Products whose user_id equals user_id are
	 * left out, so user_id must be set before this runs. A null user_id throws on the first
	 * product and falls to the catch, so nothing is listed.
	 */
	protected void mostRecentAll(String data2) {
		JSONArray data = new JSONArray();		
		ArrayList<String>image=new ArrayList<String>();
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
		// Any missing key or malformed entry throws and ends the parse here. Products already
		// added stay, the result count and view visibility are not updated, and the adapters below
		// are still rebuilt.
		try 
		{
			Log.d("high data", data2);
			JSONObject jsonObject = new JSONObject(data2);
			String success = jsonObject.getString("success");

			if(success.equals("true")){
				JSONArray productarray = jsonObject.getJSONArray("data"); 

				for (int i = 0; i < productarray.length(); i++) {
					JSONObject json = (JSONObject) productarray.get(i);

					// All product fields are read before anything is appended, so a missing
					// product field throws before any of this product's entries are added.
					String product_user_id = json.getString("user_id");
					// skip the current user's own products
					if(!user_id.equals(product_user_id)){
					String product_id = json.getString("product_id");
					String product_name = json.getString("title");
					String product_description = json.getString("description");
					String product_category_id = json.getString("category_id");
					String location = json.getString("city_name");
					String date = json.getString("post_date");
					String product_price = json.getString("price");
					String user_name = json.getString("user_name");
					String user_image = json.getString("user_image");
					String user_phone = json.getString("user_phone");
					String free_paid = json.getString("free_paid");
					String subcategory_id = json.getString("subcategory_id");
					String address = json.getString("address");
					String latitude = json.getString("latitude");
					String longitude = json.getString("longitude");
					String state_id = json.getString("state_id");
					String favroite_flag = json.getString("favorite_flag");
					
					JSONArray productimagearray = json.getJSONArray("product_image_data");
					Log.d("json arry", productimagearray.toString());
					for (int j = 0; j < productimagearray.length(); j++) {
						JSONObject productimagejson = (JSONObject) productimagearray.get(j);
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
				// The count is taken after the user's own products are skipped, so it can be lower
				// than the length of data.
				textresultt.setText(String.valueOf(product_id_list.size())+" Results");
				errorrel.setVisibility(View.GONE);
				// Only the view whose menu icon is visible is shown. If neither icon is visible,
				// both views keep their current visibility.
				if(list_menu.getVisibility()==View.VISIBLE){
					list.setVisibility(View.VISIBLE);
				}else if(grid_menu.getVisibility()==View.VISIBLE){
					gridview.setVisibility(View.VISIBLE);
				}
			}
			else{
				// When success is not "true", both views are hidden and the adapters below are
				// built over the cleared, empty lists.
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		}catch(Exception e){
			e.printStackTrace();  		
		}   
		
		// The adapters are rebuilt on every call and receive these same list instances, so they
		// always show what was just parsed, even when it is empty.
		adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
	    list.setAdapter(adapter);
	    adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter1);
		
	}
	
	
	
	/**
	 * Works like mostRecentAll, but orders all products by price, highest first, before the user's
	 * own products are skipped.
	 */
	protected void highTolowall(String data2) {
		JSONArray sortedJsonArray = new JSONArray(); // holds sorted list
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
		try 
		{

			JSONObject jsonObject = new JSONObject(data2);
			Log.d("low data", data2);
			String success = jsonObject.getString("success");

			if(success.equals("true")){
				JSONArray productarray = jsonObject.getJSONArray("data"); 

				for(int i = 0; i < productarray.length(); i++)
				{
					jsonValues.add(productarray.getJSONObject(i));
				}
				// sort by price, highest first
				Collections.sort(jsonValues, new Comparator<JSONObject>() {
					private static final String KEY_NAME = "price";

					public int compare(JSONObject a, JSONObject b)
					{
						String valA = new String();
						String valB = new String();

						try {
							// The price must be a JSON string holding a number. A numeric JSON
							// value fails the cast with ClassCastException. A missing key leaves
							// an empty string, which Float.valueOf rejects. In either case the
							// sort throws, the outer catch runs and no product is listed.
							valA = (String) a.get(KEY_NAME);
							valB = (String) b.get(KEY_NAME);
						}
						catch (JSONException e) {
						}
						// Prices compare as numbers, not text, so "12.5" ranks above "9" here,
						// while a string compare would put "9" first. Negating is sound because
						// Float.compareTo only returns -1, 0 or 1. Collections.sort is stable, so
						// equal prices keep their server order.
						return -Float.valueOf(valA).compareTo(Float.valueOf(valB));

					}
				});

				// productarray.length() equals jsonValues.size(), because every entry was added to
				// jsonValues above.
				for (int i = 0; i < productarray.length(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}

			// Filtering after the sort keeps the price order of the products that remain.
			for (int i = 0; i < sortedJsonArray.length(); i++) {
				JSONObject json = (JSONObject) sortedJsonArray.get(i);

				String product_user_id = json.getString("user_id");
				// skip the current user's own products
				if(!user_id.equals(product_user_id)){
					String product_id = json.getString("product_id");
					String product_name = json.getString("title");
					String product_description = json.getString("description");
					String product_category_id = json.getString("category_id");
					String location = json.getString("city_name");
					String date = json.getString("post_date");
					String product_price = json.getString("price");
					String user_name = json.getString("user_name");
					String user_image = json.getString("user_image");
					String user_phone = json.getString("user_phone");
					String free_paid = json.getString("free_paid");
					String subcategory_id = json.getString("subcategory_id");
					String address = json.getString("address");
					String latitude = json.getString("latitude");
					String longitude = json.getString("longitude");
					String state_id = json.getString("state_id");
					String favroite_flag = json.getString("favorite_flag");
					
					JSONArray productimagearray = json.getJSONArray("product_image_data");
					Log.d("json arry", productimagearray.toString());
					for (int j = 0; j < productimagearray.length(); j++) {
						JSONObject productimagejson = (JSONObject) productimagearray.get(j);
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
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE){
					list.setVisibility(View.VISIBLE);
				}else if(grid_menu.getVisibility()==View.VISIBLE){
					gridview.setVisibility(View.VISIBLE);
				}
			}
			else{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		}catch(Exception e){
			e.printStackTrace();  		
		}   
		
		adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
	    list.setAdapter(adapter);
	    adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter1);
		
	}
	
	/**
	 * Works like highTolowall, but sorts by ascending price.
	 */
	protected void lowTohighall(String data2) {
		JSONArray sortedJsonArray = new JSONArray(); // holds sorted list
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
		
		try 
		{

			JSONObject jsonObject = new JSONObject(data2);
			Log.d("low data", data2);
			String success = jsonObject.getString("success");

			if(success.equals("true")){
				JSONArray productarray = jsonObject.getJSONArray("data"); 

				for(int i = 0; i < productarray.length(); i++)
				{
					jsonValues.add(productarray.getJSONObject(i));
				}
				// sort by price, lowest first
				Collections.sort(jsonValues, new Comparator<JSONObject>() {
					private static final String KEY_NAME = "price";

					public int compare(JSONObject a, JSONObject b)
					{
						String valA = new String();
						String valB = new String();

						try {
							// Same rules as the comparator in highTolowall: a non-string or
							// missing price makes the sort throw and leaves the lists empty.
							valA = (String) a.get(KEY_NAME);
							valB = (String) b.get(KEY_NAME);
						}
						catch (JSONException e) {
						}
						// Here "9" ranks before "12.5", and equal prices keep their server order.
						return Float.valueOf(valA).compareTo(Float.valueOf(valB));

					}
				});

				for (int i = 0; i < productarray.length(); i++) {
					sortedJsonArray.put(jsonValues.get(i));
				}

			for (int i = 0; i < sortedJsonArray.length(); i++) {
				JSONObject json = (JSONObject) sortedJsonArray.get(i);

				String product_user_id = json.getString("user_id");
				// skip the current user's own products
				if(!user_id.equals(product_user_id)){
					String product_id = json.getString("product_id");
					String product_name = json.getString("title");
					String product_description = json.getString("description");
					String product_category_id = json.getString("category_id");
					String location = json.getString("city_name");
					String date = json.getString("post_date");
					String product_price = json.getString("price");
					String user_name = json.getString("user_name");
					String user_image = json.getString("user_image");
					String user_phone = json.getString("user_phone");
					String free_paid = json.getString("free_paid");
					String subcategory_id = json.getString("subcategory_id");
					String address = json.getString("address");
					String latitude = json.getString("latitude");
					String longitude = json.getString("longitude");
					String state_id = json.getString("state_id");
					String favroite_flag = json.getString("favorite_flag");
					
					JSONArray productimagearray = json.getJSONArray("product_image_data");
					Log.d("json arry", productimagearray.toString());
					for (int j = 0; j < productimagearray.length(); j++) {
						JSONObject productimagejson = (JSONObject) productimagearray.get(j);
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
				errorrel.setVisibility(View.GONE);
				if(list_menu.getVisibility()==View.VISIBLE){
					list.setVisibility(View.VISIBLE);
				}else if(grid_menu.getVisibility()==View.VISIBLE){
					gridview.setVisibility(View.VISIBLE);
				}
			}
			else{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		}catch(Exception e){
			e.printStackTrace();  		
		}   
		adapter=new AllProductAdapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);  		
	    list.setAdapter(adapter);
	    adapter1 = new Grid_view_adapter(MainActivity.this,product_id_list,product_name_list,product_description_list,product_price_list,product_category_id_list,product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter1);
	
	}
}
