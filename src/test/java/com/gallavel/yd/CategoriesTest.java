/*
 * Drives the category screens end to end under Robolectric: home, the category list, a category's
 * subcategories and a subcategory's products, with counts checked against the rows in the server's
 * tables. Each test seeds the server tables or the shared preferences before home is opened. One
 * helper adds a second smartphone ad so product lists have two rows. The other tests cover a
 * chosen city, a leftover sort flag and the browse popup with a category that has no
 * subcategories. Lists fill after server replies, so counts are read only after waitFor sees them
 * populated.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestBase {

	/** John also sells a smartphone in Thiruvananthapuram. */
	private void secondSmartphone() {
		// Copies the first product row into a new map so the extra ad keeps its category fields
		// while the seeded row stays untouched; only id, seller, title, city and post date are
		// overridden.
		Map<String, String> ad = new HashMap<>(server.table("products").get(0));
		ad.put("product_id", "109");
		ad.put("user_id", "4");
		ad.put("title", "iPhone 8");
		ad.put("city_id", "11");
		ad.put("post_date", "2024-03-09");
		server.table("products").add(ad);
		// Links an image row to product 109, the id given to the new ad above.
		server.table("images").add(Map.of("product_image_id", "10", "product_id", "109", "image", "p101.png"));
	}

	@Test
	public void aCategoryOpensItsSubcategoriesAndASubcategoryItsProducts() {
		secondSmartphone();
		HomeActivity home = home("1");
		CategoryActivity categories = open(home, R.id.home_categories, CategoryActivity.class);
		ListView categoryList = categories.findViewById(R.id.list);
		// Six categories are expected from the seeded table; the popup test adds a seventh and
		// expects seven.
		assertEquals(6, categoryList.getAdapter().getCount());

		row(categoryList, 0).performClick();
		SubCategoryActivity subcategories = follow(categories, SubCategoryActivity.class);
		assertEquals("Mobiles", text(subcategories, R.id.headertext));
		ListView subList = subcategories.findViewById(R.id.list);
		// The subcategory adapter is null or empty until the reply arrives, so the count is read
		// only after it holds rows.
		waitFor(() -> subList.getAdapter() != null && subList.getAdapter().getCount() > 0);
		assertEquals(2, subList.getAdapter().getCount());

		row(subList, 0).performClick();
		SubCategoryProduct products = follow(subcategories, SubCategoryProduct.class);
		assertEquals("Smartphones", text(products, R.id.headername));
		waitFor(() -> text(products, R.id.textresult).endsWith("Results"));
		// The count includes the ad added by secondSmartphone; with no city stored the screen
		// reports the all-India scope.
		assertEquals("2 Results", text(products, R.id.textresult));
		assertTrue(products.findViewById(R.id.textresult).isShown());
		assertEquals("in All India", text(products, R.id.cityname));
		ListView list = products.findViewById(R.id.list);
		// The added ad is expected in the first row.
		assertEquals("iPhone 8", text(row(list, 0), R.id.itemname));

		// The menu icon switches to the grid, which must show the same two products.
		products.findViewById(R.id.list_menu).performClick();
		GridView grid = products.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void productsFollowTheChosenCity() {
		secondSmartphone();
		// Stores a Kochi selection with city id 10 before home opens; the added ad carries city
		// 11, so it drops out and one result remains.
		prefs().edit().putString("Search_flag", "Kochi").putString("city_id", "10").putString("city_flag", "city")
				.putString("flag1", "city_title").putString("location", "Kochi").commit();
		HomeActivity home = home("1");
		// This home shortcut opens the subcategory screen directly, without the category list.
		SubCategoryActivity subcategories = open(home, R.id.mobilerel, SubCategoryActivity.class);
		ListView subList = subcategories.findViewById(R.id.list);
		waitFor(() -> subList.getAdapter() != null && subList.getAdapter().getCount() > 0);
		row(subList, 0).performClick();
		SubCategoryProduct kochi = follow(subcategories, SubCategoryProduct.class);
		waitFor(() -> text(kochi, R.id.textresult).endsWith("Results"));
		assertEquals("1 Results", text(kochi, R.id.textresult));
		assertEquals("in Kochi", text(kochi, R.id.cityname));

		// Accessories have no ad in Kochi
		row(subList, 1).performClick();
		SubCategoryProduct none = follow(subcategories, SubCategoryProduct.class);
		// With no result text to wait for, the empty case is detected by the errorrel panel
		// becoming visible.
		waitFor(() -> none.findViewById(R.id.errorrel).getVisibility() == View.VISIBLE);
	}

	@Test
	public void browsingStillOpensSubcategoriesAfterAFilterSession() {
		// A sort flag from an earlier filter session is stored first; tapping a category must
		// still open its subcategories rather than finish the category screen.
		prefs().edit().putString("sort_flag", "sort").commit();
		HomeActivity home = home("1");
		CategoryActivity categories = open(home, R.id.home_categories, CategoryActivity.class);
		row((ListView) categories.findViewById(R.id.list), 2).performClick();
		assertFalse(categories.isFinishing());
		SubCategoryActivity bikes = follow(categories, SubCategoryActivity.class);
		assertEquals("Bikes", text(bikes, R.id.headertext));
		ListView subList = bikes.findViewById(R.id.list);
		waitFor(() -> subList.getAdapter() != null && subList.getAdapter().getCount() == 2);
	}

	@Test
	public void theBrowsePopupOpensACategoryAndOneWithoutSubcategoriesSaysSo() {
		// The seventh category has no subcategory rows, so the popup lists it and its screen must
		// report no data.
		server.table("categories").add(Map.of("category_id", "7", "category", "PETS", "categoryimage", "cat_home.png"));
		HomeActivity home = home("1");
		// The browse tap comes only after the first home strip is shown.
		waitFor(() -> ((View) home.findViewById(R.id.linear1)).isShown());
		home.findViewById(R.id.browserel).performClick();
		// The popup is a dialog, so its list is found through the latest dialog rather than the
		// activity.
		ListView popup = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertEquals(7, popup.getAdapter().getCount());
		row(popup, 6).performClick();
		SubCategoryActivity pets = follow(home, SubCategoryActivity.class);
		// The header is expected in title case although the stored name is upper case.
		assertEquals("Pets", text(pets, R.id.headertext));
		// The empty reply is reported in an alert, and the list adapter stays empty.
		waitFor(() -> "No data found".equals(latestAlert()));
		assertEquals(0, ((ListView) pets.findViewById(R.id.list)).getAdapter().getCount());
	}
}
