/*
 * Tests the change password screen, reached through home, profile and settings. The success case
 * is confirmed by logging in again: the old password is refused and the new one opens home. The
 * field checks run in a fixed order, so each step fills just enough to pass the earlier checks and
 * trip the next one. A wrong current password passes every local check, is refused by the server
 * and leaves the stored password unchanged.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AppTestBase {

	/** Home, my profile, its settings, then the change password screen, as the user taps through. */
	private static ChangePasswordActivity open() {
		MyProfileActivity profile = open(home("1"), R.id.home_profile, MyProfileActivity.class);
		Settingmy_profile settings = open(profile, R.id.setting, Settingmy_profile.class);
		return open(settings, R.id.changepassword, ChangePasswordActivity.class);
	}

	/**
	 * Sets all three fields, old, new and confirm in that order, on every call, so no value from
	 * an earlier step carries over.
	 */
	private static void fill(ChangePasswordActivity screen, String old, String password, String confirm) {
		type(screen, R.id.edit1, old);
		type(screen, R.id.edit2, password);
		type(screen, R.id.edit3, confirm);
	}

	@Test
	public void changesPasswordAndOnlyTheNewOneLogsIn() {
		ChangePasswordActivity screen = open();
		fill(screen, "asha123", "newpass1", "newpass1");
		assertEquals("Your password has been changed", dialogAfter(screen, R.id.updatebutton));
		// Confirming the success dialog is what closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);

		// Clears the "login" preferences so the next launch starts logged out.
		screen.getSharedPreferences("login", 0).edit().clear().commit();
		LoginActivity login = launch();
		type(login, R.id.email, "asha@example.com");
		type(login, R.id.password, "asha123");
		// The old password no longer works after the change.
		assertEquals("Invalid email or password", dialogAfter(login, R.id.loginbutton));
		type(login, R.id.password, "newpass1");
		login.findViewById(R.id.loginbutton).performClick();
		waitFor(login::isFinishing);
		// A successful login finishes the login screen and starts home.
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checksFieldsInOrderThenShowsServerRefusal() {
		ChangePasswordActivity screen = open();
		fill(screen, "", "", "");
		assertEquals("Please Enter Old Password", dialogAfter(screen, R.id.updatebutton));
		fill(screen, "asha123", "", "");
		assertEquals("please Enter new Password", dialogAfter(screen, R.id.updatebutton));
		// Three characters is below the minimum of 4; the next case uses 17 letters, one over the
		// maximum of 16.
		fill(screen, "asha123", "abc", "abc");
		assertEquals("Please Enter Password Minimum 4 & Maximum 16 Characters To Continue",
				dialogAfter(screen, R.id.updatebutton));
		fill(screen, "asha123", "abcdefghijklmnopq", "abcdefghijklmnopq");
		assertEquals("Please Enter Password Minimum 4 & Maximum 16 Characters To Continue",
				dialogAfter(screen, R.id.updatebutton));
		fill(screen, "asha123", "newpass1", "");
		assertEquals("Please Enter Confirm Password", dialogAfter(screen, R.id.updatebutton));
		fill(screen, "asha123", "newpass1", "newpass2");
		assertEquals("Please Enter Correct Confirm Password", dialogAfter(screen, R.id.updatebutton));

		// Passes every local check with a wrong old password, so this refusal comes from the
		// server.
		fill(screen, "wrong", "newpass1", "newpass1");
		assertEquals("Your current password is incorrect", dialogAfter(screen, R.id.updatebutton));
		// The users table keeps the original password after the refusal.
		assertEquals("asha123", server.table("users").get(0).get("password"));
	}
}
