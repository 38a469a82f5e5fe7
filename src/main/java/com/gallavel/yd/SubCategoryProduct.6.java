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

public class SubCategoryProduct extends Activity
{
	ImageView grid_menu, list_menu;

	ListView list;
	AllProductAdapter adapter1;
	GridView gridview;
	Grid_view_adapter adapter2;

	TextView textresultt;

	String user_id, location;
	String id;

	String viewall_flag = "false", subcategory_id;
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
	RelativeLayout errorrel;
	ArrayList<String> favroite_flag_list = new ArrayList<String>();
    String data,flag1,title="";
    ArrayList<String> filter_category_id_list=new ArrayList<>();

	String most_recent_flag = "false", category_searching = "false";


	class AllIndiaCategoryTitleTask extends AsyncTask<String, String, String>
	{

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, msg,sid;
		ProgressHUD mProgressHUD;
		String stitle,sflag1;
		ArrayList<String>category_id_list;
		public AllIndiaCategoryTitleTask(ArrayList<String> filter_category_id_list)
		{
			super();
			category_id_list = filter_category_id_list;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();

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

			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);
		}

		protected String doInBackground(String... arg0)
		{
			try
			{

				List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("flag","india"));
				    params.add(new BasicNameValuePair("title",title));
				    params.add(new BasicNameValuePair("flag1","cat_title"));
				for(int i=0;i<category_id_list.size();i++)
				{
				    params.add(new BasicNameValuePair("category[]",category_id_list.get(i)));
				}

				String base_url = "http://shop-api.example/webservice/search_by_country.php";

				json = jsonParser.makeHttpRequest(base_url, "GET", params);
				data = json.toString();
                   success = json.getString("success");
				msg = json.getString("msg");
				data = json.toString();
                Log.d("data",data);
				Log.e("response",json.toString());
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			if (json != null)
			{
				try
				{
					if (success.equals("true"))
					{
						viewall_flag = "false";
						most_recent_flag = "true";
						category_searching = "true";

						JSONArray productarray = json.getJSONArray("data");
						for (int i = 0; i < productarray.length(); i++)
						{
							JSONObject productjson = (JSONObject) productarray.get(i);

							String product_user_id = productjson.getString("user_id");
							if (!user_id.equals(product_user_id))
							{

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
								String subcategory_id =productjson.getString("subcategory_id");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite_flag");

								JSONArray productimagearray = productjson.getJSONArray("product_image_data");
								Log.d("json arry", productimagearray.toString());
								for (int j = 0; j < productimagearray.length(); j++)
								{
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
						if(list_menu.getVisibility() == View.VISIBLE)
						{
							list.setVisibility(View.VISIBLE);
						}
						else if(grid_menu.getVisibility() == View.VISIBLE)
						{
							gridview.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);

			mProgressHUD.dismiss();
		}
	}


	class GetCategoryIdTask extends AsyncTask<String, String, String>
	{

		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String success, category_id, msg, title_name,web_flag2;
		ProgressHUD mProgressHUD;
		String city_id;

		 ArrayList<String> category_id_arr;
		String flag;

		public GetCategoryIdTask(String city_id,ArrayList<String> filter_category_id_list,String flag)
		{
			super();
			this.city_id = city_id;
			category_id_arr = filter_category_id_list;
			this.flag = flag;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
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

			mProgressHUD = ProgressHUD.show(SubCategoryProduct.this, "Loading...", true, true);
		}

		protected String doInBackground(String... arg0)
		{
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				if (city_id.equals(""))
				{
					city_id = id;
				}

				if (flag.equals("city_title"))
				{
					params.add(new BasicNameValuePair("flag","city_category"));
                    params.add(new BasicNameValuePair("city_id", city_id));
					for(int i=0;i< category_id_arr.size();i++)
					{
					  params.add(new BasicNameValuePair("category_id[]", category_id_arr.get(i)));
					}
				}
				else if(flag.equals("state_title")) {
					// the state id is passed in the city_id argument
					params.add(new BasicNameValuePair("flag","state_category"));
					params.add(new BasicNameValuePair("state_id", city_id));
					for(int i=0;i< category_id_arr.size();i++)
					{
						params.add(new BasicNameValuePair("category_id[]", category_id_arr.get(i)));
					}

				}
				String Url_category = "http://shop-api.example/webservice/search_product.php";
				json = jsonParser.makeHttpRequest(Url_category, "GET", params);
				data = json.toString();
				success = json.getString("success");
				msg = json.getString("msg");
				Log.d("data", data);
			} catch (Throwable e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result)
		{
			if (json != null)
			{
				try
				{
					if (success.equals("true"))
					{
						most_recent_flag = "true";
						viewall_flag = "true";
						category_searching = "true";

						JSONArray categoryarray = json.getJSONArray("data");

						for (int i = 0; i < categoryarray.length(); i++)
						{
							JSONObject categoryjson = (JSONObject) categoryarray.get(i);

							JSONArray productarray = categoryjson.getJSONArray("product_data");

							for (int j = 0; j < productarray.length(); j++)
							{
								JSONObject productjson = (JSONObject) productarray.get(j);

								String product_user_id = productjson.getString("user_id");

								if (!user_id.equals(product_user_id))
								{
									String product_category_id = productjson.getString("category_id");
									String product_id = productjson.getString("product_id");
									String product_name = productjson.getString("title");
									String product_description = productjson.getString("description");
									String product_price = productjson.getString("price");
									String location= productjson.getString("city_name");
									String date= productjson.getString("post_date");
									String user_name = productjson.getString("user_name");
									String user_image = productjson.getString("user_image");
									String user_phone = productjson.getString("user_phone");
									String free_paid = productjson.getString("free_paid");
                                    String subcategory_id = productjson.getString("subcategory_id");
                                    String address = productjson.getString("address");
									String latitude = productjson.getString("latitude");
									String longitude = productjson.getString("longitude");
									String state_id = productjson.getString("state_id");
									String favroit_flag = productjson.getString("favorite_flag");

									JSONArray productimagearray = productjson.getJSONArray("product_image_data");
									Log.d("json arry",productimagearray.toString());
									for (int k = 0; k < productimagearray.length(); k++)
									{
										JSONObject productimagejson = (JSONObject) productimagearray.get(k);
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
									favroite_flag_list.add(favroit_flag);
									Log.d("product_name", product_name_list.toString());
								}
							}
						}

						textresultt.setText(String.valueOf(product_id_list.size())+" Results");
						errorrel.setVisibility(View.GONE);
						if(list_menu.getVisibility() == View.VISIBLE)
						{
							list.setVisibility(View.VISIBLE);
						}
						else if(grid_menu.getVisibility() == View.VISIBLE)
						{
							gridview.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						textresultt.setText("");
						errorrel.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
						gridview.setVisibility(View.GONE);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				String ab = "Please try again after sometime";
				Alert_show.show_infomsg(ab, SubCategoryProduct.this);
			}

			adapter1 = new AllProductAdapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			list.setAdapter(adapter1);

			adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list, image_product_id_list,
					product_image_id_list, date_list, location_list, free_paid_list, user_list,subcategory_id_arr,
					user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
			gridview.setAdapter(adapter2);
			mProgressHUD.dismiss();
		}
	}

}
