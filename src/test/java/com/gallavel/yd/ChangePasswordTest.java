package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AccountScreens {

	/** Home, my profile, its settings, then the change password screen, as the user taps through. */
	private static ChangePasswordActivity open() {
		MyProfileActivity profile = AccountScreens.<MyProfileActivity>tap(home(), R.id.home_profile).get();
		Settingmy_profile settings = AccountScreens.<Settingmy_profile>tap(profile, R.id.setting).get();
		return AccountScreens.<ChangePasswordActivity>tap(settings, R.id.changepassword).get();
	}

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
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);

		screen.getSharedPreferences("login", 0).edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.email, "asha@example.com");
		type(login, R.id.password, "asha123");
		assertEquals("Invalid email or password", dialogAfter(login, R.id.loginbutton));
		type(login, R.id.password, "newpass1");
		login.findViewById(R.id.loginbutton).performClick();
		waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checksFieldsInOrderThenShowsServerRefusal() {
		ChangePasswordActivity screen = open();
		fill(screen, "", "", "");
		assertEquals("Please Enter Old Password", dialogAfter(screen, R.id.updatebutton));
		fill(screen, "asha123", "", "");
		assertEquals("please Enter new Password", dialogAfter(screen, R.id.updatebutton));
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

		fill(screen, "wrong", "newpass1", "newpass1");
		assertEquals("Your current password is incorrect", dialogAfter(screen, R.id.updatebutton));
		assertEquals("asha123", server.table("users").get(0).get("password"));
	}
}
