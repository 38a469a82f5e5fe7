package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	@Test
	public void showsStoredChoiceAndReturnsItOnApply() {
		RuntimeEnvironment.getApplication().getSharedPreferences("check_category", Context.MODE_PRIVATE).edit()
				.putString("city_name", "Kochi").putString("city_id", "10")
				.putInt("category_id_size", 2).putInt("category_name_size", 2)
				.putString("category_id_list0", "1").putString("category_name_list0", "MOBILES")
				.putString("category_id_list1", "3").putString("category_name_list1", "BIKES").commit();
		ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
		FilterActivity activity = controller.get();
		assertEquals("Kochi", ((TextView) activity.findViewById(R.id.citytext)).getText().toString());
		assertEquals("MOBILES,BIKES,", ((TextView) activity.findViewById(R.id.categorytext)).getText().toString());

		activity.findViewById(R.id.cencelrelative).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(2, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("search_category_city", result.getStringExtra("flag_search"));
		assertEquals("10", result.getStringExtra("city_id"));
		assertEquals("[1, 3]", result.getStringArrayListExtra("category_id").toString());
	}
}
