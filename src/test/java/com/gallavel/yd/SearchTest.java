/*
 * Checks keyword search on the results screen MainActivity, which is reached three ways: the
 * inherited search helper from an All India home, the home screen's own search panel for a chosen
 * state or city, and SearchActivity's box and button. Each case reads the result count, header and
 * row texts, with rows in the order the server sends them. It then either searches again in
 * MainActivity's box or checks the refused and no-match cases.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keyword search: SearchActivity and the home search panel open MainActivity, whose own box searches again. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ListScreenTestBase {

	@Test
	public void searchFromHomeListsMatchesInListAndGridAndSearchesAgain() {
		// The single letter e matches five products across all of India.
		MainActivity main = search(home("india", "", "All India"), "e");
		assertEquals("5 Results", results(main));
		assertEquals("e", text(main, R.id.headername));
		assertEquals("in All India", text(main, R.id.cityname));
		assertEquals(List.of("Java developer wanted Rs 45000", "Royal Enfield Classic 350 Rs 120000",
				"Fast phone charger Rs 900", "Three seater sofa Rs 9000", "Kids bicycle free"), rows(main));
		// The menu button switches to the grid, which holds the same five items.
		main.findViewById(R.id.list_menu).performClick();
		GridView grid = main.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());

		// Entering a new word makes MainActivity search again in place, and the header follows the
		// new word.
		enter(main, R.id.searchtext, "sofa");
		assertEquals("1 Results", results(main));
		assertEquals("sofa", text(main, R.id.headername));
		assertEquals(List.of("Three seater sofa Rs 9000"), rows(main));
	}

	@Test
	public void homePanelSearchesTheChosenStateOrCity() {
		HomeActivity home = home("state_title", "3", "Maharashtra");
		HomeActivity.searchimage.performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.searchlocationrel).getVisibility());
		enter(home, R.id.searchtext, "e");
		MainActivity state = follow(home, MainActivity.class);
		assertEquals("2 Results", results(state));
		assertEquals("in Maharashtra", text(state, R.id.cityname));
		// Only two products match in state 3; the city search below narrows this to one of those
		// two.
		assertEquals(List.of("Fast phone charger Rs 900", "Kids bicycle free"), rows(state));

		HomeActivity again = home("city_title", "30", "Mumbai");
		// searchimage is a static field, so this click goes to the view it last held.
		HomeActivity.searchimage.performClick();
		enter(again, R.id.searchtext, "e");
		MainActivity city = follow(again, MainActivity.class);
		assertEquals("1 Results", results(city));
		assertEquals(List.of("Fast phone charger Rs 900"), rows(city));
	}

	@Test
	public void emptyInputIsRefusedAndNoMatchShowsTheEmptyPanel() {
		HomeActivity home = home("india", "", "All India");
		SearchActivity search = open(home, R.id.home_search, SearchActivity.class);
		search.findViewById(R.id.searchbutton).performClick();
		assertEquals("Please Enter Some Input", latestAlert());
		// An empty box starts no activity.
		assertNull(shadowOf(search).getNextStartedActivity());

		// type only fills the box; the search starts with the button click inside open.
		type(search, R.id.searchtext, "tablet");
		MainActivity main = open(search, R.id.searchbutton, MainActivity.class);
		// With no match the count text stays empty and the error panel replaces the list.
		assertEquals("", results(main));
		ViewGroup panel = main.findViewById(R.id.errorrel);
		assertTrue(panel.isShown());
		assertEquals("No products found", ((TextView) panel.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.list).getVisibility());
	}
}
