/*
 * Tests the location picker: the state list, the city list, how each choice is written to shared
 * preferences, and how home then scopes its listings. Picking a city, a whole state or All India
 * each reopens home, and the tests compare the home strips with the ads that scope should hold.
 * Edge cases are a state with no cities and a city with no ads.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseLocationTest extends AppTestBase {

	@Test
	public void aCityChosenFromTheLocationBarScopesTheHomeListings() {
		HomeActivity home = home("1");
		ChooseStateActivity states = open(home, R.id.locationrel, ChooseStateActivity.class);
		ListView stateList = states.findViewById(R.id.list);
		assertEquals(3, stateList.getAdapter().getCount());
		// Three seeded states, listed with Kerala first.
		assertEquals("Kerala", stateList.getAdapter().getItem(0));

		row(stateList, 0).performClick();
		ChoosecityActivity cities = follow(states, ChoosecityActivity.class);
		// The city screen's header offers the whole state as a choice.
		assertEquals("Whole Kerala", text(cities, R.id.statetext));
		ListView cityList = cities.findViewById(R.id.list);
		assertEquals(2, cityList.getAdapter().getCount());
		assertEquals("Kochi", cityList.getAdapter().getItem(0));

		row(cityList, 0).performClick();
		Intent reopen = shadowOf(cities).peekNextStartedActivity();
		// Home is reopened with FLAG_ACTIVITY_CLEAR_TOP, so the pickers above an existing home are
		// cleared rather than stacked.
		assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		HomeActivity again = follow(cities, HomeActivity.class);
		assertEquals("Kochi", text(again, R.id.chooselocation));
		// Kochi holds others' ads 101 (mobiles), 104 (bikes), 108 (home): one tile in the Mobiles strip
		ViewGroup mobiles = again.findViewById(R.id.linear1);
		waitFor(() -> mobiles.getChildCount() > 0);
		assertEquals(1, mobiles.getChildCount());
		// One Mobiles ad in Kochi gives one tile and a count text of 1.
		assertEquals("There are total 1 items", text(again, R.id.firstitemcount));
		assertEquals("Mobiles", text(again, R.id.firsthoritext));
	}

	@Test
	public void wholeStateAndAllIndiaAreScopesToo() {
		HomeActivity home = home("1");
		ChooseStateActivity states = open(home, R.id.locationrel, ChooseStateActivity.class);
		row((ListView) states.findViewById(R.id.list), 1).performClick();
		ChoosecityActivity cities = follow(states, ChoosecityActivity.class);
		// Tapping the state header picks the whole state: flag1 becomes state_title and city_id
		// holds the state id 2.
		cities.findViewById(R.id.statetext).performClick();
		assertEquals("state_title", prefs().getString("flag1", ""));
		assertEquals("2", prefs().getString("city_id", ""));
		HomeActivity karnataka = follow(cities, HomeActivity.class);
		assertEquals("Karnataka", text(karnataka, R.id.chooselocation));
		// Karnataka: 103 is the user's own, 106 (jobs) is Meera's; the Mobiles strip stays hidden
		ViewGroup jobs = karnataka.findViewById(R.id.linear4);
		waitFor(() -> jobs.getChildCount() > 0);
		assertEquals(1, jobs.getChildCount());
		assertEquals(View.GONE, karnataka.findViewById(R.id.firsthorizonralrelative).getVisibility());

		ChooseStateActivity again = open(karnataka, R.id.locationrel, ChooseStateActivity.class);
		again.findViewById(R.id.allindiatext).performClick();
		// All India sets both flags to india and empties the city id.
		assertEquals("india", prefs().getString("flag1", ""));
		assertEquals("india", prefs().getString("city_flag", ""));
		assertEquals("", prefs().getString("city_id", ""));
		HomeActivity india = follow(again, HomeActivity.class);
		assertEquals("All India", text(india, R.id.chooselocation));
		ViewGroup mobiles = india.findViewById(R.id.linear1);
		waitFor(() -> mobiles.getChildCount() > 0);
		// All India shows two Mobiles tiles, against one for Kochi alone.
		assertEquals(2, mobiles.getChildCount());
	}

	@Test
	public void aStateWithoutCitiesAndACityWithoutAds() {
		// A fourth state with no city rows, so its city list must be empty.
		server.table("states").add(Map.of("state_id", "4", "state_name", "Goa"));
		HomeActivity home = home("1");
		ChooseStateActivity states = open(home, R.id.locationrel, ChooseStateActivity.class);
		ListView stateList = states.findViewById(R.id.list);
		assertEquals(4, stateList.getAdapter().getCount());
		row(stateList, 3).performClick();
		ChoosecityActivity goa = follow(states, ChoosecityActivity.class);
		assertEquals(0, ((ListView) goa.findViewById(R.id.list)).getAdapter().getCount());

		// The states screen stays usable; here a state that has cities is picked.
		row(stateList, 1).performClick();
		ChoosecityActivity karnataka = follow(states, ChoosecityActivity.class);
		row((ListView) karnataka.findViewById(R.id.list), 1).performClick();
		// Choosing a city stores its name in Search_flag.
		assertEquals("Mysuru", prefs().getString("Search_flag", ""));
		HomeActivity mysuru = follow(karnataka, HomeActivity.class);
		// A city without ads raises an alert and leaves the Mobiles strip hidden.
		waitFor(() -> "No products found".equals(latestAlert()));
		assertEquals(View.GONE, mysuru.findViewById(R.id.firsthorizonralrelative).getVisibility());
	}
}
