package com.gallavel.yd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Search, filter and sort tests: a logged-in user at home, the list screens' filter, sort and rows. */
public abstract class ListScreenTestBase extends AppTestBase {

	/** Home for asha (user 1) whose last location choice is stored as the location pickers store it. */
	protected HomeActivity home(String flag1, String cityId, String location) {
		prefs().edit().putString("flag1", flag1).putString("city_id", cityId).putString("location", location)
				.putString("Search_flag", location).commit();
		return home("1");
	}

	protected static void tapRow(Activity activity, int listId, int position) {
		row(activity.findViewById(listId), position).performClick();
	}

	protected static void sort(Activity activity, int choice) {
		activity.findViewById(R.id.sortbyrelative).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the filter of a list screen, picks All India (state -1), a whole state (city -1) or a city, ticks
	 * categories (rows of FilterCategoryActivity), then applies.
	 */
	protected static void filter(Activity screen, int state, int city, int... categories) {
		FilterActivity filter = open(screen, R.id.filterrel, FilterActivity.class);
		LocationActivity location = open(filter, R.id.locationrelative, LocationActivity.class);
		if (state < 0) {
			location.findViewById(R.id.alltext).performClick();
		} else {
			tapRow(location, R.id.list, state);
			if (city < 0) {
				location.findViewById(R.id.statetext).performClick();
			} else {
				tapRow(location, R.id.city_list, city);
			}
		}
		deliver(filter, location);
		if (categories.length > 0) {
			FilterCategoryActivity picker = open(filter, R.id.categoryrelative, FilterCategoryActivity.class);
			for (int category : categories) {
				tapRow(picker, R.id.list, category);
			}
			picker.findViewById(R.id.okbutton).performClick();
			deliver(filter, picker);
		}
		filter.findViewById(R.id.cencelrelative).performClick();
		deliver(screen, filter);
	}

	/** Waits for a list screen's load to end and returns its result line, which must be on screen when it has a count. */
	protected static String results(Activity screen) {
		waitForProgressToEnd();
		String results = text(screen, R.id.textresult);
		assertTrue(results.isEmpty() || screen.findViewById(R.id.textresult).isShown());
		return results;
	}

	/** The list rows as shown: "title price". */
	protected static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			rows.add(text(row, R.id.itemname) + " " + text(row, R.id.itemprice));
		}
		return rows;
	}
}
