/*
 * Edits an existing ad as user 2 from My ads: checks that the form is filled from the ad, changes
 * the title, the free or paid choice and the price, adds a photo, then checks the server rows and
 * the refreshed list. Permissions are granted first so camera and location steps run without
 * prompts. My ads is held by a controller, paused while the form is open and resumed so its list
 * reloads. Photo selection reuses helpers from PostAdTest.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: the edit icon of My ads opens Update_product filled from the ad; the changes reach the server and the list. */
@RunWith(RobolectricTestRunner.class)
public class EditAdTest extends AppTestBase {

	@Test
	public void editsAnAdWithANewPhotoAndTheListShowsIt() {
		// Grants camera, storage, location and call permissions up front so no request interrupts
		// the form.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
		HomeActivity home = home("2");
		home.findViewById(R.id.home_myads).performClick();
		ActivityController<AdHistory> myAds = controller(home, AdHistory.class);
		AdHistory ads = myAds.get();
		ListView list = ads.findViewById(R.id.list);
		// User 2 has two ads; the one in row 1 is edited.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		row(list, 1).findViewById(R.id.edit_icon).performClick();
		Update_product form = follow(ads, Update_product.class);
		// My ads is paused while the form is in front; the resume near the end makes it reload.
		myAds.pause();
		// Four fields joined with "|" so one assertion checks them all.
		assertEquals("Kids bicycle|BIKES|Maharashtra|Pune", text(form, R.id.tital) + "|" + text(form, R.id.cetegory)
				+ "|" + text(form, R.id.selectstate) + "|" + text(form, R.id.selectcity));
		assertEquals("Kothrud,Pune,Maharashtra,India,411038,Pune", text(form, R.id.locality));
		// The ad is free, so the free box starts checked.
		assertTrue(((CheckBox) form.findViewById(R.id.freecheck)).isChecked());
		// Advances the main looper three seconds so work posted by the form runs before editing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		type(form, R.id.tital, "Kids bicycle, blue");
		((CheckBox) form.findViewById(R.id.paidcheck)).setChecked(true);
		type(form, R.id.price, "1500");
		form.findViewById(R.id.firstaddrel).performClick();
		// Picks the take-photo option from the chooser opened by firstaddrel and supplies a photo
		// through the PostAdTest helpers.
		PostAdTest.choose("Take Photo");
		PostAdTest.takePhoto(form);
		form.findViewById(R.id.done).performClick();
		waitFor(() -> "Product Updated Successfully".equals(latestAlert()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the pending main-looper work after OK, which must finish the form.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());

		Map<String, String> product = server.table("products").stream().filter(p -> p.get("product_id").equals("105"))
				.findFirst().get();
		assertEquals("Kids bicycle, blue|paid|1500", product.get("title") + "|" + product.get("free_paid") + "|" + product.get("price"));
		// Product 105 must end with two image rows once the photo is added.
		assertEquals(2, server.table("images").stream().filter(i -> i.get("product_id").equals("105")).count());
		myAds.resume();
		waitFor(() -> list.getAdapter().getCount() == 2 && text(row(list, 1), R.id.itemname).equals("Kids bicycle, blue"));
		// The list shows the price after a currency sign and a dot.
		assertEquals("\u20B9.1500", text(row(list, 1), R.id.itemprice));
	}
}
