/*
 * Shows the cities of one state, taken from a JSON state list saved in the "login" preferences,
 * and lets the user pick a search scope before returning to HomeActivity. onCreate reads the state
 * id and name from the launching intent and wires the back, all-India and whole-state taps. It
 * then fills the list through getCity when AppStatus reports the device online. Each of the three
 * choices (all India, whole state or one city) writes city_id, Search_flag, city_flag, flag1 and
 * location to the same preferences file before starting HomeActivity. The selection therefore
 * travels through storage; the intent carries no extras.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

public class ChoosecityActivity extends Activity {

	ListView list;
	CityAdapter adapter;
	TextView statename;
	ImageView back;
	/**
	 * Parallel lists where index i of both describes the same city; getCity clears and refills
	 * them, and the adapter holds these same list objects.
	 */
	ArrayList<String> city_id_arr = new ArrayList<String>();
	ArrayList<String> city_name_arr = new ArrayList<String>();
	String State_id, State_name;
	TextView allindiatext;
	String data;
	Alert_show alert_show = new Alert_show();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecity);
		list = (ListView) findViewById(R.id.list);
		statename = (TextView) findViewById(R.id.statetext);
		back = (ImageView) findViewById(R.id.back);
		allindiatext = (TextView) findViewById(R.id.allindiatext);
		SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
		// Defaults to an empty string when nothing was stored, which makes getCity's JSON parse
		// throw; the exception is caught and the list ends up with zero rows.
		data = prefs.getString("data", "");
		Intent in = getIntent();
		State_id = in.getStringExtra("state_id");
		State_name = in.getStringExtra("state_name");
		statename.setText("Whole " + State_name);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		allindiatext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs1 = getSharedPreferences("login",
						MODE_PRIVATE);
				SharedPreferences.Editor editor1 = prefs1.edit();
				// An empty city_id together with the india flags marks a nationwide search; commit
				// writes synchronously, so the values are stored before HomeActivity starts.
				editor1.putString("city_id", "");
				editor1.putString("Search_flag", "All India");
				editor1.putString("city_flag", "india");
				editor1.putString("flag1", "india");
				editor1.putString("location", "All India");
				editor1.commit();

				Intent in = new Intent(ChoosecityActivity.this,
						HomeActivity.class);
				// CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so
				// returning from there does not land back on this screen.
				in.addFlags(in.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});

		statename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs1 = getSharedPreferences("login",
						MODE_PRIVATE);
				SharedPreferences.Editor editor1 = prefs1.edit();
				// For a whole-state pick the state's id goes under city_id, and city_flag "state"
				// tells it apart from a real city id.
				editor1.putString("city_id", State_id);
				editor1.putString("Search_flag", State_name);
				editor1.putString("location", State_name);
				editor1.putString("city_flag", "state");
				editor1.putString("flag1", "state_title");

				editor1.commit();

				Intent in = new Intent(ChoosecityActivity.this,
						HomeActivity.class);
				in.addFlags(in.FLAG_ACTIVITY_NEW_TASK);
				in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});

		if (AppStatus.getInstance(this).isOnline()) {
			getCity(data);

		} else {
			alert_show.show_infomsg("Please Check Your Internet Connection",
					this);
		}

	}

	// Collects the cities of the selected state from the stored state list.
	private void getCity(String data) {
		String city_id, city_name;
		city_id_arr.clear();
		city_name_arr.clear();
		try {
			JSONObject jsonObject = new JSONObject(data);

			// getString throws when success is missing, which lands in the catch below; any value
			// other than the string "true" shows the no-data message instead.
			if (jsonObject.getString("success").equals("true")) {

				JSONArray statearray = jsonObject.getJSONArray("state_record");

				// Every state's city_record is scanned, and a city is kept only when its own
				// state_id equals State_id. For example, with State_id "5", a city marked "5" is
				// added even if it sits under another state's entry.
				for (int i = 0; i < statearray.length(); i++) {
					JSONObject statejson = (JSONObject) statearray.get(i);
					JSONArray cityArray = statejson
							.getJSONArray("city_record");
					Log.d("json arry", cityArray.toString());

					for (int j = 0; j < cityArray.length(); j++) {
						JSONObject cityjson = (JSONObject) cityArray.get(j);

						String state_city_id = cityjson.getString("state_id");
						if (state_city_id.equals(State_id)) {
							city_id = cityjson.getString("city_id");
							city_name = cityjson.getString("city_name");
							city_id_arr.add(city_id);
							city_name_arr.add(city_name);
						}

					}
				}
			} else {
				alert_show.show_errormsg("No data found", this);
			}
		} catch (Exception e) {
			// A parse error partway through keeps the cities already gathered, and the adapter
			// below is still built from them.
			e.printStackTrace();
		}

		// Runs after success, failure or a caught error alike, so the list always gets an adapter,
		// possibly with zero rows.
		adapter = new CityAdapter(this, city_id_arr, city_name_arr);
		list.setAdapter(adapter);
	}

	/**
	 * Adapter over the activity's parallel id and name lists; the constructor stores references
	 * rather than copies, so it sees whatever getCity put in them.
	 */
	public class CityAdapter extends BaseAdapter {

		ArrayList<String> filter_id = new ArrayList<String>();
		ArrayList<String> state_name_list;
		ArrayList<String> state_id_list;

		ArrayList<String> filter_name;
		LayoutInflater inflater = null;
		Context context;
		ValueFilter valueFilter;

		public CityAdapter(Context context, ArrayList<String> city_id_arr,
				ArrayList<String> city_name_arr) {
			super();

			this.context = context;
			this.state_id_list = city_id_arr;
			this.state_name_list = city_name_arr;
			filter_name = city_name_arr;
			filter_id = city_id_arr;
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
			// Returns the first index whose name equals this row's name, so duplicate names share
			// an id; names [A, B, A] give ids 0, 1, 0.
			return state_name_list.indexOf(getItem(position));
		}

		public class ViewHolder {
			TextView cityname;
			ImageView icon;
		}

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
			// The position is stored as the row's tag so the click listener can recover it by
			// parsing the tag's string form.
			rowView.setTag(position);
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());

					SharedPreferences prefs1 = getSharedPreferences("login",
							MODE_PRIVATE);
					SharedPreferences.Editor editor1 = prefs1.edit();

					editor1.putString("Search_flag", state_name_list.get(pos));
					// The same position indexes both lists, relying on them staying parallel so
					// the name and id belong to one city.
					editor1.putString("city_id", state_id_list.get(pos));
					editor1.putString("city_flag", "city");
					editor1.putString("flag1", "city_title");
					editor1.putString("location", state_name_list.get(pos));
					editor1.commit();
					Intent in = new Intent(ChoosecityActivity.this,
							HomeActivity.class);
					in.addFlags(in.FLAG_ACTIVITY_NEW_TASK);
					in.addFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
			});

			return rowView;
		}

		private class ValueFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				if (constraint != null && constraint.length() > 0) {
					ArrayList<String> filterList = new ArrayList<String>();
					for (int i = 0; i < filter_name.size(); i++) {
						if ((filter_name.get(i).toUpperCase())
								.contains(constraint.toString().toUpperCase())) {
							String product = filter_name.get(i);
							String filterId = filter_id.get(i);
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

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				notifyDataSetChanged();
			}
		}
	}

	public void onBackPressed() {
		super.onBackPressed();

	}
}
