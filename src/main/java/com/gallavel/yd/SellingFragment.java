/*
 * Shows the signed-in user's own product listings and lets them edit or delete each one. On view
 * creation it reads the user id from the "login" preferences and, when online, runs
 * GetAllProductTask. That task fetches the listings as JSON, flattens them into parallel string
 * lists held by the fragment, and hands those lists to AllProductAdapter. Each row has an edit
 * action that packs the row's fields into an Intent for Update_product, and a delete action that
 * runs del_data after a confirmation. A successful delete replaces this fragment with a fresh
 * instance, which repeats the fetch and rebuilds the list.
 */
package com.gallavel.yd;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellingFragment extends Fragment {


	View rootview;
	ListView list;
	RelativeLayout errorrel;
	/**
	 * Read from the "login" preferences in onCreateView, falling back to an empty string when
	 * nothing is stored, and sent as the request's user_id parameter.
	 */
	String user_id;
	AllProductAdapter adapter;
	
	/**
	 * Parallel per-product lists: index i in each holds one field of the i-th product in server
	 * order, so they must always be appended and cleared together.
	 */
	ArrayList<String> product_id_list= new ArrayList<String>();
	ArrayList<String> product_name_list= new ArrayList<String>();
	ArrayList<String> product_price_list= new ArrayList<String>();
	ArrayList<String> product_description_list= new ArrayList<String>();
	/**
	 * This list, product_image_id_list and image_product_id_list are indexed by image instead, one
	 * entry per image of every product; image_product_id_list names the owning product, so owners
	 * [7, 7, 9] mean the first two images belong to product 7.
	 */
	ArrayList<String> product_image_list= new ArrayList<String>();
	ArrayList<String> product_category_id_list= new ArrayList<String>();
	ArrayList<String> product_image_id_list= new ArrayList<String>();
	ArrayList<String> image_product_id_list= new ArrayList<String>();
	ArrayList<String> location_list= new ArrayList<String>();
	ArrayList<String> date_list= new ArrayList<String>();
	ArrayList<String> user_id_list= new ArrayList<String>();
	ArrayList<String> product_free_paid_list= new ArrayList<String>();
	ArrayList<String> latitude_list= new ArrayList<String>();
	ArrayList<String> longitude_list= new ArrayList<String>();
	ArrayList<String> address_list= new ArrayList<String>();
	ArrayList<String> state_id_list= new ArrayList<String>();
	ArrayList<String> state_name_list= new ArrayList<String>();
	ArrayList<String> negotiable_list= new ArrayList<String>();
	ArrayList<String> city_id_list= new ArrayList<String>();
	ArrayList<String> subcategory_id_list = new ArrayList<String>();
	ArrayList<String> subcategory_name_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	/**
	 * One entry per product, and each entry holds the whole "data" array as a string rather than
	 * that product's part of it.
	 */
	ArrayList<String> savejson_arr= new ArrayList<String>();
	
	  /**
	   * Queried with the user id; the response is read for success, msg and a data array of
	   * products.
	   */
	  private static final String get_post_url = "http://marketplace.example/webservice/get_my_post.php";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview=inflater.inflate(R.layout.selling_list, container,false);
		list=(ListView) rootview.findViewById(R.id.list);
		errorrel=(RelativeLayout) rootview.findViewById(R.id.errorrel);
		// Preferences are read each time the view is created, so a changed user id takes effect on
		// the next creation.
		SharedPreferences shared = getActivity().getSharedPreferences("login", getActivity().MODE_PRIVATE);
		user_id = (shared.getString("user_id", ""));
		// When offline no task runs, so the list stays empty and only the alert appears.
		if(AppStatus.getInstance(getActivity()).isOnline()){
			new GetAllProductTask().execute();
		}else{
			String error_msg = "Please Check Your Internet Connection";
			Alert_show.show_errormsg(error_msg, getActivity());
		}
		
		return rootview;
	}
	
	
	/**
	 * The dialog is not cancelable, so the back key and taps outside it do not close it.
	 */
	protected void show_errormsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Error...");
		builder.setMessage(msg);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);
		final AlertDialog alertDialog = builder.create();

		alertDialog.show();

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alertDialog.dismiss();
					};
				});

		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Loads the listings: onPreExecute empties every list and shows a progress HUD, doInBackground
	 * makes the HTTP call off the UI thread, and onPostExecute parses the stored JSON and binds
	 * the adapter back on the UI thread.
	 */
	class GetAllProductTask extends AsyncTask<String, String, String>{

		ProgressHUD mProgressHUD;
		String success, msg, data;
		JSONParser jsonParser=new JSONParser();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing first stops the lists from collecting duplicates when the task runs again;
			// the adapter holds these same list objects, so its old rows are emptied as well.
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
			product_free_paid_list.clear();
			savejson_arr.clear();
			latitude_list.clear();
			longitude_list.clear();
			address_list.clear();
			state_id_list.clear();
			state_name_list.clear();
			negotiable_list.clear();
			city_id_list.clear();
			subcategory_id_list.clear();
			subcategory_name_list.clear();
			category_name_list.clear();
			
			
			mProgressHUD = ProgressHUD.show(getActivity(),"Loading...", true, true);
			
		}
		/**
		 * Written in doInBackground and read in onPostExecute; it stays null if the request throws
		 * or returns nothing.
		 */
		JSONObject json;
		@Override
		protected String doInBackground(String... args) {
			try{
		
				List<NameValuePair> params= new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", user_id));
			
				// If this returns null, the next getString throws, the Throwable is caught and
				// json stays null, which onPostExecute reports with a retry alert.
				json=jsonParser.makeHttpRequest(get_post_url, "GET", params);
				
				success=json.getString("success");
				msg=json.getString("msg");
			
			}
			catch(Throwable t) {
				t.printStackTrace();
				}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			
			try{
				if(json!=null){
				// Any value other than the exact string "true" counts as failure and shows
				// errorrel in place of the list.
				if(success.equals("true")){
					
					JSONArray productarray=json.getJSONArray("data");
					String arr_str = json.getJSONArray("data").toString();
					Log.d("json arry", productarray.toString());
					// Product fields are appended only after every field, the date and the image
					// array have been read, so an exception partway through a product ends the
					// loop without leaving the product lists of unequal length; rows parsed before
					// it are still shown.
					for (int i = 0; i < productarray.length(); i++) {
						JSONObject productjson = (JSONObject) productarray.get(i);
						
						// Every key is read with getString, so a missing key throws JSONException
						// and stops the loop at this product.
						String product_id=productjson.getString("product_id");
						String product_name=productjson.getString("title");
						String product_description=productjson.getString("description");
						String product_price=productjson.getString("price");
						String product_category_id=productjson.getString("category_id");
						String location=productjson.getString("city_name");
						String date=productjson.getString("post_date");
						String free_paid=productjson.getString("free_paid");
						String state_id=productjson.getString("state_id");
						String state_name=productjson.getString("state_name");
						String address=productjson.getString("address");
						String latitude=productjson.getString("latitude");
						String longitude=productjson.getString("longitude");
						String negotiable=productjson.getString("negotiable");
						String city_id=productjson.getString("city_id");
						String subcategory_id=productjson.getString("subcategory_id");
						String subcategory_name=productjson.getString("subcategory");
						String category_name=productjson.getString("category_name");
						
						// post_date must match yyyy-MM-dd; it is reformatted as the day number and
						// the short month name in the default locale, with no year, and a value
						// that fails to parse throws ParseException and ends the loop.
						SimpleDateFormat inputFormat = new SimpleDateFormat( "yyyy-MM-dd");
						SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM"); 
						Date newDate = inputFormat.parse(date);
						String changedate = outputFormat.format(newDate);
						
						JSONArray productimagearray=productjson.getJSONArray("product_image_data");
						
						Log.d("json arry", productimagearray.toString());
						// Each image is tagged with the product_id inside the image object itself,
						// not with the outer product's id.
						for (int j = 0; j < productimagearray.length(); j++) {
							
							JSONObject productimagejson = (JSONObject) productimagearray.get(j);
							String image_product_id =productimagejson.getString("product_id");
							String product_image_id =productimagejson.getString("product_image_id");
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
						date_list.add(changedate);
						product_free_paid_list.add(free_paid);
						// Every product gets the same full array string, so all entries of
						// savejson_arr are identical.
						savejson_arr.add(arr_str);
						latitude_list.add(latitude);
						longitude_list.add(longitude);
						address_list.add(address);
						state_id_list.add(state_id);
						state_name_list.add(state_name);
						negotiable_list.add(negotiable);
						city_id_list.add(city_id);
						subcategory_id_list.add(subcategory_id);
						subcategory_name_list.add(subcategory_name);
						category_name_list.add(category_name);
						Log.d("product_name", product_name_list.toString());
					
					}
				}
				else{
					list.setVisibility(View.GONE);
					errorrel.setVisibility(View.VISIBLE);
				}
				}
				else
				{
					Alert_show.show_errormsg("Please try again after sometime", getActivity());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Once the fragment is detached there is no Activity to build the adapter with, so
			// binding stops here.
			if (getActivity() == null) {
				return;
			}
			// The adapter receives references to these lists, not copies, so later changes to them
			// show up in it.
			adapter = new AllProductAdapter(getActivity(), product_id_list, product_name_list,
			product_description_list, product_price_list, product_category_id_list,
			product_image_list, image_product_id_list,product_image_id_list,
			date_list, location_list, product_free_paid_list, savejson_arr,latitude_list,
			longitude_list,address_list,state_id_list,state_name_list,negotiable_list,
			city_id_list,subcategory_id_list,subcategory_name_list,category_name_list);
			list.setAdapter(adapter);
			mProgressHUD.dismiss();
		}
		
	
	}
	
	/**
	 * Renders one row per product from the parallel lists and wires each row's edit and delete
	 * controls.
	 */
	public class AllProductAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater = null;
		ArrayList<String> product_id_arr = new ArrayList<String>();
		ArrayList<String> user_id_arr = new ArrayList<String>();
		ArrayList<String> image_product_id_arr = new ArrayList<String>();
		ArrayList<String> product_name_arr = new ArrayList<String>();
		ArrayList<String> product_price_arr = new ArrayList<String>();
		ArrayList<String> product_description_arr = new ArrayList<String>();
		ArrayList<String> product_image_arr = new ArrayList<String>();
		ArrayList<String> multiple_images = new ArrayList<String>();
		ArrayList<String> product_category_id_arr = new ArrayList<String>();
		ArrayList<String> date_arr = new ArrayList<String>();
		ArrayList<String> location_arr = new ArrayList<String>();
		ArrayList<String> free_paid_arr = new ArrayList<String>();
		ArrayList<String> savejson_arr = new ArrayList<String>();
		ArrayList<String> product_image_id_arr = new ArrayList<String>();
		ArrayList<String> latitude_arr = new ArrayList<String>();
		ArrayList<String> longitude_arr = new ArrayList<String>();
		ArrayList<String> address_arr = new ArrayList<String>();
		ArrayList<String> state_id_arr = new ArrayList<String>();
		ArrayList<String> state_name_arr = new ArrayList<String>();
		ArrayList<String> negotiable_arr = new ArrayList<String>();
		ArrayList<String> city_id_arr = new ArrayList<String>();
		ArrayList<String> subcategory_id_arr = new ArrayList<String>();
		ArrayList<String> subcategory_name_arr = new ArrayList<String>();
		ArrayList<String> category_name_arr = new ArrayList<String>();
		

		/**
		 * Stores references to the caller's lists in place of the empty lists from the field
		 * initializers; user_id_arr and multiple_images are not set here.
		 */
		public AllProductAdapter(Context context, ArrayList<String> product_id_list,
				ArrayList<String> product_name_list,
				ArrayList<String> product_description_list,
				ArrayList<String> product_price_list,
				ArrayList<String> product_category_id_list,
				ArrayList<String> product_image_list,
				ArrayList<String> image_product_id_list,
				ArrayList<String> product_image_id_list,
				ArrayList<String> date_list, ArrayList<String> location_list,
				ArrayList<String> free_paid_list, ArrayList<String> savejson_arr, ArrayList<String> latitude_list,
				ArrayList<String> longitude_list, ArrayList<String> address_list, ArrayList<String> state_id_list,
				ArrayList<String> state_name_list, ArrayList<String> negotiable_list, ArrayList<String> city_id_list,
				ArrayList<String> subcategory_id_list, ArrayList<String> subcategory_name_list, ArrayList<String> category_name_list
				) {

			this.context = context;
			this.product_id_arr = product_id_list;
			this.product_name_arr = product_name_list;
			this.product_description_arr = product_description_list;
			this.product_price_arr = product_price_list;
			this.product_category_id_arr = product_category_id_list;
			this.product_image_arr = product_image_list;
			this.image_product_id_arr = image_product_id_list;
			this.product_image_id_arr = product_image_id_list;
			this.date_arr = date_list;
			this.location_arr = location_list;
			this.free_paid_arr = free_paid_list;
			this.savejson_arr = savejson_arr;
			this.latitude_arr = latitude_list;
			this.longitude_arr = longitude_list;
			this.address_arr = address_list;
			this.state_id_arr = state_id_list;
			this.state_name_arr = state_name_list;
			this.negotiable_arr = negotiable_list;
			this.city_id_arr = city_id_list;
			this.subcategory_id_arr = subcategory_id_list;
			this.subcategory_name_arr = subcategory_name_list;
			this.category_name_arr = category_name_list;

		}

		/**
		 * The row count follows product_id_arr, so every other per-product list must be at least
		 * this long.
		 */
		@Override
		public int getCount() {
			return product_id_arr.size();
		}

		/**
		 * Returns the position itself; row data is looked up by position in the lists instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row view is inflated on every call and convertView is not reused, so this
			// holder only lives for the current call.
			ViewHolder holder = new ViewHolder();

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			rowView = inflater.inflate(R.layout.selling_list_data, null);

			holder.itemname = (TextView) rowView.findViewById(R.id.itemname);
			holder.itemimage = (ImageView) rowView.findViewById(R.id.item_img);
			holder.itemlocation = (TextView) rowView
					.findViewById(R.id.itemlocation);
			holder.itemprice = (TextView) rowView.findViewById(R.id.itemprice);
			holder.itemrelative = (RelativeLayout) rowView
					.findViewById(R.id.relativeitems);
			holder.del_iconn = (ImageView) rowView
					.findViewById(R.id.del_icon);
			holder.edit_icon = (ImageView) rowView
					.findViewById(R.id.edit_icon);
			
			
			
			

			// Each clickable view carries its row position as a tag, which the listeners parse
			// back to index the lists.
			holder.itemimage.setTag(position);
			
			holder.itemimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					int pos = Integer.parseInt(arg0.getTag().toString());
					String data_str = savejson_arr.get(pos);
					

				}
			});
			
			
			
			holder.del_iconn.setTag(position);
			holder.del_iconn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					
					// The id is captured before the dialog opens, so the confirm handler deletes
					// the row that was tapped.
					final String str_id = product_id_arr.get(pos);
				
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					 
				    builder.setTitle("Delete");
				    builder.setMessage("Are you sure?")
				           .setCancelable(false)
				           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        	    @Override
								public void onClick(
										DialogInterface dialog, int arg1) {
				        	    	
				        	    	// Connectivity is checked again at confirm time; when offline
				        	    	// an alert is shown and nothing is deleted.
				        	    	if( AppStatus.getInstance(getActivity()).isOnline()){
				        	    	new del_data(str_id).execute();
				        	    	}
				        	    	else
				        	    	{
				        	    		String error_msg = "Please Check Your Internet Connection";
				        	    		Alert_show.show_errormsg(error_msg, getActivity());
				        	    	}
								}
				        	    
				           })
				           .setNegativeButton("No", new DialogInterface.OnClickListener() {
				        	    @Override
								public void onClick(
										DialogInterface dialog, int arg1) {
				        	    	dialog.cancel();
				        	   
								}
						   
				           });
				    AlertDialog alert = builder.create();
				    alert.show();
				    
				}
			});
			
			holder.itemname.setText(product_name_arr.get(position));
			holder.itemlocation.setText(date_arr.get(position) + " in "
						+ location_arr.get(position));
			
			
			// Only the exact value "paid" shows a price, prefixed with the rupee sign; any other
			// value, including a different letter case, shows Free.
			if (free_paid_arr.get(position).equals("paid"))
			{
				holder.itemprice.setText("\u20b9 "
							+ product_price_arr.get(position));
			}else{
				holder.itemprice.setText("Free");
			}
			
			
			// collect the images that belong to this row's product
			multiple_images.clear();
			// A linear scan over all images, so each row costs time in proportion to the total
			// image count; multiple_images is shared by every row and rebuilt here, so it reflects
			// only the row drawn last.
			for(int i=0; i<image_product_id_arr.size();i++)
			{
				if(image_product_id_arr.get(i).equals(product_id_arr.get(position))){
					multiple_images.add(product_image_arr.get(i));

				}
			}
			
			// With no images for this product, get(0) throws IndexOutOfBoundsException, which is
			// caught so the row keeps its layout image; otherwise the first image is loaded at 200
			// by 200 with bg_image shown while it loads.
			try{
				if (multiple_images.get(0) != null) {

					Picasso.with(getActivity())
							.load(multiple_images.get(0))
							.resize(200, 200)
							.placeholder(R.drawable.bg_image)
							.into(holder.itemimage);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
				
			
			holder.edit_icon.setTag(position);
			holder.edit_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int pos = Integer.parseInt(v.getTag().toString());
					
				
				// The shared list is rebuilt at click time because getView for other rows may have
				// overwritten it since this row was drawn; the Intent then sends it as
				// product_image_list.
				multiple_images.clear();
				for(int i=0; i<image_product_id_arr.size();i++)
				{
					if(image_product_id_arr.get(i).equals(product_id_arr.get(pos))){
					Log.d("images", product_image_arr.get(i));
					multiple_images.add(product_image_arr.get(i));
					}
				}
				
					// Finds this product's first image: with owners [7, 7, 9] and product 9 the
					// result is 2; with no images it is -1, and both image extras below become
					// empty strings.
					int img = image_product_id_arr.indexOf(product_id_arr.get(pos));
					// Update_product receives each field of the row as a string extra, all keyed
					// by position pos.
					Intent in= new Intent(getActivity(), Update_product.class);
					
					in.putExtra("product_id", product_id_arr.get(pos));
					in.putExtra("product_name", product_name_arr.get(pos));
					in.putExtra("product_description", product_description_arr.get(pos));
					in.putExtra("product_price", product_price_arr.get(pos));
					in.putExtra("product_category_id", product_category_id_arr.get(pos));
					in.putExtra("image_product_id", img >= 0 ? image_product_id_arr.get(img) : "");
					in.putExtra("product_image_id", img >= 0 ? product_image_id_arr.get(img) : "");
					
					in.putExtra("date", date_arr.get(pos));
					in.putExtra("location", location_arr.get(pos));
					in.putExtra("free_paid", free_paid_arr.get(pos));
					
					in.putExtra("latitude",latitude_arr.get(pos));
					in.putExtra("longitude",longitude_arr.get(pos));
					in.putExtra("address",address_arr.get(pos));
					in.putExtra("state_id",state_id_arr.get(pos));
					in.putExtra("state_name",state_name_arr.get(pos));
					in.putExtra("negotiable",negotiable_arr.get(pos));
					in.putExtra("city_id",city_id_arr.get(pos));
					in.putExtra("subcategory_id",subcategory_id_arr.get(pos));
					in.putExtra("subcategory_name",subcategory_name_arr.get(pos));
					in.putExtra("category_name",category_name_arr.get(pos));
					
					in.putStringArrayListExtra("product_image_list", multiple_images);
					startActivity(in);
					
					
					
				}
			});
			
			
			
			// A new click listener replaces the one set earlier on itemimage, so a tap on the
			// image does nothing.
			holder.itemimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

			holder.itemrelative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});

			
			
			return rowView;
		}

		/**
		 * Built fresh for each row and never stored as a view tag, so it only groups the lookups;
		 * chat and item_place_image are never assigned in getView.
		 */
		public class ViewHolder {
			TextView itemname, itemlocation, itemprice, chat;

			ImageView item_place_image, itemimage,del_iconn, edit_icon;

			RelativeLayout itemrelative;

		}
	}

	

	/**
	 * Deletes one product by id: it shows a progress HUD, sends product_id to the delete endpoint
	 * in the background, then reports the outcome on the UI thread.
	 */
	class del_data extends AsyncTask<String, String,String> {

		String msg,success, id;
	 JSONParser jsonParser = new JSONParser();
	 JSONObject json;
		ProgressHUD mProgressHUD;
		
		public del_data(String str_id) {
			this.id = str_id;
			
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(getActivity(),"Loading...", true, true);
		}
		
		protected String doInBackground(String ...names) {
			
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Only the product id is sent; the user id is not part of this request.
			params.add(new BasicNameValuePair("product_id",id));
			
			// getting JSON Object
			
			json=jsonParser.makeHttpRequest("http://marketplace.example/webservice/delete_product.php", "GET",params);
			
			return null;
		}
		
		
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The HUD is dismissed before any branch, so it closes on success, on failure and on a
			// null response alike.
			mProgressHUD.dismiss();
			
			if(json!=null){
				try{
					msg=json.getString("msg");
					success=json.getString("success");
				}catch(JSONException e){
					e.printStackTrace();
				}
				if(success.equals("true")){
					Alert_show.show_infomsg(msg, getActivity());
					// On success the fragment replaces itself in my_profile_tab_frame with a new
					// SellingFragment, whose onCreateView fetches the list again.
					FragmentManager fm= getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					
					SellingFragment slf= new SellingFragment();
					ft.replace(R.id.my_profile_tab_frame, slf);
					ft.commit();
				}
				else
				{
					Alert_show.show_errormsg(msg, getActivity());
				}
			}else{
				// A null json means no response was parsed, so a fixed retry message is shown in
				// place of the server's msg.
				msg= "Try again after some time";
				Alert_show.show_errormsg(msg, getActivity());
			}
			
				
			
		}
		
		
	}
}
