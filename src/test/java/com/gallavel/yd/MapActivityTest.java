/*
 * Tests the map picker. Location permission is granted and a GPS fix at Kochi is simulated, then
 * the activity opens with empty latitude and longitude extras and the marker is checked at the
 * fix. A tap right of centre moves the marker. The done button returns code 2 with the address,
 * the latitude and the tapped longitude.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends AppTestBase {

	@Test
	public void picksTappedPlaceWithItsAddress() {
		Context app = RuntimeEnvironment.getApplication();
		// Permissions and the simulated fix are set before the activity is built, so its first
		// marker uses this fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(9.9312);
		fix.setLongitude(76.2673);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		// as the post-an-ad form opens it
		Intent intent = new Intent(app, MapActivity.class).putExtra("latitude", "").putExtra("longitude", "");
		MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		View map = activity.getFragmentManager().findFragmentById(R.id.map).getView();
		// The map fragment's first child is a TextView describing the marker, in the form "Marker
		// @ 9.9312, 76.2673".
		String shown = ((TextView) ((ViewGroup) map).getChildAt(0)).getText().toString();
		assertTrue(shown, shown.startsWith("Marker @ 9.9312, 76.2673"));
		waitForProgressToEnd();

		// x = width/2 + width/4 is a quarter width east of centre on the middle row. Only the
		// longitude is expected to change; the returned "lati" stays 9.9312.
		tap(map, map.getWidth() / 2f + map.getWidth() / 4f, map.getHeight() / 2f);
		shown = ((TextView) ((ViewGroup) map).getChildAt(0)).getText().toString();
		// After the tap, the longitude is cut from the text between " : " and " @" and later
		// compared with the returned "longi".
		String longitude = shown.substring(shown.indexOf(" : ") + 3, shown.indexOf(" @"));
		assertNotEquals(76.2673, Double.parseDouble(longitude), 1e-6);
		waitForProgressToEnd();

		activity.findViewById(R.id.done).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(2, shadow.getResultCode());
		assertTrue(shadow.getResultIntent().getStringExtra("address").contains("Kochi,Kerala,India"));
		assertEquals("9.9312", shadow.getResultIntent().getStringExtra("lati"));
		assertEquals(longitude, shadow.getResultIntent().getStringExtra("longi"));
	}

	/**
	 * Sends ACTION_DOWN and then ACTION_UP 50 ms later at the same point, and idles the main
	 * looper so the resulting tap handling runs before the caller reads the view.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
