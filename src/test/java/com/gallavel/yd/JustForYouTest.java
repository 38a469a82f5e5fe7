/*
 * Tests the Just For You tab of HomeActivity. openTab clicks the tab, idles the main looper so the
 * fragment is in tab_frame, and waits for its list adapter. One test checks the rows for user 1
 * and follows a row to the product page and the chat button to the seller's chat. The other stores
 * Kochi and then Mysuru as the chosen city and checks that the list follows them, with an alert
 * when it is empty.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JustForYouTest extends AppTestBase {

	private static ListView openTab(HomeActivity home) {
		home.findViewById(R.id.justforrel).performClick();
		// Without idling, the fragment transaction may not have run, and findFragmentById would
		// find no fragment view to search.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = home.getSupportFragmentManager().findFragmentById(R.id.tab_frame).getView()
				.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void listsOthersAdsAndOpensTheProductAndTheChatWithItsSeller() {
		HomeActivity home = home("1");
		ListView list = openTab(home);
		// All India, newest first, without Asha's own 103 and 107
		assertEquals(6, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Java developer wanted", text(first, R.id.itemname));
		assertEquals("8 Mar in Bengaluru", text(first, R.id.itemlocation));
		assertEquals("Rs 45000", text(first, R.id.itemprice));
		// The last row's ad has no price and shows "free".
		assertEquals("free", text(row(list, 5), R.id.itemprice));

		row(list, 1).findViewById(R.id.mainrel).performClick();
		Intent page = shadowOf(home).peekNextStartedActivity();
		// The product page is given the row's position, not a product id.
		assertEquals(1, page.getIntExtra("position", -1));
		ProductPageActivity product = follow(home, ProductPageActivity.class);
		assertEquals("Samsung Galaxy S10", text(product, R.id.headername));

		// The first row's chat button carries the seller's user id 3 and product 106, and the chat
		// screen shows that seller and product.
		first.findViewById(R.id.textchat).performClick();
		Intent chat = shadowOf(home).peekNextStartedActivity();
		assertEquals("3", chat.getStringExtra("from_user_id"));
		assertEquals("106", chat.getStringExtra("product_id"));
		MyChatActivity seller = follow(home, MyChatActivity.class);
		assertEquals("Meera Patil", text(seller, R.id.username));
		assertEquals("Java developer wanted", text(seller, R.id.Productname));
	}

	@Test
	public void followsTheChosenCityAndSaysWhenItHasNoAds() {
		// Stores the keys the way a city choice is stored. Kochi (city 10) has three ads.
		prefs().edit().putString("Search_flag", "Kochi").putString("city_id", "10").putString("city_flag", "city")
				.putString("flag1", "city_title").putString("location", "Kochi").commit();
		ListView kochi = openTab(home("1"));
		assertEquals(3, kochi.getAdapter().getCount());
		assertEquals("Samsung Galaxy S10", text(row(kochi, 0), R.id.itemname));

		prefs().edit().putString("Search_flag", "Mysuru").putString("city_id", "21").putString("location", "Mysuru")
				.commit();
		ListView mysuru = openTab(home("1"));
		// Mysuru (city 21) has none, so the adapter is empty and "No products found" is alerted.
		assertEquals(0, mysuru.getAdapter().getCount());
		assertEquals("No products found", latestAlert());
	}
}
