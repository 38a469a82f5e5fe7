/*
 * Tests favouriting on the product page and the two favourites lists, the favourites screen and
 * the profile tab. Favourite rows are seeded straight into the server's favourites table for user
 * 1, and isFavourite reads that table back to check what each heart tap changed. Rows are read as
 * the list's child views, so rows waits on the child count rather than the adapter count. Other
 * tests leave a screen while its load is pending and the server stops, show the empty panel, and
 * check the server's message when unfavouriting a removed ad.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Favourite / unfavourite on the product page (job 10) and the favourites lists (job 11). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestBase {

	@Before
	public void loggedIn() {
		// Every test runs as user 1.
		prefs().edit().putString("user_id", "1").commit();
	}

	/** Asha has favourited these products before, the last one most recently. */
	void favourited(String... ids) {
		for (String id : ids) {
			// Each row is wrapped in a HashMap so it is mutable, unlike the Map.of result.
			server.table("favourites").add(new HashMap<>(Map.of("user_id", "1", "product_id", id)));
		}
	}

	boolean isFavourite(String id) {
		// True only if a row pairs user 1 with this product id.
		return server.table("favourites").stream().anyMatch(f -> f.get("user_id").equals("1") && f.get("product_id").equals(id));
	}

	static ListView rows(View screen, int count) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Counts laid-out child views, not adapter items, so the wait ends once the rows are on
		// screen.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
		return list;
	}

	static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.prod_name)).getText().toString();
	}

	@Test
	public void heartsAddAndRemoveTheProductFromMyFavourites() {
		favourited("104", "101");
		HomeActivity home = home("1");
		home.findViewById(R.id.home_favourites).performClick();
		ActivityController<FavroiteActivity> favourites = controller(home, FavroiteActivity.class);
		ListView list = rows(favourites.get().getWindow().getDecorView(), 2);
		// Seeded 104 then 101, yet 101 leads, so the latest favourite comes first.
		assertEquals("Samsung Galaxy S10", title(list, 0));
		assertEquals("₹ 15000", text(list.getChildAt(0), R.id.price));
		assertEquals("Royal Enfield Classic 350", title(list, 1));

		list.getChildAt(0).performClick();
		ProductPageActivity page = ProductPageTest.shown(follow(favourites.get(), ProductPageActivity.class));
		// The favourites screen is stopped while the page is in front so that restarting it
		// reloads the list.
		favourites.pause().stop();
		assertEquals("Samsung Galaxy S10", text(page, R.id.headername));
		waitFor(() -> page.findViewById(R.id.unlike_img).getVisibility() == View.VISIBLE); // the server lists it among the favourites

		// Unlike, like, then unlike again: 101 ends removed.
		assertEquals("Removed from favorites", dialogAfter(page, R.id.unlike_img));
		assertFalse(isFavourite("101"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.like_img).getVisibility());
		assertEquals("Added to favorites", dialogAfter(page, R.id.like_img));
		assertTrue(isFavourite("101"));
		assertEquals("Removed from favorites", dialogAfter(page, R.id.unlike_img));

		page.onBackPressed();
		favourites.restart().resume();
		// Back on the favourites screen, only 104 remains.
		list = rows(favourites.get().getWindow().getDecorView(), 1);
		assertEquals("Royal Enfield Classic 350", title(list, 0));
	}

	@Test
	public void favouritesTabOfMyProfileOpensTheProduct() {
		favourited("105", "101");
		MyProfileActivity profile = open(home("1"), R.id.home_profile, MyProfileActivity.class);
		profile.findViewById(R.id.favroiterel).performClick();
		waitFor(() -> profile.getFragmentManager().findFragmentById(R.id.my_profile_tab_frame) instanceof FavroiteFragment);
		ListView list = rows(profile.getFragmentManager().findFragmentById(R.id.my_profile_tab_frame).getView(), 2);
		assertEquals("Samsung Galaxy S10", title(list, 0));
		// Product 105 is free, so its price reads "Free".
		assertEquals("Free", text(list.getChildAt(1), R.id.price));

		list.getChildAt(1).performClick();
		ProductPageActivity page = ProductPageTest.shown(follow(profile, ProductPageActivity.class));
		assertEquals("Kids bicycle", text(page, R.id.headername));
		assertEquals("Free", text(page, R.id.productprice));
	}

	@Test
	public void leavingMyProfileWhileItsFavouritesLoadAndTheConnectionDrops() {
		HomeActivity home = home("1");
		home.findViewById(R.id.home_profile).performClick();
		synchronized (server) { // the server holds its answers until the screen is gone, then goes away
			// The profile is destroyed and the server stopped inside the block, before any reply
			// can be sent.
			ActivityController<MyProfileActivity> profile = controller(home, MyProfileActivity.class);
			profile.get().findViewById(R.id.favroiterel).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			profile.pause().stop().destroy();
			server.stop();
		}
		// Lets the background tasks finish, so a failure in the dropped request surfaces in this
		// test.
		waitForBackgroundTasks();
	}

	@Test
	public void noFavouritesShowTheEmptyPanelAndAFailedHeartShowsTheServersMessage() {
		// Built directly with nothing seeded, so the empty panel shows and the list is hidden.
		FavroiteActivity empty = Robolectric.buildActivity(FavroiteActivity.class).setup().get();
		waitFor(() -> empty.findViewById(R.id.errorrel).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());

		favourited("104");
		FavroiteActivity favourites = Robolectric.buildActivity(FavroiteActivity.class).setup().get();
		rows(favourites.getWindow().getDecorView(), 1).getChildAt(0).performClick();
		ProductPageActivity page = ProductPageTest.shown(follow(favourites, ProductPageActivity.class));
		waitFor(() -> page.findViewById(R.id.unlike_img).getVisibility() == View.VISIBLE);
		server.table("products").removeIf(p -> p.get("product_id").equals("104")); // the seller took the ad down
		// Unfavouriting the removed ad fails with the server's message, and the favourite row
		// stays.
		assertEquals("Product not found", dialogAfter(page, R.id.unlike_img));
		assertTrue(isFavourite("104"));
	}
}
