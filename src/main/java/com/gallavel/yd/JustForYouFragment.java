/*
 * Shows a product list in a fragment, filled from a web service by one of three background tasks.
 * onCreateView reads saved login preferences and, when the device is online, picks a task from the
 * stored search flag. "All India" and "Choose Your Location" both call the home endpoint and
 * filter on the client; any other value calls the search endpoint. Each task clears its own group
 * of parallel string lists, fills them from the JSON reply and hands them to AllProductAdapter,
 * which builds each row and starts the chat or product page screens.
 */
package com.gallavel.yd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class JustForYouFragment extends Fragment{	

	View rootview;

	
	ListView list;

	
	ArrayList prgmName;
	/**
	 * Endpoint used by both GetAllProductTask and AllIndiaProductTask. They send the same request
	 * and differ only in how they filter the reply.
	 */
	private static final String url = "http://shop.example/webservice/home.php";
	/**
	 * Endpoint used only by SearchProductTask. Its reply nests products one level deeper than the
	 * home endpoint's.
	 */
	private static final String search_url = "http://shop.example/webservice/search_product.php";
	ImageView back;
	ImageView imageView1;
	SearchView search;

	Context context;

	AllProductAdapter adapter;

	/**
	 * Used by onCreateView and the three tasks to show information and error messages against the
	 * host activity.
	 */
	Alert_show alert_show = new Alert_show();

	/**
	 * Loaded once in onCreateView from the "login" preferences. Each missing key becomes an empty
	 * string, so later equals calls on these fields never see null.
	 */
	String searchproduct,location,city_id,user_id;
	String city_flag="";

		/**
		 * Filled only by SearchProductTask. The lists with product fields stay index-aligned, one
		 * entry per product. The three image lists (image, image-product id, image id) are aligned
		 * with each other and link to products only through matching product ids.
		 */
		ArrayList<String> search_product_id_list=new ArrayList<String>();
		ArrayList<String> search_product_name_list=new ArrayList<String>();
		ArrayList<String> search_product_price_list=new ArrayList<String>();
		ArrayList<String> search_product_description_list=new ArrayList<String>();
		ArrayList<String> search_product_image_list=new ArrayList<String>();
		ArrayList<String> search_product_category_id_list=new ArrayList<String>();
		ArrayList<String> search_product_image_id_list=new ArrayList<String>();
		ArrayList<String> search_image_product_id_list=new ArrayList<String>();
		ArrayList<String> search_location_list=new ArrayList<String>();
		ArrayList<String> search_date_list=new ArrayList<String>();
		ArrayList<String> search_product_city_name_list=new ArrayList<String>();
		ArrayList<String> search_product_free_paid_list=new ArrayList<String>();
		ArrayList<String> search_user_id=new ArrayList<String>();
		ArrayList<String> search_user_name_list=new ArrayList<String>();
		ArrayList<String> search_user_image_list=new ArrayList<String>();
		ArrayList<String> search_user_phone_list=new ArrayList<String>();
		ArrayList<String> search_latitude_list=new ArrayList<String>();
		ArrayList<String> search_longitude_list=new ArrayList<String>();
		ArrayList<String> search_address_list=new ArrayList<String>();
		ArrayList<String> search_favorite_flag_list=new ArrayList<String>();
		ArrayList<String> search_state_id_list=new ArrayList<String>();
		ArrayList<String> search_product_subcategory_id_list=new ArrayList<String>();
		

	
		ArrayList<String> new_product_id_list=new ArrayList<String>();
		ArrayList<String> new_product_name_list=new ArrayList<String>();
		ArrayList<String> new_product_price_list=new ArrayList<String>();
		ArrayList<String> new_product_description_list=new ArrayList<String>();
		ArrayList<String> new_product_image_list=new ArrayList<String>();
		ArrayList<String> new_product_category_id_list=new ArrayList<String>();
		ArrayList<String> new_product_image_id_list=new ArrayList<String>();
		ArrayList<String> new_image_product_id_list=new ArrayList<String>();
		ArrayList<String> new_user_id_list=new ArrayList<String>();
		ArrayList<String> new_product_city_name_list=new ArrayList<String>();
		ArrayList<String> new_product_free_paid_list=new ArrayList<String>();
		ArrayList<String> new_user_name_list=new ArrayList<String>();


		ArrayList<String> new_user_image_list=new ArrayList<String>();
		ArrayList<String> new_user_phone_list=new ArrayList<String>();
		ArrayList<String> new_product_subcategory_id_list=new ArrayList<String>();
		ArrayList<String> new_date_list=new ArrayList<String>();
		ArrayList<String> new_location_list=new ArrayList<String>();
		ArrayList<String> new_latitude_list=new ArrayList<String>();
		ArrayList<String> new_longitude_list=new ArrayList<String>();
		ArrayList<String> new_address_list=new ArrayList<String>();
		ArrayList<String> new_favorite_flag_list=new ArrayList<String>();
		ArrayList<String> new_state_id_list=new ArrayList<String>();

		
		/**
		 * Shared by GetAllProductTask and AllIndiaProductTask. Each task clears them in
		 * onPreExecute, so whichever ran last owns their contents. The adapter keeps these same
		 * list objects, not copies.
		 */
		ArrayList<String> product_id_list=new ArrayList<String>();
		ArrayList<String> product_name_list=new ArrayList<String>();
		ArrayList<String> product_price_list=new ArrayList<String>();
		ArrayList<String> product_description_list=new ArrayList<String>();
		ArrayList<String> product_image_list=new ArrayList<String>();
		ArrayList<String> product_category_id_list=new ArrayList<String>();
		ArrayList<String> product_image_id_list=new ArrayList<String>();
		ArrayList<String> image_product_id_list=new ArrayList<String>();
		ArrayList<String> location_list=new ArrayList<String>();
		ArrayList<String> date_list=new ArrayList<String>();
		ArrayList<String> user_id_list=new ArrayList<String>();
		ArrayList<String> user_name_list=new ArrayList<String>();
		ArrayList<String> user_image_list=new ArrayList<String>();
		ArrayList<String> user_phone_list=new ArrayList<String>();
		ArrayList<String> product_free_paid_list=new ArrayList<String>();
		ArrayList<String> latitude_list=new ArrayList<String>();
		ArrayList<String> longitude_list=new ArrayList<String>();
		ArrayList<String> address_list=new ArrayList<String>();
		ArrayList<String> favorite_flag_list=new ArrayList<String>();
		ArrayList<String> state_id_list=new ArrayList<String>();
		ArrayList<String> product_subcategory_id_list=new ArrayList<String>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

			
		// The view is built before any task runs. The ListView has no adapter until a task's
		// onPostExecute sets one, or never if the device is offline.
		rootview = inflater.inflate(R.layout.just_for_you_fragment, container, false);
		list = (ListView) rootview.findViewById(R.id.list);

		// All five values come from the same "login" preferences file. They are read once, so
		// later changes to the file are not seen until the view is created again.
		SharedPreferences mSharedPreference = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
		searchproduct = mSharedPreference.getString("Search_flag", "");
		location = mSharedPreference.getString("location", "");
		city_id = mSharedPreference.getString("city_id", "");
		user_id = mSharedPreference.getString("user_id", "");
		city_flag = mSharedPreference.getString("city_flag", "");
		
		
		
		
		// Without a connection no task starts and only the info message is shown.
		if(AppStatus.getInstance(getActivity()).isOnline()){
			
			// The choice is made by exact string match. For example, "All India" runs
			// AllIndiaProductTask, "Choose Your Location" runs the city-filtered
			// GetAllProductTask, and any other value, including an empty one, runs
			// SearchProductTask.
			if (searchproduct.equals("Choose Your Location") || searchproduct.equals("All India")) {
				
				if(searchproduct.equals("All India")){
					new AllIndiaProductTask().execute();
				}
				else{
					
					new GetAllProductTask().execute();
				}
				
			}
			

			else {
				new SearchProductTask().execute();
			}

			
		
		}
		else{
			String message = "Please Check Your Internet Connection";
			alert_show.show_infomsg(message,getActivity());
		}
		
        return rootview;
	}
	

		/**
		 * Loads every product from the home endpoint and keeps only products posted by other users
		 * in the saved city. Fields written in doInBackground are read in onPostExecute, which
		 * AsyncTask runs on the UI thread after the background step finishes.
		 */
		class GetAllProductTask extends AsyncTask<String, String, String> {

			String msg;
			String success,data;
			ProgressHUD mProgressHUD;
			JSONObject json;

			JSONParser jsonParser = new JSONParser();

			/**
			 * All twenty-one shared lists must be cleared together so the parallel indexes start
			 * from zero. Leaving any one uncleared would shift the adapter's rows against each
			 * other.
			 */
			@Override
			protected void onPreExecute() {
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
				user_id_list.clear();
				user_name_list.clear();
				user_image_list.clear();
				user_phone_list.clear();
				product_free_paid_list.clear();
				latitude_list.clear();
				longitude_list.clear();
				address_list.clear();
				state_id_list.clear();
				favorite_flag_list.clear();
				product_subcategory_id_list.clear();

				// The HUD is dismissed at the end of onPostExecute. That step is reached on every
				// path except the early return when the fragment has no activity.
				mProgressHUD = ProgressHUD.show(getActivity(), "Loading...",
						true, true);
			}

			/**
			 * Runs off the UI thread and only fetches. All parsing and list filling wait for
			 * onPostExecute, because the shared lists are also read by the UI.
			 */
			@Override
			protected String doInBackground(String... args) {

				try {

				
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					
					params.add(new BasicNameValuePair("user_id", user_id));
					// If the request yields null, the next line throws and the catch leaves json
					// null, which onPostExecute turns into the retry message. If "success" or
					// "msg" is missing, json is set but success stays null.
					json = jsonParser.makeHttpRequest(url, "GET", params);
					
					 success = json.getString("success");
	                 msg = json.getString("msg");


				} catch (Throwable t) {
					t.printStackTrace();
				}
				return null;

			}

			/**
			 * A null success makes success.equals throw inside the outer try. The exception is
			 * caught, and the adapter is still built from the cleared, empty lists.
			 */
			protected void onPostExecute(String result) {
				try {

					if (json != null) {
						if (success.equals("true")) {
							
							JSONArray productarray = json.getJSONArray("all_product_data");
							Log.d("json arry", productarray.toString());
							
							
							// Each product has its own try. A malformed entry is skipped and the
							// loop goes on with the next one.
							for (int i = 0; i < productarray.length(); i++) {
								
								try {
								JSONObject productjson = (JSONObject) productarray.get(i);
								
								String product_user_id = productjson.getString("user_id");
								String product_city_id = productjson.getString("city_id");
								
								// Plain string comparisons. For example, with user_id "7" and
								// city_id "3", an item from user "8" in city "3" is kept, while
								// items from user "7", or from user "8" in city "4", are dropped.
								if(!product_user_id.equals(user_id) && city_id.equals(product_city_id)){
									
								
								String product_id = productjson.getString("product_id");
								String product_name = productjson.getString("title");
								String product_description = productjson.getString("description");
								String product_price = productjson.getString("price");
								String product_category_id = productjson.getString("category_id");
								
								String user_name = productjson.getString("user_name");
								String user_image = productjson.getString("user_image");
								String user_phone = productjson.getString("user_phone");
								String city_name = productjson.getString("city_name");
								String free_paid = productjson.getString("free_paid");
								String date = productjson.getString("post_date");
								String address = productjson.getString("address");
								String latitude = productjson.getString("latitude");
								String longitude = productjson.getString("longitude");
								String state_id = productjson.getString("state_id");
								String favroite_flag = productjson.getString("favorite");
								String subcategory_id = productjson.getString("subcategory_id");
								
								
								
								// Every field is read before the first add. A missing key throws
								// before any list grows, so the product lists stay aligned.
								product_id_list.add(product_id);
								product_name_list.add(product_name);
								product_description_list.add(product_description);
								product_price_list.add(product_price);
								product_category_id_list.add(product_category_id);
								location_list.add(city_name );
								date_list.add(  date);
								product_free_paid_list.add(free_paid);
								user_id_list.add(product_user_id);
								user_name_list.add(user_name);
								user_image_list.add(user_image);
								user_phone_list.add(user_phone);
								address_list.add(address);
								latitude_list.add(latitude);
								longitude_list.add(longitude);
								state_id_list.add(state_id);
								favorite_flag_list.add(favroite_flag);
								product_subcategory_id_list.add(subcategory_id);
								
								Log.d("product_name", product_name_list.toString());

								// Images are appended to their own three lists and not one per
								// product. A product may add zero or several entries, and the
								// adapter later finds them by product id.
								JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
								Log.d("json arry", productimagearray.toString());
								
								for (int j = 0; j < productimagearray.length(); j++) {
									
									JSONObject productimagejson = (JSONObject) productimagearray.get(j);
									String image_product_id = productimagejson.getString("product_id");
									String product_image_id = productimagejson.getString("product_image_id");
									String product_image = productimagejson.getString("image");
								
									// The three image adds run only after all three reads succeed,
									// so the image lists stay aligned with each other. If the
									// image array itself fails, the product's fields are already
									// added but it has no images.
									product_image_list.add(product_image);
									image_product_id_list.add(image_product_id);
									product_image_id_list.add(product_image_id);
									
								}
								}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}

						}

						else {
							// error case
							String msg = this.msg;
							// Reached when the server answers with a success value other than
							// "true". The message shown is the server's "msg" text, which may be
							// null if that key was missing.
							alert_show.show_errormsg(msg,getActivity());
						}

					} else {
						// json is null only when the request or its first reads failed in
						// doInBackground.
						String errormsg = "Please try again after sometime";
						alert_show.show_errormsg(errormsg,getActivity());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The task can finish after the fragment is detached. In that case no adapter is
				// built and the method returns before dismissing the HUD.
				if (getActivity() == null) {
					return;
				}
				// The adapter receives the fragment's own lists, in the order its constructor
				// expects. Passing them in another order would mismatch fields, since all
				// parameters are string lists.
				adapter = new AllProductAdapter(getActivity(),product_id_list
						, product_name_list, product_description_list,
						product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,
						date_list,location_list,user_id_list,product_free_paid_list,user_name_list,user_image_list,user_phone_list,address_list,
						latitude_list,longitude_list,state_id_list,favorite_flag_list,product_subcategory_id_list);
				list.setAdapter(adapter);

				mProgressHUD.dismiss();

			}
		}	

	/**
	 * Binds rows from parallel lists by position. Product fields are read at the row index, and
	 * images are found by scanning the image lists for entries whose product id equals the row's
	 * product id.
	 */
	public class AllProductAdapter extends BaseAdapter {
		
		LayoutInflater inflater = null;
		Context context;
		
		ArrayList<String> product_id_arr;
		ArrayList<String> product_name_arr;
		ArrayList<String> product_price_arr;
		ArrayList<String> product_description_arr;
		ArrayList<String> product_image_arr;
		ArrayList<String> product_category_id_arr;
		ArrayList<String> product_image_id_arr;
		ArrayList<String> image_product_id_arr;
		ArrayList<String> location_arr;
		ArrayList<String> date_arr;
		ArrayList<String> user_id_arr;
		ArrayList<String> user_name_arr;
		ArrayList<String> user_image_arr;
		ArrayList<String> user_phone_arr;
		ArrayList<String> free_paid_arr;
		ArrayList<String> lati_arr;
		ArrayList<String> longi_arr;
		ArrayList<String> address_arr;
		ArrayList<String> state_id_arr;
		ArrayList<String> fav_arr;
		ArrayList<String> product_subcat_arr;
		/**
		 * One list shared by every row and click handler. It is cleared and refilled each time a
		 * row is built or a chat is opened, so it only ever holds the images of the last product
		 * looked up.
		 */
		ArrayList<String> multiple_images=new ArrayList<String>();
		

		Date newDate;

		/**
		 * Stores the given list references as they are. Later changes by a task to those lists are
		 * seen by the adapter, and getCount follows product_id_arr's size.
		 */
		public AllProductAdapter(Context con, ArrayList<String> product_id_arr,
				ArrayList<String> product_name_arr,
				ArrayList<String> product_description_arr,
				ArrayList<String> product_price_arr,
				ArrayList<String> product_category_id_arr,
				ArrayList<String> product_image_arr,
				ArrayList<String> image_product_id_arr,
				ArrayList<String> product_image_id_arr,
				ArrayList<String> date_arr,
				ArrayList<String> location_arr,
				ArrayList<String> user_id_arr,
				ArrayList<String> product_free_paid_arr,
				ArrayList<String> user_name_arr,
				ArrayList<String> user_image_arr,
				ArrayList<String> user_phone_arr,
				ArrayList<String> address_arr,
				ArrayList<String> lati_arr,
				ArrayList<String> longi_arr,
				ArrayList<String> state_id_arr,
				ArrayList<String> fav_arr,
				ArrayList<String> product_subcat_arr) {
			
			context = con;
			this.product_id_arr = product_id_arr;
			this.product_name_arr = product_name_arr;
			this.product_description_arr = product_description_arr;
			this.product_price_arr = product_price_arr;
			this.product_category_id_arr = product_category_id_arr;
			this.product_image_arr = product_image_arr;
			this.image_product_id_arr = image_product_id_arr;
			this.product_image_id_arr = product_image_id_arr;
			this.date_arr=date_arr;
			this.location_arr=location_arr;
			this.user_id_arr=user_id_arr;
			this.free_paid_arr = product_free_paid_arr;
			this.user_name_arr = user_name_arr;
			this.user_image_arr = user_image_arr;
			this.user_phone_arr = user_phone_arr;
			this.address_arr = address_arr;
			this.lati_arr = lati_arr;
			this.longi_arr = longi_arr;
			this.state_id_arr = state_id_arr;
			this.fav_arr = fav_arr;
			this.product_subcat_arr = product_subcat_arr;
			
		}

		/**
		 * The row count comes from the product id list alone. The other product lists must be at
		 * least as long, or getView throws for the missing index.
		 */
		@Override
		public int getCount() {
			return product_id_arr.size();
		}

		/**
		 * Returns the position as an Integer rather than a product record. Callers that need
		 * product data must index the lists themselves.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call and ignores convertView. Each row therefore gets its
		 * own views and listeners bound to its position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder = new ViewHolder();

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root layout parameters of list_item are not
			// applied from the ListView.
			View rowView = inflater.inflate(R.layout.list_item, null);

			holder.itemname = (TextView) rowView.findViewById(R.id.itemname);
			holder.itemimage = (ImageView) rowView.findViewById(R.id.item_img);
			holder.item_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);
			holder.itemlocation = (TextView) rowView
					.findViewById(R.id.itemlocation);
			holder.itemprice = (TextView) rowView.findViewById(R.id.itemprice);
			holder.itemrelative = (RelativeLayout) rowView
					.findViewById(R.id.relativeitems);
			holder.chat = (TextView) rowView
					.findViewById(R.id.textchat);
			holder.mainrel = (RelativeLayout) rowView.findViewById(R.id.mainrel);

			holder.itemname.setText(product_name_arr.get(position));

			// Built on each call with the default locale. The output pattern gives the day of the
			// month without padding and the short month name.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");

			// A date that does not match yyyy-MM-dd makes newDate null, and the raw text is shown
			// instead.
			try {
				newDate = inputFormat.parse(date_arr.get(position));
			} catch (ParseException e) {
				e.printStackTrace();
				newDate = null;
			}
			String changedate = newDate != null ? outputFormat.format(newDate) : date_arr.get(position);

			holder.itemlocation.setText(changedate+" in "+location_arr.get(position));

			// Only the exact value "paid" shows a price, prefixed "Rs ". Any other value, such as
			// "free", is shown as the label itself.
			if (free_paid_arr.get(position).equals("paid")) {
				holder.itemprice.setText("Rs " + product_price_arr.get(position));
			} else {
				holder.itemprice.setText(free_paid_arr.get(position));
			}
			
			// image code
			
			
			multiple_images.clear();

			// Linear scan over all images for each row. For example, with product ids [10, 11] and
			// image product ids [10, 10, 11], row 0 collects two images and row 1 collects one.
			for (int i = 0; i < image_product_id_arr.size(); i++) {

				if (image_product_id_arr.get(i).equals(
						product_id_arr.get(position))) {

					multiple_images.add(product_image_arr.get(i));

					Log.d("single images", product_image_arr.get(i));

				}

			}
			
			Log.d("multipleimages", multiple_images.toString());
			
			// When no image matched, get(0) throws IndexOutOfBoundsException. The catch then
			// leaves the image view as the layout inflated it, with no placeholder set.
			try {

				
           // Only the first matching image is loaded. It is scaled to 200 by 200 and shows
           // bg_image while loading.
           if (multiple_images.get(0) != null) {

					Picasso.with(getActivity()).load(multiple_images.get(0))
							.resize(200, 200)
							.placeholder(R.drawable.bg_image)
							.into(holder.itemimage);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// The position is stored as the tag and read back in the listener. This gives the
			// click the index of the row it was built for.
			holder.chat.setTag(position);
			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Hides a list held in a static field of HomeFragment before the chat screen
					// starts.
					HomeFragment.list1.setVisibility(View.GONE);
					
					int pos = Integer.parseInt(view.getTag().toString());

					// storing user image and name
					SharedPreferences pref = getActivity()
							.getSharedPreferences("profile", Context.MODE_PRIVATE);

					// The seller's image and name are saved to the "profile" preferences with a
					// synchronous commit. They are written before the activity starts, so the chat
					// screen can read them from that file.
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("image", user_image_arr.get(pos));
					editor.putString("user_name", user_name_arr.get(pos));
					editor.commit();
					
					// The images are collected again because the shared list may hold images from
					// whichever row was built last.
					multiple_images.clear();

					for (int i = 0; i < image_product_id_arr.size(); i++) {

						if (image_product_id_arr.get(i).equals(
								product_id_arr.get(pos))) {
							Log.d("images", product_image_arr.get(i));
							multiple_images.add(product_image_arr.get(i));

						}

					}

					// The chat screen receives single values for the clicked row. "from_user_id"
					// carries the product owner's id, not the current user's.
					Intent in = new Intent(context, MyChatActivity.class);

					in.putExtra("from_user_id", user_id_arr.get(pos));
					in.putExtra("product_id", product_id_arr.get(pos));
					in.putExtra("product_name", product_name_arr.get(pos));
					in.putExtra("user_phone", user_phone_arr.get(pos));
					// Checks for "free", while the row display checks for "paid". For example, a
					// value of "negotiable" shows its label in the list but sends the numeric
					// price here.
					if (free_paid_arr.get(pos).equals("free")) {

						in.putExtra("product_price",
								free_paid_arr.get(pos));
					} else {
						in.putExtra("product_price",
								product_price_arr.get(pos));
					}
					
					// The image extra is added only when a match exists, so the chat screen can
					// receive no product_image at all.
					if (!multiple_images.isEmpty()) {
						in.putExtra("product_image", multiple_images.get(0));
					}
					
					context.startActivity(in);

				}
			});
			
			holder.mainrel.setTag(position);
			holder.mainrel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					int pos = Integer.parseInt(view.getTag().toString());

					// The whole parallel lists are passed together with the clicked position, not
					// just the one product. Each key name here must match what ProductPageActivity
					// reads.
					Intent in = new Intent(getActivity(),ProductPageActivity.class);

					in.putStringArrayListExtra("product_id", product_id_arr);
					in.putStringArrayListExtra("product_name", product_name_arr);
					in.putStringArrayListExtra("product_price", product_price_arr);
					in.putStringArrayListExtra("product_description", product_description_arr);
					in.putStringArrayListExtra("product_image", product_image_arr);
					in.putStringArrayListExtra("product_category_id", product_category_id_arr);
					in.putStringArrayListExtra("product_image_id", product_image_id_arr);
					in.putStringArrayListExtra("product_user_id", user_id_arr);
					in.putStringArrayListExtra("product_location", location_arr);
					in.putStringArrayListExtra("product_free_paid", free_paid_arr );
					in.putStringArrayListExtra("user_name", user_name_arr );
					in.putStringArrayListExtra("user_image", user_image_arr );
					in.putStringArrayListExtra("user_phone", user_phone_arr);
					in.putStringArrayListExtra("product_subcategory_id", product_subcat_arr);
					in.putStringArrayListExtra("date", date_arr);
					in.putStringArrayListExtra("latitude", lati_arr);
					in.putStringArrayListExtra("longitude", longi_arr);
					in.putStringArrayListExtra("address", address_arr);
					in.putStringArrayListExtra("favroite_flag", fav_arr);
					in.putStringArrayListExtra("state_id", state_id_arr);
					// The image-product id list is passed as well, so the receiving screen can
					// match images to products the same way getView does.
					in.putStringArrayListExtra("image_product_id", image_product_id_arr);
					in.putExtra("position", pos);
					
					context.startActivity(in);

				}
			});
			return rowView;



		}

		/**
		 * Holds view references for one row only. It is never attached to the row, so nothing is
		 * reused between calls.
		 */
		public class ViewHolder {
			ImageView  item_place_image;
			TextView itemname,itemlocation,itemprice,chat;
			ImageView itemimage;
			RelativeLayout itemrelative,mainrel;
		}

	}
	
	/**
	 * Same request as GetAllProductTask. The only difference is filtering: products from other
	 * users are kept regardless of city.
	 */
	class AllIndiaProductTask extends AsyncTask<String, String, String> {

		String msg;
		String success,data;
		ProgressHUD mProgressHUD;
		JSONObject json;

		JSONParser jsonParser = new JSONParser();

		@Override
		protected void onPreExecute() {
			// Clears the same shared lists as GetAllProductTask. If both tasks could run at once,
			// they would interleave their data in these lists.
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
			user_id_list.clear();
			user_name_list.clear();
			user_image_list.clear();
			user_phone_list.clear();
			product_free_paid_list.clear();
			latitude_list.clear();
			longitude_list.clear();
			address_list.clear();
			state_id_list.clear();
			favorite_flag_list.clear();
			product_subcategory_id_list.clear();

			mProgressHUD = ProgressHUD.show(getActivity(), "Loading...",
					true, true);
		}

		@Override
		protected String doInBackground(String... args) {

			try {

			
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				
				params.add(new BasicNameValuePair("user_id", user_id));
				
				// Uses the same endpoint and user_id parameter as GetAllProductTask.
				json = jsonParser.makeHttpRequest(url, "GET", params);
				
				 success = json.getString("success");
                 msg = json.getString("msg");


			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;

		}

		protected void onPostExecute(String result) {
			try {

				// Same failure handling as GetAllProductTask: a null json shows the retry message,
				// and a null success throws into the outer catch.
				if (json != null) {
					if (success.equals("true")) {
						
						JSONArray productarray = json.getJSONArray("all_product_data");
						Log.d("json arry", productarray.toString());
						
						
						// There is no try around each item here. A malformed product ends the
						// whole loop through the outer catch, keeping the items already added and
						// skipping the rest.
						for (int i = 0; i < productarray.length(); i++) {
							
							JSONObject productjson = (JSONObject) productarray.get(i);
							
							String product_user_id = productjson.getString("user_id");
							
							
							// This check excludes the current user's own products. City is not
							// used for filtering.
							if(!product_user_id.equals(user_id)){
								
							
							productjson.getString("city_id");
							String product_id = productjson.getString("product_id");
							String product_name = productjson.getString("title");
							String product_description = productjson.getString("description");
							String product_price = productjson.getString("price");
							String product_category_id = productjson.getString("category_id");
							
							String user_name = productjson.getString("user_name");
							String user_image = productjson.getString("user_image");
							String user_phone = productjson.getString("user_phone");
							String city_name = productjson.getString("city_name");
							String free_paid = productjson.getString("free_paid");
							String date = productjson.getString("post_date");
							String address = productjson.getString("address");
							String latitude = productjson.getString("latitude");
							String longitude = productjson.getString("longitude");
							String state_id = productjson.getString("state_id");
							String favroite_flag = productjson.getString("favorite");
							String subcategory_id = productjson.getString("subcategory_id");
							
							
							
							// Every field is read before these adds, so a missing key stops the
							// loop without leaving the product lists at different lengths.
							product_id_list.add(product_id);
							product_name_list.add(product_name);
							product_description_list.add(product_description);
							product_price_list.add(product_price);
							product_category_id_list.add(product_category_id);
							location_list.add(city_name );
							date_list.add(  date);
							product_free_paid_list.add(free_paid);
							user_id_list.add(product_user_id);
							user_name_list.add(user_name);
							user_image_list.add(user_image);
							user_phone_list.add(user_phone);
							address_list.add(address);
							latitude_list.add(latitude);
							longitude_list.add(longitude);
							state_id_list.add(state_id);
							favorite_flag_list.add(favroite_flag);
							product_subcategory_id_list.add(subcategory_id);
							
							Log.d("product_name", product_name_list.toString());

							JSONArray productimagearray = productjson.getJSONArray("all_product_image_data");
							Log.d("json arry", productimagearray.toString());
							
							// The image entries for a product go to the shared image lists, which
							// the adapter matches by product id.
							for (int j = 0; j < productimagearray.length(); j++) {
								
								JSONObject productimagejson = (JSONObject) productimagearray.get(j);
								String image_product_id = productimagejson.getString("product_id");
								String product_image_id = productimagejson.getString("product_image_id");
								String product_image = productimagejson.getString("image");
							
								product_image_list.add(product_image);
								image_product_id_list.add(image_product_id);
								product_image_id_list.add(product_image_id);
								
							}
						}
						}

					}

					else {
						// error case
						String msg = this.msg;
						alert_show.show_errormsg(msg,getActivity());
					}

				} else {
					String errormsg = "Please try again after sometime";
					alert_show.show_errormsg(errormsg,getActivity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Unlike GetAllProductTask, there is no check for a detached fragment before the
			// adapter is built with getActivity().
			adapter = new AllProductAdapter(getActivity(),product_id_list
					, product_name_list, product_description_list,
					product_price_list, product_category_id_list, product_image_list,image_product_id_list,product_image_id_list,
					date_list,location_list,user_id_list,product_free_paid_list,user_name_list,user_image_list,user_phone_list,address_list,
					latitude_list,longitude_list,state_id_list,favorite_flag_list,product_subcategory_id_list);
			list.setAdapter(adapter);

			mProgressHUD.dismiss();

		}
	}
	

	/**
	 * Runs the search endpoint with the saved city values and shows the matching products from
	 * other users. It fills the separate search_* lists, so the home lists are left untouched.
	 */
	class SearchProductTask extends AsyncTask<String, String, String> {

		String msg;
		String success,data;
		ProgressHUD mProgressHUD;
		JSONObject json;

		JSONParser jsonParser = new JSONParser();



		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Here the HUD is shown before the lists are cleared. Both steps run on the UI thread
			// before the background fetch starts.
			mProgressHUD = ProgressHUD.show(getActivity(), "Loading...",
					true, true);

	
		        // All twenty-one search lists are cleared together, keeping the product lists and
		        // the image lists each index-aligned.
		        search_product_image_list.clear();
				search_image_product_id_list.clear();
				search_product_image_id_list.clear();
				search_product_id_list.clear();
				search_product_name_list.clear();
				search_product_description_list.clear();
				search_product_price_list.clear();
				search_product_category_id_list.clear();
				search_location_list.clear();
				search_date_list.clear();
				search_product_free_paid_list.clear();
				search_user_id.clear();
				search_user_name_list.clear();
				search_user_image_list.clear();
				search_user_phone_list.clear();
				search_latitude_list.clear();
				search_longitude_list.clear();
				search_address_list.clear();
				
				search_state_id_list.clear();
				search_favorite_flag_list.clear();
				search_product_subcategory_id_list.clear();
		}

		@Override
		protected String doInBackground(String... args) {

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
			
				// The saved city id is sent under the "title" parameter and city_flag under
				// "flag".
				params.add(new BasicNameValuePair("title",   city_id));
				params.add(new BasicNameValuePair("flag",    city_flag));
				
				// A null reply makes the next read throw, and the catch leaves json null.
				json = jsonParser.makeHttpRequest(search_url, "GET", params);
				
				 success = json.getString("success");
                 msg = json.getString("msg");
                 
                 Log.d("whole json", json.toString());
                 


			} catch (Throwable t) {
				t.printStackTrace();
			}
			return null;

		}

		protected void onPostExecute(String result) {
			try {

				if (json != null) {
					if (success.equals("true")) {
						
						// The reply is two levels deep: each entry of "data" holds its own
						// "product_data" array, and all of them go into one flat list.
						JSONArray mainarray = json.getJSONArray("data");
						Log.d("json arry", mainarray.toString());
						
						for(int i=0;i<mainarray.length();i++){
							
							JSONObject mainjson = (JSONObject) mainarray.get(i);
							
							JSONArray productarray = mainjson.getJSONArray("product_data");
							
							Log.d("productarray", productarray.toString());
							
							  for (int k = 0; k < productarray.length(); k++) {  //product loop parent array
									
									JSONObject productjson = (JSONObject) productarray.get(k);
									
									String product_user_id = productjson
											.getString("user_id");
									
					                 	// Only other users' products are kept, with no city check
					                 	// on the client.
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
									String address = productjson
											.getString("address");
									String latitude = productjson
											.getString("latitude");
									String longitude = productjson
											.getString("longitude");
									String state_id = productjson
											.getString("state_id");
									// This endpoint names the favourite field "favorite_flag",
									// while the home endpoint uses "favorite".
									String favroite_flag = productjson
											.getString("favorite_flag");
									String subcategory_id = productjson
											.getString("subcategory_id");

									
									
									search_product_id_list.add(product_id);
									search_product_name_list.add(product_name);
									search_product_description_list
											.add(product_description);
									search_product_price_list
											.add(product_price);
									search_product_category_id_list
											.add(product_category_id);
									search_location_list.add(location);
									search_date_list.add(date);
									search_product_free_paid_list
											.add(free_paid);
									search_user_id.add(product_user_id);
									search_user_name_list.add(user_name);
									search_user_image_list.add(user_image);
									search_user_phone_list.add(user_phone);
									search_product_subcategory_id_list
											.add(subcategory_id);
									search_address_list.add(address);
									search_latitude_list.add(latitude);
									search_longitude_list.add(longitude);
									search_favorite_flag_list
											.add(favroite_flag);
									search_state_id_list.add(state_id);

									// Images sit under "product_image_data" here, not
									// "all_product_image_data" as in the home reply.
									JSONArray productimagearray = productjson
											.getJSONArray("product_image_data");
									Log.d("json arry",
											productimagearray.toString());

								// A failure here or anywhere in the nested loops ends all parsing
								// through the outer catch. The lists keep what was added so far.
								for (int l = 0; l < productimagearray.length(); l++) {
											JSONObject productimagejson = (JSONObject) productimagearray
													.get(l);
											String image_product_id = productimagejson
													.getString("product_id");
											String product_image_id = productimagejson
													.getString("product_image_id");
											String product_image = productimagejson
													.getString("image");

											search_product_image_list
													.add(product_image);
											search_image_product_id_list
													.add(image_product_id);
											search_product_image_id_list
													.add(product_image_id);

										}
										
								}

								}
								
						}

					}

					else {
						// error case
						String msg = this.msg;
						alert_show.show_errormsg(msg,getActivity());

					}

				} else {
					String errormsg = "Please try again after sometime";
					alert_show.show_errormsg(errormsg,getActivity());

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The search lists are passed in the same parameter order as the home lists, so the
			// same row layout and click handling apply.
			adapter = new AllProductAdapter(getActivity(),search_product_id_list,
					search_product_name_list, search_product_description_list,
					search_product_price_list, search_product_category_id_list, search_product_image_list, search_image_product_id_list
					, search_product_image_id_list,search_date_list,search_location_list,search_user_id,search_product_free_paid_list,search_user_name_list
					,search_user_image_list, search_user_phone_list, search_address_list
					, search_latitude_list, search_longitude_list, search_state_id_list, search_favorite_flag_list, search_product_subcategory_id_list);
			list.setAdapter(adapter);

			mProgressHUD.dismiss();

		}
	}
	
	
	

	/**
	 * Builds a non-cancelable error dialog with a title, the given message and an icon.
	 */
	protected void show_errormsg(String errmsg) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Error...");
		builder.setMessage(errmsg);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);
		// This dialog is created and shown before the OK button is set on the builder, so it has
		// no button.
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// The OK listener dismisses the first dialog, the one created above, not the one it
		// appears on.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		// builder.show creates and shows a second dialog that carries the OK button, so two
		// dialogs end up on screen.
		builder.show();
		
	}
}
