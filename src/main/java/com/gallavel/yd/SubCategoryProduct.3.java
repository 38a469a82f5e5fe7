package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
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
 * Screen listing the products of a sub-category or of the chosen categories, with sorting by price
 * and filtering by city or category.
 */
public class SubCategoryProduct extends Activity 
{

	TextView textresultt,cityname,headertext;

	ListView list;

	


	String subcategory_id;

	/**
	 * Parallel per-product lists: index i in each of these lists describes the same product, so
	 * every add or clear must touch all of them together.
	 */
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	/**
	 * The three image lists are flattened across all products and do not line up with the product
	 * index; image_product_id_list records which product each image belongs to.
	 */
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

	String user_id;

	RelativeLayout errorrel;

	String title = "";
	String flag1;
	String location;


	AllProductAdapter adapter1;

	Grid_view_adapter adapter2;


	ArrayList<String> filter_category_id_list = new ArrayList<String>();
	ArrayList<String> filter_category_name_list = new ArrayList<String>();
	
	GridView gridview;


	Alert_show alert_show= new Alert_show();

	String city_id = "";

	/**
	 * Holds the "city_searching" extra from the filter result as text, not as a boolean.
	 */
	String city_searching = "false";




	

	

	//high to low sort

	protected void highTolowCategory(String data) 
	{
		
		JSONArray sortedJsonArray = new JSONArray();

		List<JSONObject> jsonValues = new ArrayList<JSONObject>();

		// Lists are cleared first so a re-sort replaces the shown products instead of appending to
		// them.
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
			Log.d("high data", data);	
			JSONObject jsonObject = new JSONObject(data);

			String success = jsonObject.getString("success");

			if(success.equals("true"))
			{
				JSONArray productarray = jsonObject.getJSONArray("data");

				Log.d("json arry", productarray.toString());

				for(int i = 0; i < productarray.length(); i++){
					jsonValues.add(productarray.getJSONObject(i));
				}

				//sort data array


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

						// The negation reverses the natural order so the highest price comes
						// first.
						return -Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}
				});


				for(int i = 0; i < productarray.length(); i++) 
				{
					sortedJsonArray.put(jsonValues.get(i));
				}

				for(int i = 0; i < sortedJsonArray.length(); i++) 
				{
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");

					// Products posted by the logged-in user are skipped, so user_id must already
					// be set before this runs.
					if(!user_id.equals(product_user_id))
					{
						String new_product_user_id = product_user_id;

						String product_category_id =  json.getString("category_id");

						String product_id = json.getString("product_id");

						String product_name = json.getString("title");

						String product_description = json.getString("description");

						String product_price = json.getString("price");

						String location = json.getString("city_name");

						String date = json.getString("post_date");

						String user_name = json.getString("user_name");

						String user_image = json.getString("user_image");

						String user_phone = json.getString("user_phone");

						String free_paid = json.getString("free_paid");

						String subcategory_id = json.getString("subcategory_id");

						String address = json.getString("address");

						String latitude = json.getString("latitude");

						String longitude = json.getString("longitude");

						String state_id = json.getString("state_id");

						String favroit_flag = json.getString("favorite_flag");



						JSONArray productimagearray = json.getJSONArray("product_image_data");

						Log.d("json arry", productimagearray.toString());


						// Every image of the product is appended before the product's own fields,
						// keeping image_product_id_list as the only link back to the product.
						for(int k = 0; k < productimagearray.length(); k++)
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(k);


							String image_product_id = productimagejson.getString("product_id");

							String product_image_id = productimagejson.getString("product_image_id");

							String product_image = productimagejson.getString("image");

							//add image details to the image list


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

						user_list.add(new_product_user_id);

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


				// The count is taken after the own-product filter, so it can be smaller than the
				// length of the "data" array.
				textresultt.setText(String.valueOf(product_id_list.size()) + " Results");

			}
			else
			{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		// Both adapters receive the same list instances, so the list view and the grid view always
		// show the same data.
		adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);

		list.setAdapter(adapter1);

		adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);


		gridview.setAdapter(adapter2);

	}
	
	//low to high sort

	protected void lowTohighCategory(String data) 
	{

		JSONArray sortedJsonArray = new JSONArray();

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
			Log.d("high data", data);	
			JSONObject jsonObject = new JSONObject(data);

			String success = jsonObject.getString("success");

			if(success.equals("true"))
			{
				JSONArray productarray = jsonObject.getJSONArray("data");

				Log.d("json arry", productarray.toString());

				for(int i = 0; i < productarray.length(); i++){
					jsonValues.add(productarray.getJSONObject(i));
				}

				//sort data array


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

						// No negation here, so the cheapest product comes first.
						return Float.valueOf(valA).compareTo(Float.valueOf(valB));
					}
				});


				for(int i = 0; i < productarray.length(); i++) 
				{
					sortedJsonArray.put(jsonValues.get(i));
				}

				for(int i = 0; i < sortedJsonArray.length(); i++) 
				{
					JSONObject json = (JSONObject) sortedJsonArray.get(i);

					String product_user_id = json.getString("user_id");

					if(!user_id.equals(product_user_id))
					{
						String new_product_user_id = product_user_id;

						String product_id = json.getString("product_id");

						String product_name = json.getString("title");

						String product_description = json.getString("description");

						String product_price = json.getString("price");

						String product_category_id =  json.getString("category_id");

						String location = json.getString("city_name");

						String date = json.getString("post_date");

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


						for(int j = 0; j < productimagearray.length(); j++)
						{
							JSONObject productimagejson = (JSONObject) productimagearray.get(j);


							String image_product_id = productimagejson.getString("product_id");

							String product_image_id = productimagejson.getString("product_image_id");

							String product_image = productimagejson.getString("image");

							//add image details to the image list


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

						user_list.add(new_product_user_id);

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


				textresultt.setText(String.valueOf(product_id_list.size()) + " Results");

			}
			else
			{
				textresultt.setText("");
				errorrel.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
			}

		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);

		list.setAdapter(adapter1);

		adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list, product_price_list, product_category_id_list, product_image_list, image_product_id_list, product_image_id_list, date_list, location_list , free_paid_list,user_list,subcategory_id_arr,user_name_arr,user_image_arr, user_phone_arr,  address_list,  latitude_list, longitude_list,  state_id_list ,favroite_flag_list);


		gridview.setAdapter(adapter2);

	}
	
	//filter result from category and city activity

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode==2)
		{
			


			//get user data from session

			SharedPreferences mSharedPreference=getSharedPreferences("login", Context.MODE_PRIVATE);

			// Refreshed on every result because the own-product filter in the sort methods depends
			// on it.
			user_id = mSharedPreference.getString("user_id", "");

			ArrayList<String> category_id_list = new ArrayList<String>();

			ArrayList<String> category_name_list = new ArrayList<String>();

			String flag = data.getStringExtra("sort_flag");

			String citylocation = data.getStringExtra("city_name");

			String city_result_id = data.getStringExtra("city_id");

			String check_flag = data.getStringExtra("check_flag");


			String resultflag1 =  data.getStringExtra("flag");



			// City and location are kept from the previous search unless the result carries a new
			// city id or name.
			if(!city_result_id.equals("") || !citylocation.equals(""))
			{
				city_id = city_result_id;

				location = citylocation;


			}


			// An empty "flag" extra keeps the previous search scope in flag1.
			if(!resultflag1.equals(""))
			{
				flag1 = resultflag1;
			}


			Log.d("flag1", flag1);


			// The category lists are read only for a category result. For any other check_flag
			// they stay empty.
			if(check_flag.equals("category"))
			{
				category_id_list = data.getStringArrayListExtra("category_id");

				category_name_list = data.getStringArrayListExtra("category_name");
			}

			city_searching = data.getStringExtra("city_searching");

			if(flag.equals("1"))
			{


				// Choosing categories drops any earlier title or sub-category search, so later
				// city changes search by category alone.
				if(check_flag.equals("category"))
				{
					title = "";
					subcategory_id = "";

					filter_category_id_list.clear();
					filter_category_name_list.clear();

					filter_category_id_list.addAll(category_id_list);

					filter_category_name_list.addAll(category_name_list);

					// A single "All Category" entry is shown as it is. Otherwise names are joined
					// with a trailing comma, e.g. "Cars,Bikes,".
					if(filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category"))
					{
						headertext.setText(filter_category_name_list.get(0));

					}
					else
					{
						String details = "";

						StringBuilder builder = new StringBuilder();

						for (String s : filter_category_name_list) 
						{
							details =   s ;

							builder.append(details+",");
						}

						headertext.setText(builder.toString());
					}

					



					// The "india" scope uses the all-India tasks, which take no city id.
					if(flag1.equals("india"))
					{

						if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
						{
							new AllIndiaCategoryTask(filter_category_id_list).execute();
						}
						else
						{
							String message = "Please Check Your Internet Connection";

							alert_show.show_infomsg(message,SubCategoryProduct.this);

						}
					}
					else
					{

						//call api to get data according to the category id and city id
						if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
						{
							new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
						}
						else
						{
							String message = "Please Check Your Internet Connection";

							alert_show.show_infomsg(message,SubCategoryProduct.this);

						}


					}
				}
				else if(check_flag.equals("city"))
				{
					cityname.setText("in "+ location);


					Log.d("category_list", filter_category_name_list.toString());

					// A non-empty title means a title search is active, and subcategory_id decides
					// whether it is scoped to one sub-category or to the category filter.
					if(title.length()!=0)
					{
						if(subcategory_id.length()!=0)
						{

							if(flag1.equals("india"))
							{

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaSubcategoryTask().execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}


							}
							else
							{
								//search sub category by title and city

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new SubCategoryTitleTask(city_id,flag1,subcategory_id,title).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}
						}
						else
						{


							if(flag1.equals("india"))
							{

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}
							 
							//category search title
							if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
							{
								new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
							}
							else
							{
								String message = "Please Check Your Internet Connection";

								alert_show.show_infomsg(message,SubCategoryProduct.this);

							}




						}
					}
					else
					{
						if(subcategory_id.length()!=0)
						{
							if(flag1.equals("india"))
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaSubcategoryTask().execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}

							}
							else
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new GetSubCategoryCityTask(city_id,subcategory_id,flag1).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}
						}
						else
						{
							if(flag1.equals("india"))
							{
								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllIndiaCategoryTask(filter_category_id_list).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}
							else
							{
								//get category data by city id and category id

								if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
								}
								else
								{
									String message = "Please Check Your Internet Connection";

									alert_show.show_infomsg(message,SubCategoryProduct.this);

								}
							}

						}
					}


				}



			}

			else if(flag.equals("2"))
			{
				// Flag "2" replaces the category filter with the returned selection. If the result
				// was not a category result, the filter lists end up empty.
				filter_category_id_list.clear();
				filter_category_name_list.clear();



				filter_category_id_list.addAll(category_id_list);

				filter_category_name_list.addAll(category_name_list);

				if(filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category"))
				{
					headertext.setText(filter_category_name_list.get(0));

				}
				else
				{
					String details = "";

					StringBuilder builder = new StringBuilder();

					for (String s : filter_category_name_list) 
					{
						details =   s ;

						builder.append(details+",");
					}

					headertext.setText(builder.toString());
				}

				cityname.setText("in "+ location);


				if(flag1.equals("india"))
				{



					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
					{
						new AllIndiaCategoryTask(filter_category_id_list).execute();
					}
					else
					{	
						String message = "Please Check Your Internet Connection";

						alert_show.show_infomsg(message,SubCategoryProduct.this);

					}
				}
				else
				{



					//call api to get data according to the category id and city id
					if(AppStatus.getInstance(SubCategoryProduct.this).isOnline())
					{
						new GetCategoryIdTask(city_id,filter_category_id_list,flag1).execute();
					}
					else
					{	
						String message = "Please Check Your Internet Connection";

						alert_show.show_infomsg(message,SubCategoryProduct.this);

					}


				}
			}
		}
	}

	/**
	 * Hides the soft keyboard now and asks the window to keep it hidden when it later gains focus.
	 */
	public void hideKeyBoard(){
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);                               

		//check if no view has focus:
		View v = SubCategoryProduct.this.getCurrentFocus();
		// hideSoftInputFromWindow needs the window token of a focused view, so nothing more can be
		// done when no view has focus.
		if (v == null){
			return;
		}
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Shows a blocking error dialog that cannot be dismissed with the back button.
	 */
	protected void show_errormsg(String message) {

		final AlertDialog.Builder alertDialog=new AlertDialog.Builder(SubCategoryProduct.this);

		alertDialog.setTitle("Error...");

		alertDialog.setMessage(message);

		alertDialog.setIcon(R.drawable.menu_cancel);

		alertDialog.setCancelable(false);

		final AlertDialog alert=alertDialog.create();
		alert.show();




		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {

				alert.dismiss();

			}
		});

		alertDialog.show();

	}


}
