package com.gallavel.yd;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WhatsNewFragment extends Fragment implements Animation.AnimationListener {
	TextView firstcategory,secondcategory,thirdcategory,fourthcategory,fifthcategory,sixthcategory;
	String searchproduct,user_id,city_id,city_flag="" , location;
	TextView categoryfirsttext, categorysecondtext, categorythirdtext,
			categoryfourthtext, categoryfifthtext, categorysixthtext;
	ImageView categoryfirstimg, categorysecondimg, categorythirdimg,
			categoryfourthimg, categoryfifthimg, categorysixthimg;
	LinearLayout firstlinear, secondlinear, thirdlinear, fourthlinear,
			fifthlinear, sixthlinear;

	HorizontalScrollView firsthorizontal, secondhorizontal, thirdhorizontal,
	fourthhorizontal, fifthhorizontal, sixthhorizontal;
	TextView  firstheadtext, secondheadtext,thirdheadertext, fourthheadertext,
	fifthheadertext, sixthheadtext;
	TextView firstcounttext, secondcounttext, thirdcounttext, fourthcounttext,
	fifthcounttext, sixthcounttext;
	RelativeLayout firsthorizontalrelative, secondhorirel, thirdhorirel, fourthhorirel, fifthhorirel,sixthhorirel;

	boolean first_flag = false;
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();		

	ArrayList<String> search_product_id_list = new ArrayList<String>();
	ArrayList<String> search_product_name_list = new ArrayList<String>();
	ArrayList<String> search_product_price_list = new ArrayList<String>();
	ArrayList<String> search_product_description_list = new ArrayList<String>();
	ArrayList<String> search_product_image_list = new ArrayList<String>();
	ArrayList<String> search_product_category_id_list = new ArrayList<String>();
	ArrayList<String> search_product_image_id_list = new ArrayList<String>();
	ArrayList<String> search_image_product_id_list = new ArrayList<String>();
	ArrayList<String> search_user_id_list = new ArrayList<String>();
	ArrayList<String> search_product_city_name_list = new ArrayList<String>();
	ArrayList<String> search_product_free_paid_list = new ArrayList<String>();
	ArrayList<String> search_user_name_list = new ArrayList<String>();
	ArrayList<String> search_user_image_list = new ArrayList<String>();
	ArrayList<String> search_user_phone_list = new ArrayList<String>();
	ArrayList<String> search_product_subcategory_id_list = new ArrayList<String>();
	ArrayList<String> search_date_list = new ArrayList<String>() ;
	ArrayList<String> search_location_list = new ArrayList<String>() ;
	ArrayList<String> search_latitude_list = new ArrayList<String>() ;
	ArrayList<String> search_longitude_list = new ArrayList<String>() ;
	ArrayList<String> search_address_list = new ArrayList<String>() ;
	ArrayList<String> search_favorite_flag_list = new ArrayList<String>() ;
	ArrayList<String> search_state_id_list = new ArrayList<String>() ;
	
	ArrayList<String> new_search_product_id_list = new ArrayList<String>();
	ArrayList<String> new_search_product_name_list = new ArrayList<String>();
	ArrayList<String> new_search_product_price_list = new ArrayList<String>();
	ArrayList<String> new_search_product_description_list = new ArrayList<String>();
	ArrayList<String> new_search_product_image_list = new ArrayList<String>();
	ArrayList<String> new_search_product_category_id_list = new ArrayList<String>();
	ArrayList<String> new_search_product_image_id_list = new ArrayList<String>();
	ArrayList<String> new_search_image_product_id_list = new ArrayList<String>();
	ArrayList<String> new_search_user_id_list = new ArrayList<String>();
	ArrayList<String> new_search_product_city_name_list = new ArrayList<String>();
	ArrayList<String> new_search_product_free_paid_list = new ArrayList<String>();
	ArrayList<String> new_search_user_name_list = new ArrayList<String>();
	ArrayList<String> new_search_user_image_list = new ArrayList<String>();
	ArrayList<String> new_search_user_phone_list = new ArrayList<String>();
	ArrayList<String> new_search_product_subcategory_id_list = new ArrayList<String>();
	ArrayList<String> new_search_date_list = new ArrayList<String>() ;
	ArrayList<String> new_search_location_list = new ArrayList<String>() ;
	ArrayList<String> new_search_latitude_list = new ArrayList<String>() ;
	ArrayList<String> new_search_longitude_list = new ArrayList<String>() ;
	ArrayList<String> new_search_address_list = new ArrayList<String>() ;
	class AllIndiaProductTask extends AsyncTask<String, String, String> {
		String success;
		JSONObject json;

		@Override
		protected void onPostExecute(String result) {
			if (json != null) {
				try {
					if (success.equals("true")) {
						JSONArray mainarray = json.getJSONArray("data");
						Log.d("json arry", mainarray.toString());
						for (int i = 0; i < mainarray.length(); i++) {
							JSONObject mainjson = (JSONObject) mainarray.get(i);
							
							JSONArray productarray = mainjson.getJSONArray("product_data");
							Log.d("productarray", productarray.toString());

							for (int k = 0; k < productarray.length(); k++) {
								JSONObject productjson = (JSONObject) productarray.get(k);
								String product_user_id = productjson.getString("user_id");
								
								if(!user_id.equals(product_user_id))
								{
									String new_user_id = product_user_id ;
									String product_id = productjson.getString("product_id");
									String product_name = productjson.getString("title");
									String product_description = productjson.getString("description");
									String product_price = productjson.getString("price");
									String product_category_id = productjson.getString("category_id");
									String user_name = productjson.getString("user_name");
									String user_image = productjson.getString("user_image");
									String user_phone = productjson.getString("user_phone");
									String free_paid = productjson.getString("free_paid");
									String product_subcategory_id = productjson.getString("subcategory_id");
									String location = productjson.getString("city_name") ;
									String date = productjson.getString("post_date") ;
									String latitude = productjson.getString("latitude") ;
									String longitude = productjson.getString("longitude") ;
									String address = productjson.getString("address") ;
									String favorite_flag = productjson.getString("favorite_flag") ;
									String state_id = productjson.getString("state_id") ;
									search_product_id_list.add(product_id);
									search_product_name_list.add(product_name);
									search_product_description_list.add(product_description);
									search_product_price_list.add(product_price);
									search_product_category_id_list.add(product_category_id);
									search_product_free_paid_list.add(free_paid);
									search_user_id_list.add(new_user_id);
									search_product_subcategory_id_list.add(product_subcategory_id);
									search_user_image_list.add(user_image);
									search_user_name_list.add(user_name);
									search_user_phone_list.add(user_phone);
									search_date_list.add(date) ;
									search_location_list.add(location) ;
									search_latitude_list.add(latitude) ;
									search_longitude_list.add(longitude) ;
									search_address_list.add(address) ;
									search_state_id_list.add(state_id) ;
									search_favorite_flag_list.add(favorite_flag) ;
									JSONArray productimagearray = productjson.getJSONArray("product_image_data");
									Log.d("json arry", productimagearray.toString());

									for (int l = 0; l < productimagearray.length(); l++) {
										JSONObject productimagejson = (JSONObject) productimagearray.get(l);
										String image_product_id = productimagejson
												.getString("product_id");
										String product_image_id = productimagejson
												.getString("product_image_id");
										String product_image = productimagejson
												.getString("image");
										search_product_image_list.add(product_image);
										search_image_product_id_list
												.add(image_product_id);
										search_product_image_id_list
												.add(product_image_id);

									}
							
								}
								
							}
							
						}
						
							
						
						if(!searchproduct.equals("Choose Your Location"))
						{
							for (int l = 0; l < category_id_list.size(); l++) {
								limit_size.clear();
								if (l == 0) {
									categoryfirsttext
											.setText(category_name_list.get(l));
									firstcategory.setText(category_id_list.get(l));
			
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categoryfirstimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											// only the first 20 products of a category get a tile
											if(limit_size.size() < 21)
											{
											firsthorizontalrelative.setVisibility(View.VISIBLE);
											firstheadtext.setText(category_name_list.get(l));
			
											firsthorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											firstlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ;
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(0).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									firstcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								} else if (l == 1) {
									categorysecondtext
											.setText(category_name_list.get(l));
									secondcategory.setText(category_id_list.get(l));
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categorysecondimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											if(limit_size.size() < 21)
											{
			
											secondhorirel.setVisibility(View.VISIBLE);
											secondheadtext.setText(category_name_list.get(l));
			
											secondhorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											secondlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
			
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ; 
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(1).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									secondcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								} else if (l == 2) {
									categorythirdtext.setText(category_name_list
											.get(l));
									thirdcategory.setText(category_id_list.get(l));
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categorythirdimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											if(limit_size.size() < 21)
											{
			
											thirdhorirel.setVisibility(View.VISIBLE);
											thirdheadertext.setText(category_name_list.get(l));
			
											thirdhorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											thirdlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
			
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ;
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(2).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									thirdcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								} else if (l == 3) {
									categoryfourthtext.setText(category_name_list
											.get(l));
									fourthcategory.setText(category_id_list.get(l));
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categoryfourthimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											if(limit_size.size() < 21)
											{
			
											fourthhorirel.setVisibility(View.VISIBLE);
											fourthheadertext
													.setText(category_name_list.get(l));
			
											fourthhorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											fourthlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
			
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
			
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ;
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(3).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									fourthcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								} else if (l == 4) {
									categoryfifthtext.setText(category_name_list
											.get(l));
									fifthcategory.setText(category_id_list.get(l));
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categoryfifthimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											if(limit_size.size() < 21)
											{
			
											fifthhorirel.setVisibility(View.VISIBLE);
											fifthheadertext.setText(category_name_list.get(l));
			
											fifthhorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											fifthlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
			
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
			
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ;
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(4).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									fifthcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								} else if (l == 5) {
									categorysixthtext.setText(category_name_list
											.get(l));
									sixthcategory.setText(category_id_list.get(l));
									Picasso.with(getActivity())
											.load(category_image_list.get(l)).resize(60, 60)
											.placeholder(R.drawable.user_pic)
											.into(categorysixthimg);
			
									for (int j = 0; j < search_product_category_id_list
											.size(); j++) {
										if (category_id_list.get(l).equals(
												search_product_category_id_list.get(j))) {
											limit_size.add(search_product_category_id_list.get(j));
			
											if(limit_size.size() < 21)
											{
			
											first_flag = true;
											sixthhorirel.setVisibility(View.VISIBLE);
											sixthheadtext.setText(category_name_list.get(l));
			
											sixthhorizontal.setVisibility(View.VISIBLE);
			
											class Holder {
			
												TextView productname, productprice;
												ImageView product_image, product_place_image;
												RelativeLayout relative1;
											}
											Holder holder = new Holder();
			
											LayoutInflater inflater = getActivity()
													.getLayoutInflater();
											View view = inflater.inflate(
													R.layout.product_list, null);
											RelativeLayout linear = (RelativeLayout) view
													.findViewById(R.id.productlinear);
											holder.relative1 = (RelativeLayout) view
													.findViewById(R.id.relative1);
											sixthlinear.addView(linear);
											holder.product_image = (ImageView) view
													.findViewById(R.id.productimage);
											holder.productname = (TextView) view
													.findViewById(R.id.productname);
											holder.productprice = (TextView) view
													.findViewById(R.id.productprice);
											holder.product_place_image = (ImageView)view.findViewById(R.id.placeimage1);
			
											Typeface font_bold = Typeface
													.createFromAsset(getActivity().getAssets(),
															"fonts/MyriadPro-Bold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Semibold.otf");
											Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/MyriadPro-Light.otf");
											Typeface font_regular = Typeface.createFromAsset(
													getActivity().getAssets(),
													"fonts/Myriad Pro Regular.ttf");
			
											holder.productname.setTypeface(font_regular);
											holder.productprice.setTypeface(font_bold);
											holder.productname
													.setText(search_product_name_list.get(j));
											if (search_product_free_paid_list.get(j).equals(
													"free")) {
												holder.productprice.setText("Free");
			
											} else {
			
												holder.productprice.setText("\u20B9 "
														+ search_product_price_list.get(j));
											}
			
											multiple_images_list.clear();
											for (int k = 0; k < search_image_product_id_list
													.size(); k++) {
												if (search_product_id_list.get(j).equals(
														search_image_product_id_list.get(k))) {
													multiple_images_list
															.add(search_product_image_list.get(k));
												}
											}
			
											try {
												if (multiple_images_list.get(0) != null) {
													Picasso.with(getActivity())
															.load(multiple_images_list.get(0))
															.resize(200, 200)
															.placeholder(R.drawable.bg_image)
															.into(holder.product_image);
			
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
			
											for(int h = 0; h < limit_size.size() ; h++)
											{
			
												holder.relative1.setTag(h);
												holder.relative1.setOnClickListener(new View.OnClickListener() {
			
													@Override
													public void onClick(View v) {
														int pos = Integer.parseInt(v.getTag() + "");
			
														new_search_product_id_list.clear();
														new_search_product_name_list.clear();
														new_search_product_price_list.clear();
														new_search_product_description_list.clear();
														new_search_product_image_list.clear();
														new_search_product_category_id_list.clear();
														new_search_product_image_id_list.clear();
														new_search_image_product_id_list.clear();
														new_search_user_id_list.clear();
														new_search_product_city_name_list.clear();
														new_search_product_free_paid_list.clear();
														new_search_user_name_list.clear();
														new_search_user_image_list.clear();
														new_search_user_phone_list.clear();
														new_search_product_subcategory_id_list.clear();
														new_search_date_list.clear();
														new_search_location_list.clear();
														new_search_latitude_list.clear();
														new_search_longitude_list.clear();
														new_search_address_list.clear();
														new_search_favorite_flag_list.clear();
														new_search_state_id_list.clear() ;
														for (int button = 0; button < search_product_category_id_list.size(); button++) {
															if (category_id_list.get(5).equals(
																	search_product_category_id_list
																	.get(button))) {
																new_search_product_id_list
																.add(search_product_id_list
																		.get(button));
			
																new_search_product_name_list
																.add(search_product_name_list
																		.get(button));
																new_search_product_price_list
																.add(search_product_price_list
																		.get(button));
			
																new_search_product_description_list
																.add(search_product_description_list
																		.get(button));
																
																new_search_product_category_id_list
																.add(search_product_category_id_list
																		.get(button));
			
																new_search_user_id_list
																.add(search_user_id_list
																		.get(button));
																
																new_search_location_list
																.add(search_location_list
																		.get(button));
																new_search_product_free_paid_list.add(search_product_free_paid_list.get(button));
																new_search_user_name_list.add(search_user_name_list.get(button));
																new_search_user_image_list.add(search_user_image_list.get(button));
																new_search_user_phone_list.add(search_user_phone_list.get(button));
																new_search_product_subcategory_id_list.add(search_product_subcategory_id_list.get(button));
																new_search_date_list.add(search_date_list.get(button));
																new_search_location_list.add(search_location_list.get(button));
																new_search_latitude_list.add(search_latitude_list.get(button));
																new_search_longitude_list.add(search_longitude_list.get(button));
																new_search_address_list.add(search_address_list.get(button));
																new_search_favorite_flag_list.add(search_favorite_flag_list.get(button));
																new_search_state_id_list.add(search_state_id_list.get(button));
			
															}
														}
			
														new_search_product_image_list
														.addAll(search_product_image_list);
														new_search_product_image_id_list
														.addAll(search_product_image_id_list);
														new_search_image_product_id_list
														.addAll(search_image_product_id_list);
			
														multiple_images_list.clear();
														for (int k = 0; k < search_image_product_id_list
																.size(); k++) {
															if (search_image_product_id_list.get(k).equals(
																	search_product_id_list.get(pos))) {
																multiple_images_list
																.add(search_product_image_list
																		.get(k));
															}
														}
														Intent in = new Intent(getActivity(),
																ProductPageActivity.class);
														in.putStringArrayListExtra("product_id",
																new_search_product_id_list);
														in.putStringArrayListExtra(
																"product_name",
																new_search_product_name_list);
														in.putStringArrayListExtra(
																"product_price",
																new_search_product_price_list);
														in.putStringArrayListExtra(
																"product_description",
																new_search_product_description_list);
														in.putStringArrayListExtra("product_image",
																new_search_product_image_list);
														in.putStringArrayListExtra(
																"product_category_id",
																new_search_product_category_id_list);
														in.putStringArrayListExtra(
																"product_image_id",
																new_search_product_image_id_list);
														in.putStringArrayListExtra(
																"product_user_id",
																new_search_user_id_list);
														in.putStringArrayListExtra(
																"product_location",
																new_search_location_list);
														
														in.putStringArrayListExtra(
																"product_free_paid",
																new_search_product_free_paid_list);
														in.putStringArrayListExtra("user_name", new_search_user_name_list) ;
														in.putStringArrayListExtra("user_image", new_search_user_image_list) ;
														in.putStringArrayListExtra("user_phone", new_search_user_phone_list) ;
														in.putStringArrayListExtra("product_subcategory_id", new_search_product_subcategory_id_list) ;
														in.putStringArrayListExtra("date", new_search_date_list) ;
														in.putStringArrayListExtra("latitude", new_search_latitude_list) ;
														in.putStringArrayListExtra("longitude", new_search_longitude_list) ;
														in.putStringArrayListExtra("address", new_search_address_list) ;
														in.putStringArrayListExtra("favroite_flag", new_search_favorite_flag_list) ;
														in.putStringArrayListExtra("state_id", new_search_state_id_list) ;
														in.putStringArrayListExtra( 
																"image_product_id",
																new_search_image_product_id_list);
														in.putExtra("position", pos);
														
														startActivity(in);
			
													}
												});
											}
											}
			
										}
			
									}
			
									sixthcounttext.setText("There are total "
											+ limit_size.size() + " items");
			
								}
			
							}
						}

					} else {
						for (int l = 0; l < category_id_list.size(); l++) {
							if (l == 0) {
								categoryfirsttext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categoryfirstimg);
								firsthorizontalrelative.setVisibility(View.GONE);
							} else if (l == 1) {
								categorysecondtext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categorysecondimg);
								secondhorirel.setVisibility(View.GONE);
							} else if (l == 2) {
								categorythirdtext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categorythirdimg);
								thirdhorirel.setVisibility(View.GONE);
							} else if (l == 3) {
								categoryfourthtext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categoryfourthimg);
								fourthhorirel.setVisibility(View.GONE);
							} else if (l == 4) {
								categoryfifthtext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categoryfifthimg);
								fifthhorirel.setVisibility(View.GONE);
							} else if (l == 5) {
								categorysixthtext
										.setText(category_name_list.get(l));
								Picasso.with(getActivity())
										.load(category_image_list.get(l)).resize(60, 60)
										.placeholder(R.drawable.user_pic)
										.into(categorysixthimg);
								sixthhorirel.setVisibility(View.GONE);
							}
			
						}

						Alert_show.show_errormsg(msg, getActivity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Alert_show.show_infomsg("Please try after sometime", getActivity());
			}
			mProgressHUD.dismiss();
		}
	}
	
	class SearchProductTask extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();
		String success,msg,data;
		JSONObject json;
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(getActivity(),
					"Loading...", true, true);
			search_product_id_list.clear();
			search_product_name_list.clear();
			search_product_price_list.clear();
			search_product_description_list.clear();
			search_product_image_list.clear();
			search_product_category_id_list.clear();
			search_product_image_id_list.clear();
			search_image_product_id_list.clear();
			search_user_id_list.clear();
			search_product_city_name_list.clear();
			search_product_free_paid_list.clear();
			search_user_name_list.clear();
			search_user_image_list.clear();
			search_user_phone_list.clear();
			search_product_subcategory_id_list.clear();
			search_date_list.clear() ;
			search_location_list.clear() ;
			search_latitude_list.clear() ;
			search_longitude_list.clear() ;
			search_address_list.clear() ;
			search_favorite_flag_list.clear() ;
			search_state_id_list.clear() ;

		}

		@Override
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("flag", city_flag));
				params.add(new BasicNameValuePair("title", city_id));
				json = jsonParser
						.makeHttpRequest(
								"http://marketplace.example/webservice/search_product.php",
								"GET", params);
				success = json.getString("success");
				msg = json.getString("msg");
				Log.d("response", json.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}


			return null;
		}
	}

}
