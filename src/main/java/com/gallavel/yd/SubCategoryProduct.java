package com.gallavel.yd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the products of one subcategory or search, in list or grid form, with search, filter and
 * sort controls. The per-product ArrayLists are parallel: index i in each one describes the same
 * product.
 */
public class SubCategoryProduct extends Activity
{
	
	RelativeLayout backrel;
	private static final String url = "http://api.example/webservice/home.php";
	private static final String search_url = "http://api.example/webservice/search_product.php";
	private static final String sort_url = "http://api.example/webservice/sort_product.php";
	private static final String all_india_url = "http://api.example/webservice/search_by_country.php";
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
	TextView sorttext, textresultt,cityname;
	EditText searchtext;
	LinearLayout filterrel;
	String title = "";
	GridView gridview;
	Grid_view_adapter adapter2;
	AllProductAdapter adapter1;
	ArrayList<String> filter_category_id_list = new ArrayList<String>();
	ArrayList<String> filter_category_name_list = new ArrayList<String>();
	Alert_show alert_show = new Alert_show();
	String search_flag = "title";
	String category_flag = "";
	String adapter_flag = "false";
	ListView list;
	ImageView back;
	TextView headertext;
	TextView headername;
	ImageView cross;
	Spinner sortby;
	ImageView grid_menu;
	SortPopupDialog popup;
	FilterPopupDialog popup1;
	String category_check_flag,data,subcategory_id,subcategory_name,id,category_id;
	String city_id = "";
	String viewall_flag = "false";
	String most_recent_flag = "false";
	String city_searching = "false";
	String category_searching = "false";
	String location_flag = "";
	String flag1, price;
	String sort;
	ImageView list_menu;
	String price_flag;
	
	/**
	 * The order of these labels is the order the sort choices are offered in.
	 */
	String [] sort_spinner ={"Most Recent","High To Low Price","Low To High Price"};
	String user_id,location;
	RelativeLayout sortbyrelative,errorrel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before the content view, so the search field does not raise the keyboard when the
		// screen opens.
		getWindow().setSoftInputMode(
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		super.onCreate(savedInstanceState);
		SharedPreferences mSharedPreference= getSharedPreferences("login",Activity.MODE_PRIVATE);
		user_id=mSharedPreference.getString("user_id", "");
		flag1=mSharedPreference.getString("flag1", "");
		
		category_check_flag = flag1;
		location=mSharedPreference.getString("location", "");
		id=mSharedPreference.getString("city_id", "");
		// An "india" flag replaces the stored city label and selects the all-India requests below.
		if(flag1.equals("india"))
		{
			
			location = "All India";
		}
		Intent in=getIntent();
		subcategory_id=in.getStringExtra("category_id");
		subcategory_name=in.getStringExtra("category_name");
		setContentView(R.layout.sub_category_product);
		list= (ListView)findViewById(R.id.list);
		back = (ImageView)findViewById(R.id.back);
		headertext = (TextView)findViewById(R.id.headername);
		 	grid_menu=(ImageView)findViewById(R.id.grid_menu);
		 	gridview = (GridView)findViewById(R.id.gridview);
		 	list_menu=(ImageView)findViewById(R.id.list_menu);
		sortbyrelative =(RelativeLayout)findViewById(R.id.sortbyrelative);
		sorttext=(TextView)findViewById(R.id.sortitem);
		
		filterrel = (LinearLayout) findViewById(R.id.filterrel);
		textresultt = (TextView) findViewById(R.id.textresult);
		
		cityname = (TextView) findViewById(R.id.cityname);
		searchtext = (EditText)findViewById(R.id.subcategorysearchtext);
		cross = (ImageView)findViewById(R.id.cross);
		
		errorrel = (RelativeLayout)findViewById(R.id.errorrel);
		searchtext.setCursorVisible(false);
		
		// An empty name leaves both the header and the city label without text.
		if (subcategory_name.equals(""))
		{
			headertext.setText("");
		}
		else
		{
			headertext.setText(subcategory_name);
			cityname.setText("in "+location);
		}
if (flag1.equals("india"))
		{
			if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
			{
				new AllIndiaSubcategoryTask().execute();
			}
			else
			{
				String ab = "Please Check Your Internet Connection";
				alert_show.show_infomsg(ab,com.gallavel.yd.SubCategoryProduct.this);
			}
		}
		else
		{
			if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
			{
				// city_id is still empty here; the filter click is what fills it.
				new GetSubCategoryCityTask(city_id,subcategory_id,flag1).execute();
			}
			else
			{
				String ab = "Please Check Your Internet Connection";
				alert_show.show_infomsg(ab,com.gallavel.yd.SubCategoryProduct.this);
			}
		}
		searchtext.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				searchtext.setCursorVisible(true);
				
			}
		});
		searchtext.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    	
		    }

		    public void beforeTextChanged(CharSequence s, int start, 
		        int count, int after) {
		    }

		    @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {
				String str=s.toString();
				// A leading space clears the field. setText("") fires this callback again with
				// empty text, so the length-zero branch also runs.
				if(str.length() > 0 &&str.startsWith(" "))
				{
				    Log.v("","Cannot begin with space");
				    cross.setVisibility(View.GONE);
				    searchtext.setText("");
				}
				else if (str.length() == 0)
                {
				    cross.setVisibility(View.GONE);
                }
	        }
		});
		searchtext.setOnKeyListener(new OnKeyListener()
		{
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Only the ACTION_DOWN of Enter triggers a search, so one key press searches once.
		        // The event is consumed even when the field is empty.
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		                (keyCode == KeyEvent.KEYCODE_ENTER))
		        {
		        	if (searchtext.getText().toString().length() != 0)
		            {
		            	 title = searchtext.getText().toString();
		        		 headertext.setText(title);
		        		 Log.d("category_id_list", filter_category_id_list.toString());
		        		 Log.d("tittle", title);
		        		 Log.d("flag1", flag1);
		        		 Log.d("city_id", city_id);
		        		 // A non-empty subcategory_id searches within that subcategory. An empty
		        		 // one searches across the categories chosen in the filter.
		        		 if (subcategory_id.length() != 0 )
						 {
        		        	if (flag1.equals("india"))
							{
								if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new AllindiaSubcategoryTitleTask().execute();
								}
				        		else
								 {
									 String ab = "Please Check Your Internet Connection";
										alert_show.show_infomsg(ab,SubCategoryProduct.this);
								 }
							}
			        		else
			        		{ 
			        			
			        			
				         		if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
								{
									new SubCategoryTitleTask(city_id,flag1,subcategory_id,title).execute();
								}
				        		else
								 {
									 String ab = "Please Check Your Internet Connection";
										alert_show.show_infomsg(ab,SubCategoryProduct.this);
								 }
			        		}
						 }
		        		 else
		        		 {
				        		if (flag1.equals("india"))
								{
									
									if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
									{
										new AllIndiaCategoryTitleTask(filter_category_id_list).execute();
									}
									else
									 {
										 String ab = "Please Check Your Internet Connection";
											alert_show.show_infomsg(ab,SubCategoryProduct.this);
									 }
									
								}
						        else
								{
						        	
					         		if (AppStatus.getInstance(SubCategoryProduct.this).isOnline())
									{
										new CategoryTitleTask(city_id,flag1,filter_category_id_list,title).execute();
									}
									else
									 {
										 String ab = "Please Check Your Internet Connection";
											alert_show.show_infomsg(ab,SubCategoryProduct.this);
									 }
							    }
		        		 }
		        		 
		            	hideKeyBoard();
		            	
		            }

		            
		            return true;
		        }
		        return false;
		    }
		});
		cross.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				
			}
		});
		filterrel.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				searchtext.setText("");
				cross.setVisibility(View.GONE);
				// An empty city_id falls back to the city id stored at login, so the filter screen
				// always gets a city.
				if (city_id.equals(""))
				{
					city_id = id;
				}
				// hand the current city and category selection over to the filter screen
				SharedPreferences sPrefs = getSharedPreferences("check_category", Activity.MODE_PRIVATE);
				Editor sEdit = sPrefs.edit();
				
				sEdit.putString("city_name", location);
				sEdit.putString("city_id", city_id);
				// With a single "All Category" name, every id is still written but only name 0 is.
				// For example, 3 ids give category_id_list0 to category_id_list2,
				// category_name_list0, category_name_size 1 and category_id_size 3. Readers must
				// use the two sizes separately, and keys from a longer earlier list are not
				// removed.
				if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category") )
				{
					for (int i = 0; i < filter_category_id_list.size(); i++)
					{
						sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
						
					}
					sEdit.putString("category_name_list0", filter_category_name_list.get(0));
				}
				else
				{
					// Names are read at each id index, so this branch needs the name list to be at
					// least as long as the id list.
					for (int i = 0; i < filter_category_id_list.size(); i++)
					{
						sEdit.putString("category_id_list"+i, filter_category_id_list.get(i));
						sEdit.putString("category_name_list"+i, filter_category_name_list.get(i));
						
					}
				}
				
				sEdit.putInt("category_name_size", filter_category_name_list.size());
				sEdit.putInt("category_id_size", filter_category_id_list.size());
				
				// commit writes synchronously, so the values are stored before FilterActivity is
				// started and reads them.
				sEdit.commit();
				Intent location=new Intent(SubCategoryProduct.this,FilterActivity.class);
				startActivityForResult(location, 2);
				
			}
		});
		
		list_menu.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				// adapter_flag "true" marks grid mode and "false" marks list mode. The icons swap
				// so that they match the view shown.
				adapter_flag = "true";
				cross.setVisibility(View.GONE);
				list_menu.setVisibility(View.GONE);
				grid_menu.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
				
			}
		});
		
		grid_menu.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchtext.setText("");
				adapter_flag = "false";	
				cross.setVisibility(View.GONE);
				list_menu.setVisibility(View.VISIBLE);
				grid_menu.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				
			}
		});
		back.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				onBackPressed();
				return false;
			}
		});
		sortbyrelative.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
								
				popup = new SortPopupDialog(SubCategoryProduct.this);
				
				popup.setCanceledOnTouchOutside(true);
				popup.setCancelable(true);
				
				popup.show();
			
			}
		});
		
	}

	/**
	 * Rebuilds every parallel product list from a response shaped as success, then data, then
	 * product_data, then product_image_data. All lists are cleared first, so a failed or
	 * unsuccessful response leaves them empty or partly filled up to the failing item.
	 */
	protected void mostRecentAll(String string)
	{
		JSONArray jsonMainNode = new JSONArray();
		ArrayList<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		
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
	   JSONObject jsonObject;
		try
		{
			 Log.d("high data", string);
			jsonObject = new JSONObject(string);
			
			String success = jsonObject.getString("success");
			 if (success.equals("true"))
			{
				 // These flags record that the current list came from the most-recent response and
				 // not from a view-all one.
				 most_recent_flag = "true";
				 viewall_flag = "false";
			
			JSONArray categoryarray = jsonObject.getJSONArray("data");
			 for (int i = 0; i < categoryarray.length(); i++)
			{
					JSONObject categoryjson = (JSONObject)categoryarray.get(i);
					JSONArray productarray = categoryjson.getJSONArray("product_data");
					for (int j = 0; j < productarray.length(); j++)
					{
						JSONObject productjson = (JSONObject)productarray.get(j);
						String product_user_id = productjson.getString("user_id");
						// the current user's own products are left out
						if (!user_id.equals(product_user_id))
						{
							String new_product_user_id = product_user_id;
							String product_category_id = productjson.getString("category_id");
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
							String favroit_flag = productjson.getString("favorite_flag");
							
							
							
							
						// A product can have zero or many images, so the three image lists are
						// flattened and not index-aligned with the product lists. They are matched
						// back through image_product_id.
						JSONArray productimagearray = productjson.getJSONArray("product_image_data");
							Log.d("json arry", productimagearray.toString());
							for (int k = 0; k < productimagearray.length(); k++)
							{
								JSONObject productimagejson = (JSONObject)productimagearray.get(k);
								String image_product_id = productimagejson.getString("product_id");
								String product_image_id = productimagejson.getString("product_image_id");
								String product_image = productimagejson.getString("image");
								product_image_list.add(product_image);
								image_product_id_list.add(image_product_id);
								product_image_id_list.add(product_image_id);
								
							}
							// Every per-product list is appended here, after all getString calls
							// for the product have succeeded. A missing key therefore throws
							// before any of these adds, so the parallel lists stay the same
							// length.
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
									Log.d("product_name",product_name_list.toString());
							
											
						}
					}
					
				}
				
								
				// The count excludes the user's own products. For example, 5 products of which 2
				// belong to the user show "3 Results". After an exception this text is left
				// unchanged.
				textresultt.setText(String.valueOf(product_id_list.size())+" Results");
				errorrel.setVisibility(View.GONE);
				// The visible menu icon records which mode is current: list_menu is visible while
				// the list is shown. Only that view is revealed again.
				if (list_menu.getVisibility() == View.VISIBLE)
				{
					list.setVisibility(View.VISIBLE);
				}
				else if (grid_menu.getVisibility() == View.VISIBLE)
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
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
		
		// Both adapters are rebuilt even after the error branch or an exception, so they always
		// reflect whatever the lists now hold. After a failure that may be nothing.
		adapter1 = new AllProductAdapter(SubCategoryProduct.this,
				product_id_list,product_name_list,product_description_list,
				product_price_list,product_category_id_list,
				product_image_list,image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,address_list,latitude_list,longitude_list,
				state_id_list,favroite_flag_list);
		list.setAdapter(adapter1);
		
		 adapter2 = new Grid_view_adapter(SubCategoryProduct.this, product_id_list
				,
				product_name_list, product_description_list, product_price_list,product_category_id_list, product_image_list,
				image_product_id_list,product_image_id_list,date_list,location_list,free_paid_list,
				user_list,subcategory_id_arr,user_name_arr,user_image_arr,
				user_phone_arr,address_list,latitude_list,longitude_list,state_id_list,favroite_flag_list);
		gridview.setAdapter(adapter2);
		
	}
}
