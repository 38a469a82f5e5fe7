/*
 * Tests MyProfileActivity for user 1. Name, city and picture load, and the selling tab is the
 * default with two ads. Switching to the favourites tab shows the empty panel and moves the tab
 * marker. Tapping the picture opens a PopupDialog that loads the image. The second test edits the
 * profile in Settingmy_profile and drives the profile's lifecycle through its controller to see
 * the saved values on return.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest extends AppTestBase {

	@Test
	public void showsProfileWithTabsAndZoomsPicture() {
		MyProfileActivity profile = open(home("1"), R.id.home_profile, MyProfileActivity.class);
		waitFor(() -> text(profile, R.id.name).equals("Asha Menon"));
		assertEquals("Kochi", text(profile, R.id.city));
		ImageView picture = (ImageView) profile.findViewById(R.id.overlapImage1);
		waitFor(() -> picture.getDrawable() != null);
		// The selling fragment is the one in my_profile_tab_frame before any tab is tapped.
		assertTrue(profile.getFragmentManager().findFragmentById(R.id.my_profile_tab_frame) instanceof SellingFragment);
		ListView selling = (ListView) profile.findViewById(R.id.list);
		waitFor(() -> selling.getAdapter() != null && selling.getAdapter().getCount() == 2);

		profile.findViewById(R.id.favroiterel).performClick();
		waitFor(() -> profile.getFragmentManager().findFragmentById(R.id.my_profile_tab_frame) instanceof FavroiteFragment);
		// User 1 has no favourites, so errorrel shows. The favourites marker is visible and the
		// selling marker is gone.
		waitFor(() -> profile.findViewById(R.id.errorrel).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.favrouiteview).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.sellview).getVisibility());

		picture.performClick();
		PopupDialog popup = (PopupDialog) ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		waitFor(() -> ((ImageView) popup.findViewById(R.id.popup_image)).getDrawable() != null);
	}

	@Test
	public void settingsSaveNameLocationPhoneAndProfileShowsThemOnReturn() {
		HomeActivity home = home("1");
		home.findViewById(R.id.home_profile).performClick();
		// The controller lets the test stop the profile while settings is open and later restart
		// it as a return would.
		ActivityController<MyProfileActivity> controller = controller(home, MyProfileActivity.class);
		MyProfileActivity profile = controller.get();
		waitFor(() -> text(profile, R.id.name).equals("Asha Menon"));
		Settingmy_profile settings = open(profile, R.id.setting, Settingmy_profile.class);
		controller.pause().stop();
		assertEquals("Asha Menon", text(settings, R.id.editname));
		assertEquals("Kochi", text(settings, R.id.editlocation));
		assertEquals("9847000001", text(settings, R.id.editphone));

		type(settings, R.id.editname, "");
		assertEquals("Please enter your name", dialogAfter(settings, R.id.savebutton));
		// A refused save leaves "profile_flag" unset in the "login" preferences.
		assertEquals("", settings.getSharedPreferences("login", 0).getString("profile_flag", ""));

		type(settings, R.id.editname, "Asha K");
		type(settings, R.id.editlocation, "Ernakulam");
		type(settings, R.id.editphone, "9847000099");
		assertEquals("Profile updated successfully", dialogAfter(settings, R.id.savebutton));
		// The first row of the server's users table is this user, now holding the new location and
		// phone.
		assertEquals("Ernakulam", server.table("users").get(0).get("location"));
		assertEquals("9847000099", server.table("users").get(0).get("phone"));

		settings.finish();
		// Restarting and resuming the profile makes it show the saved name and city.
		controller.restart().start().resume();
		waitFor(() -> text(profile, R.id.name).equals("Asha K"));
		assertEquals("Ernakulam", text(profile, R.id.city));

		// The check reads the started-activity queue of settings, which still records the start
		// after finish().
		settings.findViewById(R.id.changepassword).performClick();
		assertEquals(ChangePasswordActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
