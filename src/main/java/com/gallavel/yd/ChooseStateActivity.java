/*
 * Lists states parsed from the JSON string cached under "data" in the "login" preferences, using
 * CityAdapter. Tapping a state opens ChoosecityActivity with that state's name and id. Tapping the
 * all-India text instead writes a set of all-India location preferences and returns to
 * HomeActivity, clearing the activities above it. The state list is built only when AppStatus
 * reports the device online.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseStateActivity extends Activity {
	
	ListView list;
	CityAdapter adapter;
	ImageView back;
	TextView allindiatext;
	String data;
	/**
	 * Parallel lists: index i in both lists describes the same state, and CityAdapter keeps
	 * references to these same lists.
	 */
	ArrayList<String> state_id_arr = new ArrayList<String>();
	ArrayList<String> state_name_arr = new ArrayList<String>();
	Alert_show alert_show = new Alert_show();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseyourlocation);
		list = (ListView) findViewById(R.id.list);
	
		back = (ImageView) findViewById(R.id.back);
		allindiatext = (TextView) findViewById(R.id.allindiatext);
		
		final SharedPreferences shared = getSharedPreferences("login",Context.MODE_PRIVATE);
		data = shared.getString("data", "");
		
		if (AppStatus.getInstance(ChooseStateActivity.this).isOnline()) {
			getCity(data);
		} else {
			String ab = "Please Check Your Internet Connection";
			alert_show.show_infomsg(ab, ChooseStateActivity.this);
		}

		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});
		
		
		allindiatext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Mode 0 is MODE_PRIVATE, so this edits the same "login" file that onCreate reads.
				final SharedPreferences preferences = getSharedPreferences("login", 0);
				SharedPreferences.Editor editor2 = preferences.edit();
				// Clears city_id and stores the all-India markers; commit writes them
				// synchronously before HomeActivity starts.
				editor2.putString("city_id", "");
				editor2.putString("Search_flag", "All India");
				editor2.putString("city_flag", "india");
				editor2.putString("flag1", "india");
				editor2.putString("check_india", "2");
				editor2.putString("location", "All India");
				editor2.commit();

				Intent in = new Intent(ChooseStateActivity.this, HomeActivity.class);
				// CLEAR_TOP brings an existing HomeActivity forward and finishes the activities
				// above it, including this one.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			};

		});
		
		
		
	}
	private void getCity(String jsondata) {
		// Clearing first stops a repeated call from appending duplicate states.
		state_id_arr.clear();
		state_name_arr.clear();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String success = jsonObject.getString("success");
			// The expected shape is
			// {"success":"true","state_record":[{"state_id":..,"state_name":..}]}; other values
			// show "No data found", while exceptions are only printed.
			if (success.equals("true")) {
				JSONArray statearray = jsonObject.getJSONArray("state_record");
				
				for (int i = 0; i < statearray.length(); i++) {
					JSONObject statejson = (JSONObject) statearray.get(i);
					String state_id = statejson.getString("state_id");
					String state_name = statejson.getString("state_name");
					
					
					state_id_arr.add(state_id);
					state_name_arr.add(state_name);
					
					
				}
			} else {
				String ab = "No data found";
				alert_show.show_errormsg(ab, ChooseStateActivity.this);
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new CityAdapter(ChooseStateActivity.this, state_id_arr,
				state_name_arr);
		list.setAdapter(adapter);
	}
	
	public class CityAdapter extends BaseAdapter {
		Context context;
		ArrayList<String> state_name_list;
		ArrayList<String> filter_name;
		/**
		 * filter_name and filter_id end up as the same list objects as the displayed lists,
		 * assigned in the constructor.
		 */
		ArrayList<String> filter_id = new ArrayList<String>();
		ArrayList<String> state_id_list;
		ValueFilter valueFilter;
		
		public CityAdapter(Context context,  ArrayList<String> city_id_arr,
				 ArrayList<String> city_name_arr) {
			this.context = context;
			state_id_list = city_id_arr;
			state_name_list = city_name_arr;
			filter_name = city_name_arr;
			filter_id = city_id_arr;

		}
		
		public class ViewHolder {

			TextView cityname;
			ImageView icon;

		}

		@Override
		public int getCount() {
			return state_name_list.size();
		}

		@Override
		public Object getItem(int position) {
			return state_name_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// indexOf returns the first equal name, so with duplicate names such as ["Goa","Goa"],
			// position 1 gets id 0.
			return  state_name_list.indexOf(getItem(position));
		}

		LayoutInflater inflater = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.city_list_data, null);

			holder.cityname = (TextView) rowView.findViewById(R.id.catname);
			holder.icon = (ImageView) findViewById(R.id.caticon);
			
			holder.cityname.setText(state_name_list.get(position));
			// The position stored as the tag is read back by the click listener to pick the
			// matching name and id.
			rowView.setTag(Integer.valueOf(position));

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intent = new Intent(ChooseStateActivity.this, ChoosecityActivity.class);
					intent.putExtra("state_name", state_name_list.get(pos));
					intent.putExtra("state_id",
							state_id_list.get(pos));
					startActivity(intent);

				}
			});
			return rowView;
		}
		
		private class ValueFilter extends Filter {

			// Invoked in a worker thread to filter the data according to the constraint.
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// The match is a case-insensitive substring test: "ker" keeps "Kerala" because
				// "KERALA" contains "KER". A null or empty constraint returns the whole name list.
				if (constraint != null && constraint.length() > 0) {
					ArrayList<String> filterList = new ArrayList<String>();
					for (int i = 0; i < filter_name.size(); i++) {
						if ((filter_name.get(i).toUpperCase()).contains(constraint.toString().toUpperCase())) {
							
							String product = filter_name.get(i);
							String s = filter_id.get(i);
							filterList.add(product);
							
						}
					}
					results.count = filterList.size();
					results.values = filterList;
				} else {
					results.count = filter_name.size();
					results.values = filter_name;
				}
				return results;
			}

			// Invoked in the UI thread to publish the filtering results in the
			// user interface.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				notifyDataSetChanged();
			}

		}

		
		
	}
	
	@Override
	public void onBackPressed() {
		// Keeps the default back behaviour, which finishes this screen.
		super.onBackPressed();
	}
	

}
