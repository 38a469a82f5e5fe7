/*
 * Checks a category's view-all list. After the home screen's Mobiles strip has loaded, its
 * view-all link opens ViewAllCategoryProduct, which shows the category name, region and result
 * count. Its search box narrows the list to one match or to the empty panel.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAllTest extends AppTestBase {

	@Test
	public void viewAllListsTheCategoryAndItsSearchBoxNarrowsIt() {
		HomeActivity home = home("1");
		ViewGroup mobiles = home.findViewById(R.id.linear1);
		// Waits for the strip to fill, so the category data is loaded before its link is clicked.
		waitFor(() -> mobiles.getChildCount() > 0);
		ViewAllCategoryProduct all = open(home, R.id.viewall1, ViewAllCategoryProduct.class);
		assertEquals("Mobiles", text(all, R.id.headername));
		assertEquals("in All India", text(all, R.id.cityname));
		waitFor(() -> text(all, R.id.textresult).endsWith("Results"));
		assertEquals("2 Results", text(all, R.id.textresult));
		assertTrue(all.findViewById(R.id.textresult).isShown());
		ListView list = all.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());

		enter(all, R.id.editsearch, "charger");
		waitFor(() -> text(all, R.id.textresult).equals("1 Results"));
		assertEquals("Fast phone charger", text(row(list, 0), R.id.itemname));

		// No product matches, so the error panel shows and the list is hidden.
		enter(all, R.id.editsearch, "tablet");
		waitFor(() -> all.findViewById(R.id.errorrel).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
