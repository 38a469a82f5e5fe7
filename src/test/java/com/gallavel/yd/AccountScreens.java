package com.gallavel.yd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps shared by the account tests (profile, settings, passwords, invite, help). */
abstract class AccountScreens extends AppTestBase {

	/** Starts the launcher with user 1 logged in (prefs login/user_id) and returns the HomeActivity it opens. */
	static Activity home() {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("user_id", "1").commit();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		return next(login).get();
	}

	/** Builds and shows the screen that the activity started last, from its Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a view and shows the screen it starts. */
	static <T extends Activity> ActivityController<T> tap(Activity from, int view) {
		from.findViewById(view).performClick();
		return next(from);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view and returns the message of the dialog it shows, waiting for one from a background task. */
	static String dialogAfter(Activity activity, int view) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(view).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressHUD));
		return message();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
