/*
 * Launches the app as a device would, from the launcher intent the package manager gives for the
 * app's own package, and saves a PNG of the first screen. When an email property is set, it fills
 * the login form, clicks login and waits for either a next activity or an error dialog. It then
 * builds the next activity as HomeActivity and saves it after a fixed wait; a login that starts
 * nothing is saved as a failure picture instead. The @Config size fixes the screen at 411 by 731
 * dp, which sets the picture sizes.
 */
package com.gallavel.yd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): the stand-in server, then the app from the
 * launcher activity that the manifest names, as a phone starts it; saves pictures of its screens under
 * target/. With -Demail=... -Dpassword=... it logs in through the form and saves the home screen too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("stub server on port " + server.port());
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name from the manifest's launcher entry is loaded by reflection, so the first
		// screen follows the manifest rather than a fixed class.
		Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity login = Robolectric.buildActivity(first, launcher).setup().get();
		save(login, "screen-1-login.png");

		String email = System.getProperty("email");
		// Without an email property, only the login screen is saved.
		if (email == null) {
			return;
		}
		type(login, R.id.email, email);
		type(login, R.id.password, System.getProperty("password", ""));
		login.findViewById(R.id.loginbutton).performClick();
		// ProgressHUD is left out because it shows while the login request runs; any other dialog
		// means the login ended with a message.
		waitFor(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressHUD));
		Intent next = shadowOf(login).getNextStartedActivity();
		// No started activity after the wait means the login did not go through, so the screen
		// with its dialog is saved.
		if (next == null) {
			save(login, "screen-2-login-failed.png");
			return;
		}
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// waitFor serves as a timed pause here: the condition turns true only after four seconds
		// of wall-clock time, which gives the home screen time to load.
		long end = System.currentTimeMillis() + 4000;
		waitFor(() -> System.currentTimeMillis() > end);
		save(home, "screen-2-home.png");
	}

	private static void save(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView().getRootView();
		// The root view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		// A showing dialog has its own window, so its decor view is drawn onto the same canvas
		// over the activity.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			ShadowDialog.getLatestDialog().getWindow().getDecorView().draw(canvas);
		}
		File file = new File("target", name);
		// Creates target/ if it is missing, relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}
