/*
 * Lets the user choose a state or a city and returns the choice to the caller as a result. The
 * data is a JSON string cached in the "login" preferences under "data". It is parsed into parallel
 * id and name lists: getState runs on start, and getCity runs when a state row is tapped. Two
 * ListViews share the screen: list holds states and city_list holds cities, and whichever is
 * VISIBLE decides what back does. Every exit calls setResult with code 2 and the extras city_name,
 * city_id, sort_flag and flag1; only a city choice adds city_flag.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends Activity
{
	/**
	 * list shows states and city_list shows cities; at most one is switched to VISIBLE by the
	 * handlers below.
	 */
	ListView list, city_list;
	RelativeLayout backrel;
	TextView choosecitytext,statetext,allindiatext;
	CityAdapter adapter;
	StateAdapter stateadapter;
	ImageView back, cross;
	View allview;
	String data;
	/**
	 * The id and name lists are parallel: the same index pairs a city id with its name, and
	 * state_id_arr with state_name_arr likewise.
	 */
	ArrayList<String> city_id_arr = new ArrayList<String>();
	ArrayList<String> city_name_arr = new ArrayList<String>();
	ArrayList<String> city_state_id = new ArrayList<String>();
	ArrayList<String> state_id_arr = new ArrayList<String>();
	ArrayList<String> state_name_arr = new ArrayList<String>();
	EditText searchtext;
	private static final String Get_city = "http://shop.example/webservice/get_all_city.php";
	/**
	 * Set when a state row is tapped; getCity filters on state_id, and the statetext click returns
	 * both values.
	 */
	String state_id,state_name;
	Alert_show alert_show=new Alert_show();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.sort_city);
		
		
		city_list = (ListView) findViewById(R.id.city_list);
		list = (ListView) findViewById(R.id.list);
		choosecitytext = (TextView) findViewById(R.id.choosecitytext);
		allindiatext = (TextView) findViewById(R.id.alltext);
		allview=(View)findViewById(R.id.allview);
		back = (ImageView) findViewById(R.id.back);
		statetext = (TextView) findViewById(R.id.statetext);
		
		SharedPreferences sharedpreferences2 = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		data = sharedpreferences2.getString("data", "");
		
		allindiatext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// "All India" is returned with an empty city_id and flag1 "india".
				intent.putExtra("city_name", "All India");
				intent.putExtra("city_id", "");
				intent.putExtra("sort_flag", "2");
				intent.putExtra("flag1", "india");
				setResult(2, intent);
				finish();
			}
		});
		
		statetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The chosen state's id travels in the city_id extra, marked by flag1
				// "state_title".
				intent.putExtra("city_name", state_name);
				intent.putExtra("city_id", state_id);
				intent.putExtra("sort_flag", "2");
				intent.putExtra("flag1", "state_title");
				setResult(2, intent);
				finish();
			}
		});
		
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 0 is View.VISIBLE. At the state level, back cancels with all extras empty, under
				// the same result code 2.
				if(list.getVisibility()==0)
				{
				Intent intent = new Intent();
				intent.putExtra("city_name", "");
				intent.putExtra("city_id", "");
				intent.putExtra("sort_flag", "");
				intent.putExtra("flag1", "");
				setResult(2, intent);
				finish();
				}
				else if(city_list.getVisibility()==0)
				{
					city_list.setVisibility(View.GONE);
					statetext.setVisibility(View.GONE);
					choosecitytext.setVisibility(View.GONE);
					allindiatext.setVisibility(View.VISIBLE);
					allview.setVisibility(View.VISIBLE);
					list.setVisibility(View.VISIBLE);
					// A fresh adapter over the existing state lists; they are not parsed again.
					stateadapter = new StateAdapter(LocationActivity.this, state_id_arr, state_name_arr);
					list.setAdapter(stateadapter);
				}
				return false;
			}
		});
		
		// The parse runs only when online, even though it reads the cached string.
		if(AppStatus.getInstance(LocationActivity.this).isOnline())
		{
			getState(data);
		}
		else
		{
			String msg="Please Check Your Internet Connection";
			alert_show.show_infomsg(msg, this);
		}
		
		
	}
	/**
	 * Parses the field data; data2 is not read. The lists are cleared first so repeated calls
	 * don't duplicate rows. The adapter is set even after a failure, which shows an empty list
	 * with the dialog.
	 */
	private void getState(String data2) {
		
		state_id_arr.clear();
		state_name_arr.clear();
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (jsonObject.getString("success").equals("true"))
			{
				JSONArray statearray = jsonObject.getJSONArray("state_record");
				for (int i = 0; i < statearray.length(); i++) 
				{
					JSONObject statejson = (JSONObject) statearray.get(i);
					String state_id = statejson.getString("state_id");
					String state_name = statejson.getString("state_name");
					state_id_arr.add(state_id);
					state_name_arr.add(state_name);

				}
			} 
			else 
			{
				String ab="No data found";
				show_errormsg(ab);
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			show_errormsg("No data found");
		}
		stateadapter = new StateAdapter(this, state_id_arr, state_name_arr);
		list.setAdapter(stateadapter);
	}
	
	/**
	 * Walks the city_record of every state and keeps only cities whose state_id equals the
	 * selected state_id, in JSON order. For example, with state_id "5", a city
	 * {"state_id":"5","city_name":"Pune"} is kept and one with "6" is skipped. state_id must
	 * already be set by a state tap.
	 */
	private void getCity(String data2)
	{

		city_id_arr.clear();
		city_name_arr.clear();
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (jsonObject.getString("success").equals("true")) 
			{

				JSONArray statearray = jsonObject.getJSONArray("state_record");
				for (int i = 0; i < statearray.length(); i++) 
				{
					JSONObject statejson = (JSONObject) statearray.get(i);
					JSONArray cityArray = statejson.getJSONArray("city_record");
					Log.d("json arry", cityArray.toString());

					for (int j = 0; j < cityArray.length(); j++) 
					{
						JSONObject cityjson = (JSONObject) cityArray.get(j);
						String city_state_id = cityjson.getString("state_id");
						if(state_id.equals(city_state_id))
						{
							
							String city_id = cityjson.getString("city_id");
							String city_name = cityjson.getString("city_name");
							city_id_arr.add(city_id);
							city_name_arr.add(city_name);
							
			
							
						}
						
						
					}

				}
			} 
			else 
			{
				String ab="No data found";
				show_errormsg(ab);
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			show_errormsg("No data found");
		}
		adapter = new CityAdapter(this, city_id_arr, city_name_arr);
		city_list.setAdapter(adapter);
		
	}
	/**
	 * Shows city names and, on a tap, returns the city and finishes. filter_name holds the
	 * unfiltered name list used as the source for every filter pass, while city_name_arr is what
	 * is currently shown.
	 */
	public class CityAdapter extends BaseAdapter implements Filterable
	{
		Context context;
		ArrayList<String> city_id_arr;
		ArrayList<String> city_name_arr;
		ArrayList<String> filter_id = new ArrayList<String>();
		ArrayList<String> filter_name;
		ValueFilter valueFilter;
		LayoutInflater inflater = null;

		public CityAdapter(Context context, ArrayList<String> city_id_arr, ArrayList<String> city_name_arr)
		{
			this.context = context;
			this.city_id_arr = city_id_arr;
			this.city_name_arr = city_name_arr;
			// These start as references to the same lists, not copies.
			this.filter_name = city_name_arr;
			this.filter_id = city_id_arr;
		}
		
		@Override
		public int getCount() {
			return city_name_arr.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return city_name_arr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// indexOf returns the first match, so with duplicate names ["Pune","Pune"] position 1
			// gives id 0.
			return city_name_arr.indexOf(getItem(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.city_list_data, null);
			holder.cityname = (TextView) rowView
					.findViewById(R.id.catname);
			holder.icon = (ImageView) findViewById(R.id.caticon);

			holder.cityname.setText(city_name_arr.get(position));

			// The position is stored as the row's tag and parsed back in onClick to pick the name
			// and id.
			rowView.setTag(Integer.valueOf(position));
			rowView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intent = new Intent();
					intent.putExtra("city_name", city_name_arr.get(pos));
					intent.putExtra("city_id", city_id_arr.get(pos));
					intent.putExtra("sort_flag", "2");
					intent.putExtra("flag1", "city_title");
					intent.putExtra("city_flag", "city");
					setResult(2, intent);
					finish();

				}
			});

			return rowView;
		}
		
		public class ViewHolder
		{
			TextView cityname;
			ImageView icon;
		}

		@Override
		public Filter getFilter() 
		{
			if (valueFilter == null)
			{
				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}

		private class ValueFilter extends Filter 
		{
			// Invoked in a worker thread to filter the data according to the
			// constraint.
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults results = new FilterResults();

				// An empty or null constraint restores the full list; otherwise the match is a
				// case-insensitive substring test, so "pu" matches "Pune".
				if (constraint != null && constraint.length() > 0) 
				{
					ArrayList<String> filterList = new ArrayList<String>();
					for (int i = 0; i < filter_name.size(); i++)
					{
						if ((filter_name.get(i).toUpperCase())
								.contains(constraint.toString().toUpperCase())) 
						{

							String product = filter_name.get(i);
							String s = filter_id.get(i);

							filterList.add(product);

						}
					}
					results.count = filterList.size();
					results.values = filterList;
				} 
				else 
				{
					results.count = filter_name.size();
					results.values = filter_name;
				}

				return results;
			}

			// Invoked in the UI thread to publish the filtering results in the
		    // user interface.
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) 
			{
				// Only the displayed names are replaced; filter_name still holds the full list for
				// the next pass.
				city_name_arr = (ArrayList<String>) results.values;

				notifyDataSetChanged();
			}
		}

	}

	public class ViewHolder
	{
		TextView cityname;
		ImageView icon;
	}

	@Override
	public void onBackPressed() {

		if(list.getVisibility()==0)
		{
			Intent intent = new Intent();
			intent.putExtra("city_name", "");
			intent.putExtra("city_id", "");
			intent.putExtra("sort_flag", "");
			intent.putExtra("flag1", "");
			setResult(2, intent);
			finish();
		}
		else if(city_list.getVisibility()==0)
		{
			city_list.setVisibility(View.GONE);
			statetext.setVisibility(View.GONE);
			choosecitytext.setVisibility(View.GONE);
			allindiatext.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
			allview.setVisibility(View.VISIBLE);
			stateadapter = new StateAdapter(this, state_id_arr, state_name_arr);
			list.setAdapter(stateadapter);
		}
	}
	/**
	 * Lists states using the city-named fields: city_id_arr holds state ids and city_name_arr
	 * holds state names.
	 */
	public class StateAdapter extends BaseAdapter
	{
		Context context;
		ArrayList<String> city_id_arr;
		ArrayList<String> city_name_arr;
		ArrayList<String> filter_id = new ArrayList<String>();
		ArrayList<String> filter_name;
		LayoutInflater inflater = null;

		public StateAdapter(Context context, ArrayList<String> city_id_arr, ArrayList<String> city_name_arr)
		{
			this.context = context;
			this.city_id_arr = city_id_arr;
			this.city_name_arr = city_name_arr;
			this.filter_name = city_name_arr;
			this.filter_id = city_id_arr;
		}

		@Override
		public int getCount()
		{
			return city_name_arr.size();
		}

		@Override
		public Object getItem(int position)
		{
			return city_name_arr.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return city_name_arr.indexOf(getItem(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.city_list_data, null);
			holder.cityname = (TextView) rowView
					.findViewById(R.id.catname);
			holder.icon = (ImageView) findViewById(R.id.caticon);

			holder.cityname.setText(city_name_arr.get(position));

			rowView.setTag(Integer.valueOf(position));
			rowView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					int pos = Integer.parseInt(v.getTag().toString());
					// Records the selected state, rebuilds the city list for it, then switches the
					// screen to the city level with the state name as a header.
					state_id= city_id_arr.get(pos);
					state_name = city_name_arr.get(pos);
					getCity(data);
					list.setVisibility(View.GONE);
					statetext.setVisibility(View.VISIBLE);
					choosecitytext.setVisibility(View.VISIBLE);
					allindiatext.setVisibility(View.GONE);
					allview.setVisibility(View.GONE);
					city_list.setVisibility(View.VISIBLE);
					
					statetext.setText(city_name_arr.get(pos));
				}
			});

			return rowView;
		}

	}
	
	/**
	 * Shows ab in a dialog that cannot be dismissed by back or by touching outside it.
	 */
	protected void show_errormsg(String ab) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this);
		builder.setTitle("Olx");
		builder.setMessage(ab);
		builder.setIcon(R.drawable.menu_cancel);
		builder.setCancelable(false);
		final AlertDialog alertDialog;
		alertDialog = builder.create();
		alertDialog.show();
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		builder.show();
	}

}
