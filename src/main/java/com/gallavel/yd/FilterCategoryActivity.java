/*
 * Lets the user choose which categories to filter by and returns that choice to the calling screen
 * as an activity result. Categories come from a JSON string cached in the "login" shared
 * preferences and are parsed into three parallel lists that back the list adapter. The caller's
 * current selection arrives as "category_id" and "category_name" extras. Row checkboxes edit
 * main_category_id_list, main_category_name_list and category_check directly, while the "all"
 * toggle fills the second pair of lists instead. OK returns the second pair if it is non-empty and
 * the first pair otherwise; the back icon and system back return empty lists with an empty
 * sort_flag, and every exit uses result code 2.
 */
package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Selection state lives in these fields and is shared between the activity's listeners and the
 * inner adapter, which reads and writes them directly.
 */
public class FilterCategoryActivity extends Activity {
	TextView okbutton;
	CheckBox allcheck;
	ListView list;
	ImageView back;
	String data;
	RelativeLayout allcategoryrel, backrel;
	String flag;
	/**
	 * These three are parallel lists filled by getCategory, so index k in each refers to the same
	 * category.
	 */
	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();
	/**
	 * Holds the selection being built, starting as the very list objects passed in by the caller's
	 * extras.
	 */
	ArrayList<String> main_category_id_list = new ArrayList<String>();
	ArrayList<String> main_category_name_list = new ArrayList<String>();
	/**
	 * Holds the selection made through the "all" toggle; any row or checkbox change clears it, and
	 * OK prefers it when it is non-empty.
	 */
	ArrayList<String> main_category_id_list2 = new ArrayList<String>();
	ArrayList<String> main_category_name_list2 = new ArrayList<String>();
	/**
	 * Ids of rows currently ticked, used by getView to restore checkbox state each time a row is
	 * re-created.
	 */
	ArrayList<String> category_check = new ArrayList<String>();
	Category_view_adapter adapter;
	private static final String url = "http://vendor.example/webservice/home.php";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_category);
		list = (ListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		okbutton = (TextView) findViewById(R.id.okbutton);
		allcategoryrel = (RelativeLayout) findViewById(R.id.allcategoryrel);
		allcheck = (CheckBox) findViewById(R.id.allcategory_check);
		category_check.clear();
		main_category_id_list.clear();
		main_category_name_list.clear();
		main_category_name_list2.clear();
		main_category_id_list2.clear();
		Intent intent = getIntent();
		// The caller must supply "category_id", because new ArrayList(null) throws
		// NullPointerException; copying lets category_check be cleared without emptying
		// main_category_id_list, which is the extra's own list.
		category_check = new ArrayList<String>(intent.getStringArrayListExtra("category_id"));
		main_category_name_list = intent.getStringArrayListExtra("category_name");
		main_category_id_list = intent.getStringArrayListExtra("category_id");
		// Seeding the second pair means pressing OK without touching anything returns the incoming
		// selection unchanged.
		main_category_name_list2.addAll(main_category_name_list);
		main_category_id_list2.addAll(main_category_id_list);
		SharedPreferences mSharedPreference = getSharedPreferences("login", Context.MODE_PRIVATE);
		flag = mSharedPreference.getString("sort_flag", "");
		data = mSharedPreference.getString("data", "");
		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When the all toggle left a selection, it replaces the row-built one; for
				// example, after ticking All with 5 loaded categories, OK sends those 5 ids with
				// the single name "All Category".
				if (main_category_id_list2.size() != 0) {
					main_category_id_list.clear();
					main_category_name_list.clear();
					main_category_id_list.addAll(main_category_id_list2);
					main_category_name_list.addAll(main_category_name_list2);
				}
				Intent in = new Intent();
				Log.e("send_list", main_category_id_list.toString());
				in.putStringArrayListExtra("category_name", main_category_name_list);
				in.putStringArrayListExtra("category_id", main_category_id_list);
				in.putExtra("sort_flag", "1");
				setResult(2, in);
				finish();
			}
		});
		// Clears the selection before finishing, so leaving this way reports no categories;
		// returning false leaves the touch event unconsumed.
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				main_category_id_list.clear();
				main_category_name_list.clear();
				Intent in = new Intent();
				in.putStringArrayListExtra("category_name", main_category_name_list);
				in.putStringArrayListExtra("category_id", main_category_id_list);
				in.putExtra("sort_flag", "");
				setResult(2, in);
				finish();
				return false;
			}
		});
		// A single incoming name containing "All Category" means everything was selected, so the
		// all box is ticked and no individual row is marked; its listener is registered later, so
		// this setChecked does not run it.
		if (main_category_name_list.size() == 1) {
			if (main_category_name_list.get(0).contains("All Category")) {
				category_check.clear();
				allcheck.setChecked(true);
			}
		}
		// Categories load only when online; offline the message is shown and the list gets no
		// adapter.
		if (AppStatus.getInstance(this).isOnline()) {
			getCategory(data);
		} else {
			String ab = "Please Check Your Internet Connection";
			Alert_show.show_infomsg(ab, this);
		}
		// Turning all on copies every loaded id into the second pair with the single name "All
		// Category"; turning it off empties them. The setChecked call also runs the checkbox
		// listener below, which repeats the same work for the new state.
		allcategoryrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				main_category_id_list2.clear();
				main_category_name_list2.clear();
				Log.e("allcategory", main_category_id_list2.toString());
				if (!allcheck.isChecked()) {
					main_category_id_list2.addAll(category_id_list);
					main_category_name_list2.add("All Category");
					allcheck.setChecked(true);
					Log.e("allcategory", main_category_id_list2.toString());
				} else {
					main_category_id_list2.clear();
					main_category_name_list2.clear();
					allcheck.setChecked(false);
					Log.e("allcategory", main_category_id_list2.toString());
				}
				// Clearing category_check and building a fresh adapter redraws every row unticked.
				category_check.clear();
				adapter = new Category_view_adapter(FilterCategoryActivity.this, category_id_list, category_name_list,
						category_image_list);
				list.setAdapter(adapter);
			}
		});
		// Same handling when the checkbox itself is toggled; the setChecked calls inside already
		// match isChecked, so they do not fire the listener again.
		allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				main_category_id_list2.clear();
				main_category_name_list2.clear();
				Log.e("allcategory", main_category_id_list2.toString());
				if (isChecked) {
					main_category_id_list2.addAll(category_id_list);
					main_category_name_list2.add("All Category");
					allcheck.setChecked(true);
					Log.e("allcheck", main_category_id_list2.toString());
				} else {
					main_category_id_list2.clear();
					main_category_name_list2.clear();
					allcheck.setChecked(false);
					Log.e("allcheck", main_category_id_list2.toString());
				}
				category_check.clear();
				adapter = new Category_view_adapter(FilterCategoryActivity.this, category_id_list, category_name_list,
						category_image_list);
				list.setAdapter(adapter);
			}
		});
	}

	/**
	 * Parses the stored JSON and refills the three parallel lists before attaching a new adapter.
	 * Any parsing error is printed and keeps only the entries added before it. The adapter is set
	 * even when parsing fails or "success" is not "true".
	 */
	private void getCategory(String data) {
		category_id_list.clear();
		category_name_list.clear();
		category_image_list.clear();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String success = jsonObject.getString("success");
			if (success.equals("true")) {
				JSONArray categoryArray = jsonObject.getJSONArray("categoryrecord");
				Log.d("json arry", categoryArray.toString());
				for (int k = 0; k < categoryArray.length(); k++) {
					JSONObject categoryjson = (JSONObject) categoryArray.get(k);
					String category_id = categoryjson.getString("category_id");
					String category_image = categoryjson.getString("categoryimage");
					String category_name = categoryjson.getString("category");
					String lowercase = category_name.toLowerCase();
					// Lowercases the name and capitalises only its first letter, e.g. "FRESH
					// FRUIT" becomes "Fresh fruit"; the empty check avoids substring(0, 1) on an
					// empty name.
					String capital = lowercase.isEmpty() ? lowercase : lowercase.substring(0, 1).toUpperCase() + lowercase.substring(1, lowercase.length());
					System.out.println(capital);
					category_id_list.add(category_id);
					category_image_list.add(category_image);
					category_name_list.add(capital);
				}
			} else {
				String ab = "No data found";
				Alert_show.show_errormsg(ab, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter keeps references to these same list objects, so later changes to them show
		// on the next redraw.
		adapter = new Category_view_adapter(this, category_id_list, category_name_list, category_image_list);
		list.setAdapter(adapter);
	}

	/**
	 * Behaves like the back icon: returns empty lists and an empty sort_flag.
	 */
	@Override
	public void onBackPressed() {
		main_category_id_list.clear();
		main_category_name_list.clear();
		Intent in = new Intent();
		in.putStringArrayListExtra("category_name", main_category_name_list);
		in.putStringArrayListExtra("category_id", main_category_id_list);
		in.putExtra("sort_flag", "");
		setResult(2, in);
		finish();
	}

	/**
	 * Displays one row per loaded category id; getItem and getItemId both return the position
	 * itself.
	 */
	public class Category_view_adapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater = null;
		ArrayList<String> category_id_arr, category_image_arr, category_name_arr;

		public Category_view_adapter(Context con, ArrayList<String> category_id_list, ArrayList<String> category_name_list, ArrayList<String> category_image_list) {
			context = con;
			category_id_arr = category_id_list;
			category_image_arr = category_image_list;
			category_name_arr = category_name_list;
		}

		@Override
		public int getCount() {
			return category_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so the holder and both
			// listeners belong to this one row view.
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View rowView = inflater.inflate(R.layout.filter_category_data, null);
			holder.cityname = (TextView) rowView.findViewById(R.id.catname);
			holder.category_check = (CheckBox) rowView.findViewById(R.id.category_check);
			holder.cityname.setText(category_name_arr.get(position));
			// The row position is kept in the tag and read back by the listeners
			rowView.setTag(position);
			// A row tap toggles that category. If the first selected name contains "All Category",
			// it and every selected id are dropped so individual picks start fresh; only index 0
			// is checked for that name.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int pos = Integer.parseInt(arg0.getTag().toString());
					main_category_id_list2.clear();
					main_category_name_list2.clear();
					if (main_category_name_list.size() != 0) {
						if (main_category_name_list.get(0).contains("All Category")) {
							main_category_name_list.remove(0);
							main_category_id_list.clear();
						}
					}
					// If the all box was on, this runs its listener, which clears category_check
					// and the second pair and rebuilds the adapter.
					allcheck.setChecked(false);
					Log.e("category_id_list2", main_category_id_list2.toString());
					// An unticked row adds its id to category_check and, if absent, to the
					// selected ids, and always appends its name. The following setChecked(true)
					// runs the checkbox listener, which finds the id already in category_check and
					// adds nothing.
					if (!holder.category_check.isChecked()) {
						if (!category_check.contains(category_id_arr.get(pos))) {
							category_check.add(category_id_arr.get(pos));
							if (!main_category_id_list.contains(category_id_arr.get(pos))) {
								main_category_id_list.add(category_id_arr.get(pos));
							}
							main_category_name_list.add(category_name_arr.get(pos));
							holder.category_check.setChecked(true);
							Log.e("category_id_list", main_category_id_list.toString());
						}
					} else {
						// ArrayList.remove(Object) drops only the first equal entry from each
						// list.
						if (category_check.contains(category_id_arr.get(pos))) {
							category_check.remove(category_id_arr.get(pos));
							main_category_id_list.remove(category_id_arr.get(pos));
							main_category_name_list.remove(category_name_arr.get(pos));
							Log.e("category_id_listremove ", main_category_id_list.toString());
							holder.category_check.setChecked(false);
						}
						System.out.println("id list" + category_check.toString());
					}
				}
			});
			holder.category_check.setTag(position);
			// Repeats the row-click bookkeeping for taps on the checkbox itself, reading the
			// position back from the checkbox tag.
			holder.category_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int pos = Integer.parseInt(buttonView.getTag().toString());
					main_category_id_list2.clear();
					main_category_name_list2.clear();
					allcheck.setChecked(false);
					if (main_category_name_list.size() != 0) {
						if (main_category_name_list.get(0).contains("All Category")) {
							main_category_name_list.remove(0);
							main_category_id_list.clear();
						}
					}
					Log.e("category_id_list2", main_category_id_list2.toString());
					if (isChecked) {
						if (!category_check.contains(category_id_arr.get(pos))) {
							category_check.add(category_id_arr.get(pos));
							if (!main_category_id_list.contains(category_id_arr.get(pos))) {
								main_category_id_list.add(category_id_arr.get(pos));
							}
							main_category_name_list.add(category_name_arr.get(pos));
							Log.e("category_id_list", main_category_id_list.toString());
							// The box is already checked here, so this call does not fire the
							// listener again.
							holder.category_check.setChecked(true);
						}
					} else {
						if (category_check.contains(category_id_arr.get(pos))) {
							category_check.remove(category_id_arr.get(pos));
							main_category_id_list.remove(category_id_arr.get(pos));
							main_category_name_list.remove(category_name_arr.get(pos));
							Log.e("category_id_listremove ", main_category_id_list.toString());
							holder.category_check.setChecked(false);
						}
						System.out.println("id list" + category_check.toString());
					}
				}
			});
			{
				// While the all selection is active, rows stay unticked; otherwise a row is ticked
				// when its id is in category_check. That setChecked runs the listener above, which
				// adds nothing because the id is already present, but still clears the second
				// pair.
				if (main_category_name_list2.size() == 1 && main_category_name_list2.get(0).contains("All Category")) {
					category_check.clear();
					allcheck.setChecked(true);
				} else {
					for (int k = 0; k < category_check.size(); k++) {
						if (category_id_arr.get(position).equals(category_check.get(k))) {
							holder.category_check.setChecked(true);
						}
					}
				}
			}
			return rowView;
		}

		/**
		 * Caches the row's name text and checkbox so the listeners can reach them.
		 */
		public class ViewHolder {
			TextView cityname;
			CheckBox category_check;
		}
	}
}
