/*
 * Drives the product page the way a user reaches it. Setup saves user 1 in the preferences and
 * adds three favourite rows to the test server. openFromFavourites builds the favourites list,
 * taps a row and follows the started intent into ProductPageActivity, and shown holds the test
 * until the server's data has filled the page. Each test then clicks the page's controls (previous
 * and next, the description fold, an image, call, map, share and report) and checks the views,
 * started intents, dialogs and server tables that result. The waiting, following and reading
 * helpers are inherited rather than declared here.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The product page (jobs 9, 14 to 17 and the image zoom), opened from a row of My favourites. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest extends AppTestBase {

	/** Asha (user 1) is logged in and has favourited 104, 105 and 101 before: the list shows 101, 105, 104. */
	@Before
	public void loggedInWithFavourites() {
		// commit writes synchronously, so the id is stored before any activity is built; the
		// favourite rows below use the same id 1.
		prefs().edit().putString("user_id", "1").commit();
		// Rows are added in the order 104, 105, 101, and the list shows them the other way round,
		// so position 0 is 101 and next on the page walks to 105, then 104.
		for (String id : new String[] {"104", "105", "101"}) {
			// Map.of is immutable, so each row is copied into a HashMap that can still be changed,
			// as the products row is changed with put in a later test.
			server.table("favourites").add(new HashMap<>(Map.of("user_id", "1", "product_id", id)));
		}
	}

	/** Opens My favourites, taps the row at position and opens the product page it starts. */
	static ProductPageActivity openFromFavourites(int position) {
		// setup runs the activity through create, start and resume, which begins the favourites
		// load.
		FavroiteActivity favourites = Robolectric.buildActivity(FavroiteActivity.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.list);
		// ListView children are only the rows laid out so far, so this waits until the row at
		// position exists before clicking it.
		waitFor(() -> list.getChildCount() > position);
		list.getChildAt(position).performClick();
		// The click's started intent is followed into a ProductPageActivity, which is returned
		// only once its data has loaded.
		return shown(follow(favourites, ProductPageActivity.class));
	}

	/** Waits until the page shows the server's view count for its product. */
	static ProductPageActivity shown(ProductPageActivity page) {
		TextView views = (TextView) page.findViewById(R.id.viewsize);
		// A non-empty view count shows that the server's response for the product has been applied
		// to the page.
		waitFor(() -> views.getText().length() > 0);
		return page;
	}

	/** The pager's view of the image at position (the adapter adds each page in front). */
	static View pagerPage(ProductPageActivity page, int position) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.productviewpager);
		// Child order does not follow position because pages are added in front, so each child is
		// matched on the Integer tag its imageView1 carries; a null or other tag never equals it.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.imageView1).getTag())) {
				return pager.getChildAt(i);
			}
		}
		// Only pages the pager has created are children, so a position beyond the default one-page
		// offscreen limit from the current page fails here.
		throw new AssertionError("no page " + position);
	}

	@Test
	public void showsTheProductAndMovesThroughTheList() {
		ProductPageActivity page = openFromFavourites(0);
		assertEquals("Samsung Galaxy S10", text(page, R.id.headername));
		assertEquals("₹ 15000", text(page, R.id.productprice));
		assertEquals("7 Mar 2024", text(page, R.id.publishdate));
		assertEquals("Kochi", text(page, R.id.locationname));
		assertEquals("128 GB, black, with box and bill", text(page, R.id.descriptiontext));
		assertEquals("Ravi Kumar", text(page, R.id.sellername));
		assertEquals("101", text(page, R.id.adidtext));
		assertEquals("1", text(page, R.id.viewsize));
		assertEquals("2", text(page, R.id.itemquantity));
		waitFor(() -> page.findViewById(R.id.unlike_img).getVisibility() == View.VISIBLE); // the server lists it among the favourites
		// Robolectric's WebView shadow keeps the last loadDataWithBaseURL call, so the safety
		// notes are checked through the HTML passed in, not through rendering.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.safetytext1)).getLastLoadDataWithBaseURL().data.contains("Meet the seller"));
		ImageView seller = (ImageView) page.findViewById(R.id.userimage);
		// Picasso loads the seller picture asynchronously; its own drawable class appears once the
		// load has set the image, and it is matched by name because that class is not public.
		waitFor(() -> seller.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		ViewPager pager = (ViewPager) page.findViewById(R.id.productviewpager);
		// Product 101 has two images, so the pager has two pages.
		assertEquals(2, pager.getAdapter().getCount());
		View second = pagerPage(page, 1);
		// On the second page the second indicator dot is visible and filled, and the third dot is
		// gone because there is no third image.
		assertEquals(View.VISIBLE, second.findViewById(R.id.image2).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.image3).getVisibility());
		assertEquals(R.drawable.dotfill_white, shadowOf(((ImageView) second.findViewById(R.id.image2)).getDrawable()).getCreatedFromResId());

		// 101 is first in the list, so there is nothing before it.
		page.findViewById(R.id.previousrel).performClick();
		assertEquals("Previous Product Not Available", latestAlert());

		page.findViewById(R.id.nextrel).performClick();
		// The page is refilled in place rather than restarted, so the test waits until the new id
		// and quantity show before it reads the other fields.
		waitFor(() -> text(page, R.id.adidtext).equals("105") && text(page, R.id.itemquantity).equals("2"));
		assertEquals("Kids bicycle", text(page, R.id.headername));
		assertEquals("Free", text(page, R.id.productprice));
		// The pager is rebuilt for 105, which has a single image.
		assertEquals(1, ((ViewPager) page.findViewById(R.id.productviewpager)).getAdapter().getCount());
		page.findViewById(R.id.nextrel).performClick();
		waitFor(() -> text(page, R.id.itemquantity).equals("2") && text(page, R.id.adidtext).equals("104"));
		assertEquals("Royal Enfield Classic 350", text(page, R.id.headername));
		// 104 is the last row of the list, so next gives an alert.
		page.findViewById(R.id.nextrel).performClick();
		assertEquals("No More Products", latestAlert());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the line count
	public void longDescriptionFoldsToTwoLinesWithViewAllAndHide() {
		// Row 0 holds 101, the product opened at position 0. The longer text needs more than two
		// lines, so the fold controls appear.
		server.table("products").get(0).put("description",
				"128 GB, black, with box and bill. Bought in 2020, always kept in a cover with a screen guard, "
						+ "battery still lasts a full day. Charger, earphones and the original bill come with it. "
						+ "Can be seen in Kaloor on weekday evenings or any time on weekends.");
		ProductPageActivity page = openFromFavourites(0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.viewalldescription).getVisibility());
		page.findViewById(R.id.viewalldescription).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.descriptiontext2).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.hidedescription).getVisibility());
		// The full text goes into a second view, while the first view keeps the folded text and
		// comes back when the text is hidden.
		assertTrue(text(page, R.id.descriptiontext2).endsWith("any time on weekends."));
		page.findViewById(R.id.hidedescription).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.descriptiontext2).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.descriptiontext).getVisibility());

		// the next product's full description is its own
		page.findViewById(R.id.nextrel).performClick();
		waitFor(() -> text(page, R.id.adidtext).equals("105"));
		page.findViewById(R.id.viewalldescription).performClick();
		assertEquals("For ages 5 to 8, free to a good home", text(page, R.id.descriptiontext2));
	}

	@Test
	public void tappedImageOpensLarge() {
		ProductPageActivity page = openFromFavourites(0);
		// Clicking the image at position 1 opens a PopupDialog carrying that image's address.
		pagerPage(page, 1).findViewById(R.id.imageView1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PopupDialog && dialog.isShowing());
		assertEquals("http://shop.example/images/p101b.png", ((PopupDialog) dialog).image);
		ImageView large = (ImageView) dialog.findViewById(R.id.popup_image);
		// The large image loads asynchronously, so the test only waits for a drawable to appear.
		waitFor(() -> large.getDrawable() != null);
	}

	@Test
	public void callsTheSellerAndShowsTheMapOnceAllowed() {
		// With every permission granted up front, the page acts at once instead of showing the
		// dialog that callAndMapAskForPermissionsFirst checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
		ProductPageActivity page = openFromFavourites(0);
		page.findViewById(R.id.callrel).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue as it returns it.
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9845000002", call.getDataString());

		// no position fix yet: only the item's marker
		assertTrue(mapText(page).startsWith("Item location @ 9.9312, 76.2673\nCamera:"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.9716);
		fix.setLongitude(77.5946);
		// Robolectric's LocationManager shadow keeps the fix as the GPS provider's last location
		// and passes it to registered listeners, so the map opened next also shows the user's
		// position.
		shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		assertTrue(mapText(page).startsWith("Item location @ 9.9312, 76.2673\nYou are here @ 12.9716, 77.5946\n"));
	}

	/** Opens the item's map from the page and returns what the map shows. */
	static String mapText(ProductPageActivity page) {
		// Each call clicks the map button again and builds a new map activity, so the two reads in
		// the test see separate maps.
		PathGoogleMapActivity map = open(page, R.id.viewmap, PathGoogleMapActivity.class);
		View mapView = map.getFragmentManager().findFragmentById(R.id.map).getView();
		// The fragment's view is taken to be a ViewGroup whose first child is a TextView; any
		// other layout throws ClassCastException.
		return ((TextView) ((android.view.ViewGroup) mapView).getChildAt(0)).getText().toString();
	}

	@Test
	public void callAndMapAskForPermissionsFirst() {
		ProductPageActivity page = openFromFavourites(0);
		// Drops intents started while the page was built, so only intents from the clicks below
		// are seen.
		shadowOf(page).clearNextStartedActivities();
		for (int id : new int[] {R.id.callrel, R.id.viewmap}) {
			page.findViewById(id).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("Go to setting to allow permissions", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
			Intent next = shadowOf(page).getNextStartedActivity();
			// Robolectric records a permission request as a started intent whose action ends in
			// REQUEST_PERMISSIONS. Either that or no intent passes, but the call or map itself
			// never does.
			assertTrue(next == null || next.getAction().endsWith("REQUEST_PERMISSIONS"));
			dialog.dismiss();
		}
	}

	@Test
	public void sharesThroughTheChooser() {
		ProductPageActivity page = openFromFavourites(0);
		page.findViewById(R.id.sharebutton).performClick();
		// The share is wrapped in a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/search?q=tradehub link here", share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Check out \"Samsung Galaxy S10\" on Tradehub!"));

		// After moving to 105, the subject must name the new product and not the first one.
		page.findViewById(R.id.nextrel).performClick();
		waitFor(() -> text(page, R.id.adidtext).equals("105"));
		page.findViewById(R.id.sharebutton).performClick();
		// The first chooser was taken off the queue above, so this returns the second.
		share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Check out \"Kids bicycle\" on Tradehub!"));
	}

	@Test
	public void reportsTheAdButNotAnEmptyDescription() {
		ProductPageActivity page = openFromFavourites(0);
		ReportActivity report = open(page, R.id.report, ReportActivity.class);
		assertEquals("Samsung Galaxy S10", text(report, R.id.productname));

		// With the description empty the click must store nothing; idling the main looper first
		// runs any posted work, so a late write would still be seen.
		report.findViewById(R.id.reportbutton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, server.table("reports").size());

		EditText description = (EditText) report.findViewById(R.id.descriptiontext);
		description.setText("Fake ad, the phone is a copy");
		// With text entered, the click stores one report row holding the logged-in user, the
		// product and the text, and the box is emptied afterwards.
		assertEquals("Thank you your report has been submitted", dialogAfter(report, R.id.reportbutton));
		Map<String, String> stored = server.table("reports").get(0);
		assertEquals("1", stored.get("user_id"));
		assertEquals("101", stored.get("product_id"));
		assertEquals("Fake ad, the phone is a copy", stored.get("description"));
		assertEquals("", description.getText().toString());

		report.findViewById(R.id.back).performClick();
		assertTrue(report.isFinishing());
	}
}
