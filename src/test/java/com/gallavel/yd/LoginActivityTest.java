package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

	private static LoginActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
	}

	private static void submit(LoginActivity activity, String email, String password) {
		((EditText) activity.findViewById(R.id.email)).setText(email);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.loginbutton).performClick();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void logsInAndLaterStartsGoStraightHome() {
		LoginActivity activity = launch();
		submit(activity, "asha@example.com", "asha123");
		waitFor(activity::isFinishing);

		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		assertEquals("1", prefs.getString("user_id", ""));
		assertEquals("true", prefs.getString("notify_flag", ""));

		LoginActivity again = launch();
		assertTrue(again.isFinishing());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesEmptyFieldsAndWrongPassword() {
		LoginActivity activity = launch();
		submit(activity, "", "asha123");
		assertEquals("Please Enter Email Id", latestMessage());
		submit(activity, "asha@example.com", "");
		assertEquals("Please Enter Password", latestMessage());

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		submit(activity, "asha@example.com", "wrong");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals("Invalid email or password", latestMessage());
		assertTrue(!activity.isFinishing());
	}
}
