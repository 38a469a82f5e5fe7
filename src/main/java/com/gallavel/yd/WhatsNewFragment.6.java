package com.gallavel.yd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WhatsNewFragment extends Fragment implements Animation.AnimationListener {
	
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();
	
	ArrayList<String> city_name_list = new ArrayList<String>();
	ArrayList<String> city_id_list = new ArrayList<String>();
	
	ArrayList<String> slider_image_list = new ArrayList<String>();
	ArrayList<String> slider_id_list = new ArrayList<String>();
	ArrayList<String> slider_url_list = new ArrayList<String>();
	
	ArrayList<String> product_id_list = new ArrayList<String>();
	ArrayList<String> product_name_list = new ArrayList<String>();
	ArrayList<String> product_price_list = new ArrayList<String>();
	ArrayList<String> product_description_list = new ArrayList<String>();
	ArrayList<String> product_image_list = new ArrayList<String>();
	ArrayList<String> product_category_id_list = new ArrayList<String>();
	ArrayList<String> product_image_id_list = new ArrayList<String>();
	ArrayList<String> image_product_id_list = new ArrayList<String>();
	ArrayList<String> user_id_list = new ArrayList<String>();
	ArrayList<String> product_city_name_list = new ArrayList<String>();
	ArrayList<String> product_free_paid_list = new ArrayList<String>();
	ArrayList<String> latitude_list = new ArrayList<String>();
	ArrayList<String> longitude_list = new ArrayList<String>();
	ArrayList<String> address_list = new ArrayList<String>();
	ArrayList<String> favorite_flag_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	
	String user_id, data;
	
	/**
	 * Loads the home data from the web service, stores the raw response in the
	 * "login" preferences and reads its status fields.
	 */
	class GetAllProductTask extends AsyncTask<String, String, String> {
		
		ProgressHUD mProgressHUD;
		String success, msg;
		
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		/**
		 * This field shadows the fragment's own data field, so doInBackground fills this one and
		 * never the outer one.
		 */
		String data;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(getActivity(), "Loading...", true,
					true);
			// The lists are cleared on the main thread before each load, so entries from an
			// earlier run are not kept alongside new ones.
			category_id_list.clear();
			category_name_list.clear();
			category_image_list.clear();
			
			city_name_list.clear();
			city_id_list.clear();
			
			slider_image_list.clear();
			slider_id_list.clear();
			slider_url_list.clear();
			
			product_id_list.clear();
			product_name_list.clear();
			product_price_list.clear();
			product_description_list.clear();
			product_image_list.clear();
			product_category_id_list.clear();
			product_image_id_list.clear();
			image_product_id_list.clear();
			user_id_list.clear();
			product_city_name_list.clear();
			product_free_paid_list.clear();
			latitude_list.clear();
			longitude_list.clear();
			favorite_flag_list.clear();
			address_list.clear();
			state_id_list.clear();

		}

		/**
		 * This always returns null; callers read the outcome from success and msg instead.
		 */
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("user_id", user_id));

				String URL = "https://shop.example/webservice/home.php";

				json = jsonParser.makeHttpRequest(URL, "GET", params);

				data = json.toString();

				// The raw response is saved before the status fields are read, so it is stored
				// even when success or msg is absent.
				SharedPreferences sh = getActivity()
						.getSharedPreferences("login", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sh.edit();
				editor.putString("data", data);
				// commit writes synchronously, which is acceptable here because this runs off the
				// main thread.
				editor.commit();

				Log.e("response", json.toString());

				// getString throws if the key is missing; the catch below then leaves success and
				// msg as they were.
				success = json.getString("success");
				msg = json.getString("msg");

			} catch (Throwable t) {
				t.printStackTrace();
			}

			return null;

		}

	}
	
	}
