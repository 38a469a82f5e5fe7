/*
 * Tests user 2's own ads in AdHistory and in the selling tab of MyProfileActivity. delete taps a
 * row's delete icon and confirms. shown scans every dialog shown so far. edit checks that the edit
 * icon starts Update_product. Each test then checks the server tables after the delete.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: My ads in AdHistory (from HomeActivity) and in MyProfileActivity's selling tab; delete. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest extends AppTestBase {

	/** Taps the row's delete icon and answers "Yes" to "Are you sure?". */
	static void delete(ListView list, int i) {
		// The confirm dialog comes before any delete; the looper is idled after Yes so the
		// delete's follow-up work runs.
		row(list, i).findViewById(R.id.del_icon).performClick();
		assertEquals("Are you sure?", latestAlert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans every shown dialog, not only the latest, so the message still matches if another
	 * dialog appeared after it.
	 */
	static boolean shown(String message) {
		// String.valueOf turns a null message into "null", so a dialog without a message never
		// matches.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
	}

	/** The edit icon of row i: Update_product's intent, with the ids of that product's first image. */
	static Intent edit(Activity screen, ListView list, int i) {
		row(list, i).findViewById(R.id.edit_icon).performClick();
		// peekNextStartedActivity leaves the intent queued rather than consuming it.
		Intent intent = shadowOf(screen).peekNextStartedActivity();
		assertEquals(Update_product.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void adHistoryListsOwnAdsAndDeletesOne() {
		HomeActivity home = home("2");
		AdHistory ads = open(home, R.id.home_myads, AdHistory.class);
		ListView list = ads.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		// AdHistory prints "₹.15000" and "Free", whereas the profile tab prints "₹ 15000".
		assertEquals("Samsung Galaxy S10|\u20B9.15000", text(row(list, 0), R.id.itemname) + "|" + text(row(list, 0), R.id.itemprice));
		assertEquals("Kids bicycle|Free|2 Mar in Pune", text(row(list, 1), R.id.itemname) + "|"
				+ text(row(list, 1), R.id.itemprice) + "|" + text(row(list, 1), R.id.itemlocation));

		delete(list, 1);
		waitFor(() -> shown("Product deleted successfully") && list.getCount() == 1);
		assertEquals("Samsung Galaxy S10", text(row(list, 0), R.id.itemname));
		// Product 105 is gone from the server's products table.
		assertEquals(0, server.table("products").stream().filter(p -> p.get("product_id").equals("105")).count());
	}

	@Test
	public void sellingTabListsOwnAdsEditsWithTheirImageIdsAndDeletesOne() {
		HomeActivity home = home("2");
		MyProfileActivity profile = open(home, R.id.home_profile, MyProfileActivity.class);
		waitFor(() -> ((ListView) profile.findViewById(R.id.list)).getCount() == 2);
		ListView list = profile.findViewById(R.id.list);
		assertEquals("\u20B9 15000", text(row(list, 0), R.id.itemprice));

		Intent edit = edit(profile, list, 1);
		// Row 1 is product 105. The intent carries its id twice, image id 6 and a one-element
		// image URL list.
		assertEquals("105|105|6|[http://shop.example/images/p105.png]", edit.getStringExtra("product_id") + "|"
				+ edit.getStringExtra("image_product_id") + "|" + edit.getStringExtra("product_image_id") + "|"
				+ edit.getStringArrayListExtra("product_image_list"));

		delete(list, 0);
		waitFor(() -> shown("Product deleted successfully"));
		// The list is looked up afresh after the delete and polled until one row remains.
		ListView reloaded = profile.findViewById(R.id.list);
		waitFor(() -> reloaded.getCount() == 1);
		assertEquals("Kids bicycle", text(row(reloaded, 0), R.id.itemname));
		// Deleting product 101 also removed its rows from the images table.
		assertEquals(0, server.table("images").stream().filter(p -> p.get("product_id").equals("101")).count());
	}
}
