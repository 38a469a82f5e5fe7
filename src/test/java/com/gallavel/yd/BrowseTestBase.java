package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browse tests: a logged-in start from the launcher, and following the screens' own intents. */
public abstract class BrowseTestBase extends AppTestBase {

	/** The launcher with prefs login/user_id set opens HomeActivity, which loads What's New (and caches home.php). */
	protected HomeActivity home(String userId) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
		HomeActivity home = follow(login, HomeActivity.class);
		// What's New caches the reply in the background and fills its tiles after
		waitFor(() -> !prefs().getString("data", "").isEmpty() && (home.findViewById(R.id.firstcategory) == null
				|| ((android.widget.TextView) home.findViewById(R.id.firstcategory)).length() > 0));
		return home;
	}

	protected static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/** Starts the screen that the given one started last, from its own intent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Row i of a list or grid as the adapter builds it (the app's rows carry their own click listeners). */
	protected static View row(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	protected static String latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
