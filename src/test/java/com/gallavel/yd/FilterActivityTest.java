/*
 * Tests the filter screen alone and through the list screens that apply it. In the first test,
 * stored "check_category" preferences fill FilterActivity, and its apply view returns the city and
 * category ids with result code 2. The other tests start a list screen from a stored home location
 * and drive it through ListScreenTestBase.filter, which chains LocationActivity and
 * FilterCategoryActivity results back into FilterActivity and then into the screen. After each
 * step they check the result line, the header and city labels, the rows, searching within the
 * filtered list and sorting, so each assertion depends on the filter applied before it.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends ListScreenTestBase {

	@Test
	public void showsStoredChoiceAndReturnsItOnApply() {
		// The preferences hold the filter's last choice as a city name and id plus two indexed
		// lists, category ids and category names, each with its own size key. commit() writes them
		// synchronously, so they are in place before the activity is built on the next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("check_category", Context.MODE_PRIVATE).edit()
				.putString("city_name", "Kochi").putString("city_id", "10")
				.putInt("category_id_size", 2).putInt("category_name_size", 2)
				.putString("category_id_list0", "1").putString("category_name_list0", "MOBILES")
				.putString("category_id_list1", "3").putString("category_name_list1", "BIKES").commit();
		ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
		FilterActivity activity = controller.get();
		assertEquals("Kochi", text(activity, R.id.citytext));
		// Each category name is followed by a comma, so the two stored names read
		// "MOBILES,BIKES,".
		assertEquals("MOBILES,BIKES,", text(activity, R.id.categorytext));

		// Clicking this view applies the filter and closes the screen, so the result code and
		// result intent are read from the shadow afterwards.
		activity.findViewById(R.id.cencelrelative).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(2, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("search_category_city", result.getStringExtra("flag_search"));
		assertEquals("10", result.getStringExtra("city_id"));
		// The ids come back as a string list in their stored order, so toString prints "[1, 3]".
		assertEquals("[1, 3]", result.getStringArrayListExtra("category_id").toString());
	}

	/**
	 * Searches the title from an All India home with an empty city id and checks the five-result
	 * baseline that every later count in the test narrows from.
	 */
	private MainActivity searched(String title) {
		MainActivity main = search(home("india", "", "All India"), title);
		assertEquals("5 Results", results(main));
		return main;
	}

	@Test
	public void stateAndCategoriesReloadTheSearchAndItsBoxSearchesWithin() {
		MainActivity main = searched("e");
		// State row 0 with city -1 picks the whole state (Kerala), and category rows 0 and 2 are
		// ticked. The header then lists those category names instead of the search title, and the
		// five results drop to two.
		filter(main, 0, -1, 0, 2);
		assertEquals("2 Results", results(main));
		assertEquals("Mobiles,Bikes,", text(main, R.id.headername));
		assertEquals("in Kerala", text(main, R.id.cityname));
		assertEquals(List.of("Samsung Galaxy S10 Rs 15000", "Royal Enfield Classic 350 Rs 120000"), rows(main));

		// Typing in the search box after a filter searches within the filtered rows: "royal" keeps
		// one of the two.
		enter(main, R.id.searchtext, "royal");
		assertEquals("1 Results", results(main));
		assertEquals(List.of("Royal Enfield Classic 350 Rs 120000"), rows(main));
	}

	@Test
	public void cityAloneKeepsTheSearchTitle() {
		MainActivity main = searched("e");
		// State row 2, city row 0 (Mumbai), and no categories. Without categories the header keeps
		// the search word "e".
		filter(main, 2, 0);
		assertEquals("1 Results", results(main));
		assertEquals("e", text(main, R.id.headername));
		assertEquals("in Mumbai", text(main, R.id.cityname));
		assertEquals(List.of("Fast phone charger Rs 900"), rows(main));
	}

	@Test
	public void backKeepsTheListAndSortAndACityWithoutMatchesShowsTheEmptyPanel() {
		MainActivity main = searched("e");
		filter(main, 0, -1, 0, 2);
		assertEquals("2 Results", results(main));
		// Reopening the filter shows the state applied before. Backing out delivers no new choice,
		// so the count stays at 2.
		FilterActivity filter = open(main, R.id.filterrel, FilterActivity.class);
		assertEquals("Kerala", text(filter, R.id.citytext));
		filter.onBackPressed();
		deliver(main, filter);
		assertEquals("2 Results", text(main, R.id.textresult));
		// The high-to-low sort puts 120000 before 15000.
		sort(main, R.id.hightext);
		assertEquals(List.of("Royal Enfield Classic 350 Rs 120000", "Samsung Galaxy S10 Rs 15000"), rows(main));

		// City row 1 of state 0 has no matches. The result line is empty and the errorrel panel
		// shows, yet the city label still changes to Thiruvananthapuram.
		filter(main, 0, 1);
		assertEquals("", results(main));
		assertEquals("in Thiruvananthapuram", text(main, R.id.cityname));
		assertEquals(View.VISIBLE, main.findViewById(R.id.errorrel).getVisibility());
	}

	@Test
	public void viewAllReloadsWithTheChosenStateAndCategories() {
		HomeActivity home = home("india", "", "All India");
		// The view-all button is used only after linear1 has child views. The view-all list prints
		// prices with the rupee sign rather than "Rs".
		waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.linear1)).getChildCount() > 0);
		ViewAllCategoryProduct all = open(home, R.id.viewall1, ViewAllCategoryProduct.class);
		assertEquals("2 Results", results(all));
		filter(all, 0, -1, 2, 5);
		assertEquals("3 Results", results(all));
		assertEquals("in Kerala", text(all, R.id.cityname));
		assertEquals("Mobiles,Bikes,Home and furniture,", text(all, R.id.headername));
		sort(all, R.id.lowtext);
		assertEquals(List.of("Three seater sofa \u20b9 9000", "Samsung Galaxy S10 \u20b9 15000",
				"Royal Enfield Classic 350 \u20b9 120000"), rows(all));
	}

	@Test
	public void subcategoryFilterKeepsItsTitleAndCategoriesReplaceTheSubcategory() {
		// The home is stored with flag1 "city_title" and city 10. Category row 0 and then
		// subcategory row 0 lead to a product list with one result.
		HomeActivity home = home("city_title", "10", "Kochi");
		CategoryActivity categories = open(home, R.id.home_categories, CategoryActivity.class);
		tapRow(categories, R.id.list, 0);
		SubCategoryActivity subcategories = follow(categories, SubCategoryActivity.class);
		waitFor(() -> ((android.widget.ListView) subcategories.findViewById(R.id.list)).getAdapter() != null);
		tapRow(subcategories, R.id.list, 0);
		SubCategoryProduct products = follow(subcategories, SubCategoryProduct.class);
		assertEquals("1 Results", results(products));
		// "tablet" matches nothing. An All India filter without categories leaves the result line
		// empty and sets the city label to "in All India".
		enter(products, R.id.subcategorysearchtext, "tablet");
		assertEquals("", results(products));
		filter(products, -1, -1);
		assertEquals("", results(products));
		assertEquals("in All India", text(products, R.id.cityname));

		// Ticking categories 0, 2 and 5 replaces the subcategory, giving 3 results. Searching "e"
		// within them keeps 2, and the low-to-high sort reverses their order.
		filter(products, 0, -1, 0, 2, 5);
		assertEquals("3 Results", results(products));
		enter(products, R.id.subcategorysearchtext, "e");
		assertEquals("2 Results", results(products));
		assertEquals(List.of("Royal Enfield Classic 350 \u20b9 120000", "Three seater sofa \u20b9 9000"), rows(products));
		sort(products, R.id.lowtext);
		assertEquals(List.of("Three seater sofa \u20b9 9000", "Royal Enfield Classic 350 \u20b9 120000"), rows(products));
	}
}
