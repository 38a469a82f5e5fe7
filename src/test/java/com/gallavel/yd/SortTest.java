/*
 * Checks the sort controls on two list screens: search results in MainActivity and a category's
 * view-all list. After each inherited sort call, the rows are compared with the order expected for
 * that sort. Switching back to Most Recent restores the server order, and sorting again gives the
 * same result.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sort: prices order as numbers (900 before 9000 before 15000 before 120000), Most Recent as the server sent them. */
@RunWith(RobolectricTestRunner.class)
public class SortTest extends ListScreenTestBase {

	@Test
	public void sortsSearchResultsByPriceAndBackToMostRecent() {
		MainActivity main = search(home("india", "", "All India"), "e");
		assertEquals("5 Results", results(main));

		// "free" sorts before 900, so a free item counts as lower than every price.
		sort(main, R.id.lowtext);
		assertEquals("Low To High Price", text(main, R.id.sortitem));
		List<String> low = List.of("Kids bicycle free", "Fast phone charger Rs 900", "Three seater sofa Rs 9000",
				"Java developer wanted Rs 45000", "Royal Enfield Classic 350 Rs 120000");
		assertEquals(low, rows(main));
		sort(main, R.id.hightext);
		assertEquals(List.of(low.get(4), low.get(3), low.get(2), low.get(1), low.get(0)), rows(main));
		sort(main, R.id.mosttext);
		// Most Recent picks indexes 3, 4, 1, 2, 0 of the low-to-high list: the developer job, the
		// motorcycle, the charger, the sofa and the bicycle, which is the order SearchTest sees.
		assertEquals(List.of(low.get(3), low.get(4), low.get(1), low.get(2), low.get(0)), rows(main));
	}

	@Test
	public void sortsACategoryLoad() {
		HomeActivity home = home("india", "", "All India");
		waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.linear1)).getChildCount() > 0);
		ViewAllCategoryProduct all = open(home, R.id.viewall1, ViewAllCategoryProduct.class);
		assertEquals("2 Results", results(all));
		sort(all, R.id.lowtext);
		// This screen writes prices with the rupee sign rather than Rs.
		assertEquals(List.of("Fast phone charger \u20b9 900", "Samsung Galaxy S10 \u20b9 15000"), rows(all));
		sort(all, R.id.hightext);
		assertEquals(List.of("Samsung Galaxy S10 \u20b9 15000", "Fast phone charger \u20b9 900"), rows(all));
		sort(all, R.id.mosttext);
		// Sorting low to high again after Most Recent gives the same order, so the result does not
		// depend on the order before it.
		sort(all, R.id.lowtext);
		assertEquals(List.of("Fast phone charger \u20b9 900", "Samsung Galaxy S10 \u20b9 15000"), rows(all));
	}
}
