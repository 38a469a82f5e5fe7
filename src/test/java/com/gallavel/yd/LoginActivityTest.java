/*
 * Tests login. Valid credentials finish the screen, start HomeActivity, and store user id "1" and
 * notify_flag "true" in the "login" preferences. A later launch with those preferences finishes at
 * once and goes home. An empty field or a wrong password brings up a dialog and keeps the screen
 * open.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

	private static void submit(LoginActivity activity, String email, String password) {
		type(activity, R.id.email, email);
		type(activity, R.id.password, password);
		activity.findViewById(R.id.loginbutton).performClick();
	}

	@Test
	public void logsInAndLaterStartsGoStraightHome() {
		LoginActivity activity = launch();
		submit(activity, "asha@example.com", "asha123");
		// Finishing does not happen inside the click, so waitFor polls until it does before the
		// started activity is read.
		waitFor(activity::isFinishing);

		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		assertEquals("1", prefs.getString("user_id", ""));
		assertEquals("true", prefs.getString("notify_flag", ""));

		// The preferences written by the first login are still there, so this launch skips the
		// form.
		LoginActivity again = launch();
		assertTrue(again.isFinishing());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesEmptyFieldsAndWrongPassword() {
		LoginActivity activity = launch();
		submit(activity, "", "asha123");
		assertEquals("Please Enter Email Id", latestAlert());
		submit(activity, "asha@example.com", "");
		assertEquals("Please Enter Password", latestAlert());

		type(activity, R.id.password, "wrong");
		assertEquals("Invalid email or password", dialogAfter(activity, R.id.loginbutton));
		assertTrue(!activity.isFinishing());
	}
}
