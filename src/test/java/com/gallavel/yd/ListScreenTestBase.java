package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Search, filter and sort tests: a logged-in user at home, the screens' own intents and results. */
public abstract class ListScreenTestBase extends AppTestBase {

	/** Home for asha (user 1) whose last location choice is stored as the location pickers store it. */
	protected HomeActivity home(String flag1, String cityId, String location) {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("user_id", "1").putString("flag1", flag1).putString("city_id", cityId)
				.putString("location", location).putString("Search_flag", location).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> !home.getSharedPreferences("login", Context.MODE_PRIVATE).getString("data", "").isEmpty());
		return home;
	}

	/** Starts the screen the given one started last, from its intent as a device would deliver it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, parcelled(intent)).setup().get();
	}

	/** Extras cross between screens as a parcel, so two screens never share one list object. */
	protected static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Hands the finished screen's result to the screen that started it. */
	protected static void deliver(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				parcelled(shadowOf(child).getResultIntent()));
	}

	protected static void tapRow(Activity activity, int listId, int position) {
		AdapterView<?> list = activity.findViewById(listId);
		list.getAdapter().getView(position, null, list).performClick();
	}

	protected static void enter(Activity activity, int fieldId, String text) {
		EditText field = activity.findViewById(fieldId);
		field.setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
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
		screen.findViewById(R.id.filterrel).performClick();
		FilterActivity filter = next(screen, FilterActivity.class);
		filter.findViewById(R.id.locationrelative).performClick();
		LocationActivity location = next(filter, LocationActivity.class);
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
			filter.findViewById(R.id.categoryrelative).performClick();
			FilterCategoryActivity picker = next(filter, FilterCategoryActivity.class);
			for (int category : categories) {
				tapRow(picker, R.id.list, category);
			}
			picker.findViewById(R.id.okbutton).performClick();
			deliver(filter, picker);
		}
		filter.findViewById(R.id.cencelrelative).performClick();
		deliver(screen, filter);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for a list screen's load to end and returns its result line ("" when the error panel shows). */
	protected static String results(Activity screen) {
		waitForProgressToEnd();
		return text(screen, R.id.textresult);
	}

	/** The list rows as shown: "title price". */
	protected static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.itemname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.itemprice)).getText());
		}
		return rows;
	}
}
