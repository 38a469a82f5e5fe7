/*
 * Shows the signed-in user's chat conversations, fetched from a web service, and opens a chosen
 * conversation. Each time the activity resumes and the device is online, GetChatTask clears the
 * activity's lists, requests the chats for the user_id stored in the "login" preferences, and
 * fills one entry per chat into parallel lists. Product images are flattened into three separate
 * lists that are matched back to a chat by product id. MyChatAdapter holds references to these
 * same lists to draw rows. Tapping a row saves the sender's image and name to the "profile"
 * preferences and starts MyChatActivity with the chat's details as extras.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetChatActivity extends Activity {

	 RelativeLayout backrel,errorrel;
	 ListView list;
	 ImageView backbutton;
	 String user_id;
	 
	 /**
	  * Parallel lists: index i in each of them describes the same chat, so they must always be
	  * appended together and must stay the same length.
	  */
	 ArrayList<String> chat_id_arr=new ArrayList<String>();
	 ArrayList<String> from_user_id_arr=new ArrayList<String>();
	 ArrayList<String> from_user_name_arr=new ArrayList<String>();
	 ArrayList<String> date_arr=new ArrayList<String>();
	 ArrayList<String> time_arr=new ArrayList<String>();
	 ArrayList<String> from_user_image_arr=new ArrayList<String>();
	 ArrayList<String> message_arr=new ArrayList<String>();
	 ArrayList<String> flag_arr=new ArrayList<String>();
	 ArrayList<String> offline_online_flag_arr=new ArrayList<String>();
	 ArrayList<String> product_id_arr=new ArrayList<String>();
	 ArrayList<String> free_paid_list=new ArrayList<String>();
	 ArrayList<String> product_price_list=new ArrayList<String>();
	ArrayList<String>from_user_phone_list=new ArrayList<>();
	ArrayList<Integer>notification_count_list=new ArrayList<>();

	 ArrayList<String> product_name_arr=new ArrayList<String>();
	 ArrayList<String> product_image_id_arr=new ArrayList<String>();
	 /**
	  * These three image lists form their own parallel set, with one entry per image rather than
	  * per chat; a chat finds its images by comparing its product id with image_product_id_arr.
	  */
	 ArrayList<String> image_product_id_arr=new ArrayList<String>();
	 ArrayList<String> product_imagearr=new ArrayList<String>();
	 
	 MyChatAdapter adapter;
	Alert_show alert_show=new Alert_show();
	 public static final String GET_ALL_CHAT="http://shop.example/webservice/show_all_chat.php";
			 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_chat_activity);

		list=(ListView)findViewById(R.id.listView1);
		backbutton=(ImageView)findViewById(R.id.back);
		errorrel=(RelativeLayout)findViewById(R.id.errorrel);
		
		
		// Every touch event on the back image triggers onBackPressed, not just a completed click.
		// Returning false leaves the event unconsumed.
		backbutton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
		
		
		SharedPreferences pref = getSharedPreferences("login",0);
    	// Read only once, in onCreate; an empty string is sent if no user_id was stored.
    	user_id=pref.getString("user_id", "");

		
	}
	protected void show_errormsg(String ab)
	{
				AlertDialog.Builder b = new AlertDialog.Builder(GetChatActivity.this);
	    		b.setTitle("Error...");
	    		b.setMessage(ab);
	    		b.setIcon(R.drawable.menu_cancel);
	    		b.setCancelable(false);
	    		final AlertDialog alertDialog = b.create();
	    		   alertDialog.show();
			    
			    
			    b.setPositiveButton("OK",
	                    new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
							int which) {
							alertDialog.dismiss();
						}
					});
				b.show();
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	
		// Runs on every resume, so coming back from a conversation reloads the list and its unread
		// counts.
		if(AppStatus.getInstance(this).isOnline()){
			new GetChatTask().execute();
			}else {
				String ab="Please Check Your Internet Connection";
				alert_show.show_infomsg(ab,GetChatActivity.this);
			}
		
	}
	
	
	public class GetChatTask extends AsyncTask<String, String, String> {
		
		String msg,success,date,time,status,appointment_id,data;
	     ProgressDialog pDialog;
		JSONObject json;
		JSONParser jsonParser=new JSONParser();
		 ProgressHUD mProgressHUD;
		protected void onPreExecute() {
			super.onPreExecute();
			 // The lists are cleared in place because the current adapter holds these same
			 // references. notifyDataSetChanged below then shows an empty list while loading.
			 chat_id_arr.clear();
			 from_user_id_arr.clear();
			 from_user_name_arr.clear();
			 date_arr.clear();
			 time_arr.clear();
			 from_user_image_arr.clear();
			 message_arr.clear();
			 flag_arr.clear();
			 offline_online_flag_arr.clear();
			 product_id_arr.clear();
			 free_paid_list.clear();
			 product_price_list.clear();
			 from_user_phone_list.clear();
			 product_name_arr.clear();
			 product_image_id_arr.clear();
			 image_product_id_arr.clear();
			 notification_count_list.clear();
			// Replaced rather than cleared, so the old adapter keeps the previous image list until
			// onPostExecute builds a new adapter.
			product_imagearr=new ArrayList<String>();
			if(adapter!=null) adapter.notifyDataSetChanged();
			 
			// Stays up until the end of onPostExecute, where it is dismissed on every path.
			mProgressHUD = ProgressHUD.show(GetChatActivity.this, "Loading...", true,true);

		}



		protected String doInBackground(String... args) {




			try{
	    		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    		params.add(new BasicNameValuePair("user_id", user_id));
	    		
	             // Runs off the main thread. Any throwable, including a missing "success" or "msg"
	             // key, sets json to null, which onPostExecute reports as a failed request.
	             json = jsonParser.makeHttpRequest(
	            		 GET_ALL_CHAT, "GET",
	                     params);   
	    		 success=json.getString("success");
	    		 msg=json.getString("msg");	    		 
	    		 Log.e("response",json.toString());  
	            
			} catch(Throwable t) {
			       t.printStackTrace();
			       json=null;
			    }

			return null;
		}           

	
		

		protected void onPostExecute(String result) {
			try{
			if(json!=null)
			{
	    		 // Only the exact string "true" counts as success; any other value shows the error
	    		 // layout.
	    		 if(success.equals("true")){
	    			errorrel.setVisibility(View.GONE);
	    			list.setVisibility(View.VISIBLE);
	    			 
	    			 JSONArray	productArray=json.getJSONArray("msg_data");
						Log.d("jsonarray",productArray.toString());
	    			 for (int i = 0; i < productArray.length(); i++) 
	    		    {  	  
	    				JSONObject jsondata = (JSONObject)productArray.get(i); 	    		
	    		
	    				 // Guards each chat separately: a missing or mistyped field skips that
	    				 // chat only. An image entry that fails part-way through the inner loop
	    				 // leaves that chat's earlier images in the image lists, even though the
	    				 // chat itself is not added.
	    				 try{
	    				 String chat_id=jsondata.getString("chat_id");
	    				 String from_user_id=jsondata.getString("from_userid");
	    				 String from_user_name=jsondata.getString("from_user_name");
	    				 String from_user_image=jsondata.getString("from_user_image");
	    				 String message=jsondata.getString("message");
	    				 String date=jsondata.getString("date");
	    				 String time=jsondata.getString("time");
						String from_user_phone = jsondata.getString("from_user_phone");

	    				 String product_price=jsondata.getString("price");
	    				 String free_paid=jsondata.getString("free_paid");
						 String product_id=jsondata.getString("product_id");
	    				 String onlineofflineflag=jsondata.getString("OfflineOnlineFLAG");
	    				 String product_name=jsondata.getString("title");
						// org.json's getInt also accepts a numeric string such as "3".
						int notificationcount=jsondata.getInt("notificationcount");
	    				 JSONArray	productimageArray=jsondata.getJSONArray("product_image_data");
	 					Log.d("jsonarray",productimageArray.toString());
	 	    			 for (int j = 0; j < productimageArray.length(); j++) 
	 	    		    {  	  
	 	    				JSONObject productimagejson = (JSONObject)productimageArray.get(j); 	    		
	 	    				
	 	    				 String product_image_id=productimagejson.getString("product_image_id");
	 	    				 String image_product_id=productimagejson.getString("product_id");
	 	        				 String product_image=productimagejson.getString("image");
	 	    				 product_image_id_arr.add(product_image_id);
	 	    				 image_product_id_arr.add(image_product_id);
	 	    				 product_imagearr.add(product_image);
	 	    				
	 	    				
	 	    		    }
	    				
	    				
	    			    				 // Appended only after every field of the chat has parsed,
	    			    				 // which keeps the parallel lists aligned.
	    			    				 chat_id_arr.add(chat_id);
	    							 from_user_image_arr.add(from_user_image);
	    							 from_user_name_arr.add(from_user_name);
	    							 from_user_id_arr.add(from_user_id);
	    							 message_arr.add(message);
	    							 date_arr.add(date);
	    							 time_arr.add(time);
	    							 product_id_arr.add(product_id);
	    							 offline_online_flag_arr.add(onlineofflineflag);
	    							 product_name_arr.add(product_name);
	    							 free_paid_list.add(free_paid);
	    							 product_price_list.add(product_price);
	    							 from_user_phone_list.add(from_user_phone);
	    							 notification_count_list.add(notificationcount);
	    							Log.e("notification count",notification_count_list.toString());
	    				 }catch(Exception ie){
	    					 ie.printStackTrace();
	    				 }
	    			    	    
	    		     
	    		    }   
	    			 
	    		 }
	    		 else{
	    			errorrel.setVisibility(View.VISIBLE);
	    			list.setVisibility(View.GONE);
	    		 }
	    		 
			}
			else{
	    			 
	    			  String ab= "Please try again after sometime";
	    			  // Reached when the request or its success/msg parsing threw.
	    			  Alert_show.show_errormsg(ab, GetChatActivity.this);
	    			 
	    		 
	    		 }
	   
			}catch(Exception ee)
			{
				System.out.println("error"+ee.getMessage());
			}
	    	 // Rebuilt on every run, including failures, in which case the lists are empty and so
	    	 // is the shown list.
	    	 adapter=new MyChatAdapter(GetChatActivity.this, chat_id_arr, from_user_image_arr, from_user_name_arr, from_user_id_arr, message_arr, date_arr, time_arr,
					 product_id_arr, offline_online_flag_arr, product_name_arr, product_image_id_arr, product_imagearr, image_product_id_arr, free_paid_list, product_price_list,notification_count_list,from_user_phone_list);
		 		list.setAdapter(adapter);
			 				

		 		mProgressHUD.dismiss();
		}
	}
	//create Adapter	

	static class ViewHolder {
		/**
		 * Holds the views of one row; getView fills a fresh one for every row.
		 */
		TextView username,date,time,productname,noticounttext;
		ImageView profile;
	}

	/**
	 * Binds the chat lists to rows, keeping references to the caller's lists rather than copies,
	 * so changes made to them by GetChatTask are what the rows show.
	 */
	public class MyChatAdapter extends BaseAdapter {

		Context context;
		ArrayList<String> chat_id_arr;
		ArrayList<String> from_user_image_arr;
		ArrayList<String> from_user_name_arr;
		ArrayList<String> from_user_id_arr;
		ArrayList<String> message_arr;
		ArrayList<String> date_arr;
		ArrayList<String> time_arr;
		LayoutInflater inflater;
		ArrayList<String> product_id_arr;
		ArrayList<String> product_name_arr;
		ArrayList<String> offline_online_flag_arr;
		ArrayList<String> flag_arr;
		/**
		 * Scratch list shared by getView and every row's click handler; each use clears and
		 * refills it for the row in question.
		 */
		ArrayList<String> multiple_images = new ArrayList<String>();
		ArrayList<String> product_image_id_arr;
		ArrayList<String> product_image_arr;
		ArrayList<String> image_product_id_arr;
		ArrayList<String> free_paid_arr;
		ArrayList<String> product_price_arr;
		ArrayList<String> from_user_phone_arr;

		ArrayList<Integer> notification_arr;


		public MyChatAdapter(Context context,ArrayList<String> chat_id_arr,
				 ArrayList<String> from_user_image_arr,
				 ArrayList<String> from_user_name_arr,
				 ArrayList<String> from_user_id_arr,
				 ArrayList<String> message_arr,
				 ArrayList<String> date_arr,
				 ArrayList<String> time_arr,
				ArrayList<String> product_id_arr,
				ArrayList<String> offline_online_flag_arr,
				ArrayList<String> product_name_arr,
				ArrayList<String> product_image_id_arr,
				ArrayList<String> product_image_arr,
				ArrayList<String> image_product_id_arr,
				ArrayList<String> free_paid_arr,
				ArrayList<String> product_price_arr,
				ArrayList<Integer> notification_list,
				ArrayList<String> from_user_phone_list) {

			this.context=context;
			this.chat_id_arr=chat_id_arr;
			this.from_user_image_arr=from_user_image_arr;
			this.from_user_name_arr=from_user_name_arr;
			this.from_user_id_arr=from_user_id_arr;
			this.message_arr=message_arr;
			this.date_arr=date_arr;
			this.time_arr=time_arr;
			this.product_id_arr=product_id_arr;
			this.offline_online_flag_arr=offline_online_flag_arr;
			this.product_name_arr=product_name_arr;
			this.product_image_id_arr=product_image_id_arr;
			this.product_image_arr=product_image_arr;
			this.image_product_id_arr=image_product_id_arr;
			this.free_paid_arr=free_paid_arr;
			this.product_price_arr=product_price_arr;
			this.notification_arr=notification_list;
			this.from_user_phone_arr = from_user_phone_list;
		}

		@Override
		public int getCount() {
			// The row count comes from chat_id_arr alone; the other chat lists are indexed by the
			// same position and must be at least as long.
			return chat_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the chat data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {


			// convertView is never reused: every call inflates and fills a new row.
			final ViewHolder holder = new ViewHolder();	
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View rowView =  inflater.inflate(R.layout.get_chat_list_data, null);
			holder.username=(TextView)rowView.findViewById(R.id.username);
			holder.productname=(TextView)rowView.findViewById(R.id.product_name);
			holder.date=(TextView)rowView.findViewById(R.id.date);
			holder.time=(TextView)rowView.findViewById(R.id.time);
			holder.profile=(ImageView)rowView.findViewById(R.id.profile_pic);
			holder.noticounttext=(TextView)rowView.findViewById(R.id.counttext);
			holder.username.setText(from_user_name_arr.get(position));
			Log.e("notification count",notification_arr.toString());
			// Unboxes the Integer; 0 hides the badge, while a count such as 3 shows "3".
			if (notification_arr.get(position) ==0){
				holder.noticounttext.setVisibility(View.GONE);
			}else{
				holder.noticounttext.setVisibility(View.VISIBLE);
				holder.noticounttext.setText(String.valueOf(notification_arr.get(position)));
			}
			holder.time.setText(time_arr.get(position));
			holder.date.setText(date_arr.get(position));
			holder.productname.setText(product_name_arr.get(position));
			multiple_images.clear();
			
			
			// Linear scan over all images, collecting those whose product id matches this row's;
			// for example, matches at indices 0 and 4 give two entries, and the first becomes the
			// row picture.
			for(int i=0;i<image_product_id_arr.size();i++)
			{
				 if(image_product_id_arr.get(i).equals(product_id_arr.get(position)))
				 {
					 multiple_images.add(product_image_arr.get(i));
				 }
			}
			  try
			    {
					// With no matching image, get(0) throws IndexOutOfBoundsException, which is
					// caught below, leaving the inflated image as it is.
					if(multiple_images.get(0)!=null)
					{
            		 	String currencyimage=multiple_images.get(0);
            		 	// Picasso loads the image asynchronously, resized to 200x200, and shows
            		 	// bg_image until it arrives.
            		 	Picasso.with(GetChatActivity.this).load(   currencyimage).resize(200,200).placeholder(R.drawable.bg_image)
						.into(holder.profile);
					}
			    }catch (Exception ex)
			    {
			    	ex.printStackTrace();
			    }

			// The position is stored as the tag so the click handler can read back which row was
			// tapped.
			rowView.setTag(position);

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int pos = Integer.parseInt(v.getTag().toString());
					// Saves the sender's picture and name before the chat screen opens.
					SharedPreferences pref = getSharedPreferences("profile", 0);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("image", from_user_image_arr.get(pos));
					editor.putString("user_name",from_user_name_arr.get(pos));
					editor.commit();


					// Recomputed here because multiple_images may still hold the images of
					// whichever row getView bound last.
					multiple_images.clear();
					for(int i=0;i<image_product_id_arr.size();i++){
							if(image_product_id_arr.get(i).equals(product_id_arr.get(pos))){
								multiple_images.add(product_image_arr.get(i));
							}
					}

					 Intent in = new Intent(context,MyChatActivity.class);
					 in.putExtra("from_user_id",from_user_id_arr.get(pos));
	    			 in.putExtra("product_id",product_id_arr.get(pos));
	    			 in.putExtra("product_name",product_name_arr.get(pos));
	    			 in.putExtra("user_phone",from_user_phone_arr.get(pos));
	    			 // For free items the string "free" itself is passed as product_price;
	    			 // otherwise the price string is passed.
	    			 if(free_paid_arr.get(pos).equals("free")){
	    				 in.putExtra("product_price",free_paid_arr.get(pos));
	    			 }
	    			 else{
	    				 in.putExtra("product_price",product_price_arr.get(pos));
	    			 }
	    			 // The image extra is added only when at least one image matches the product.
	    			 if(!multiple_images.isEmpty()){
	    				 in.putExtra("product_image",multiple_images.get(0));
	    			 }
					 context.startActivity(in);



				}
			});
			
			return rowView;
		}

		public class Holder {
			TextView tv;
		}

	}
}
