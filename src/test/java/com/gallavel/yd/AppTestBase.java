package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the replacement web service on a free port and points the app at it through the proxy setting; the steps the tests share. */
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Lets the app's background tasks end, and their results show, in the test that started them: left over, they would run in the next test's set-up, before it has an application. */
	@After
	public void stopServer() {
		waitForBackgroundTasks();
		server.stop();
	}

	/** Waits until the app's background tasks have ended and their results have run on the main looper. */
	protected static void waitForBackgroundTasks() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Runs the main looper while background tasks, Volley and Picasso work, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a progress dialog that the app has shown is still open. */
	protected static boolean progressShowing() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressHUD && d.isShowing());
	}

	/** Waits until every progress dialog that the app has shown is closed again. */
	protected static void waitForProgressToEnd() {
		waitFor(() -> !progressShowing());
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/** Starts the launcher activity from the launcher intent, as a phone starts the app. */
	protected static LoginActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
	}

	/** The launcher with prefs login/user_id set opens HomeActivity, which loads What's New (and caches home.php). */
	protected static HomeActivity home(String userId) {
		prefs().edit().putString("user_id", userId).commit();
		HomeActivity home = follow(launch(), HomeActivity.class);
		// What's New caches the reply in the background and fills its tiles after (unless its loads end with no products)
		waitFor(() -> !prefs().getString("data", "").isEmpty() && (home.findViewById(R.id.firstcategory) == null
				|| text(home, R.id.firstcategory).length() > 0 || !progressShowing()));
		return home;
	}

	/** Builds and shows the screen that the given one started last, from its intent as a device would deliver it. */
	protected static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, parcelled(next)).setup();
	}

	/** Starts the screen that the given one started last, from its own intent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return controller(from, screen).get();
	}

	/** Taps a view and shows the screen it starts. */
	protected static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
		from.findViewById(view).performClick();
		return follow(from, screen);
	}

	/** Searches the keyword from home's search screen and returns the results screen it opens. */
	protected static MainActivity search(HomeActivity home, String keyword) {
		SearchActivity search = open(home, R.id.home_search, SearchActivity.class);
		type(search, R.id.searchtext, keyword);
		return open(search, R.id.searchbutton, MainActivity.class);
	}

	/** Extras cross between screens as a parcel, so two screens never share one list object. */
	protected static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Hands the finished screen's result to the screen that started it. */
	protected static void deliver(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				parcelled(shadowOf(child).getResultIntent()));
	}

	/** Row i of a list or grid as the adapter builds it (the app's rows carry their own click listeners). */
	protected static View row(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types into the field and presses Enter on it. */
	protected static void enter(Activity activity, int fieldId, String text) {
		type(activity, fieldId, text);
		activity.findViewById(fieldId).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	protected static String latestAlert() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == null ? null : shadowOf(latest).getMessage().toString();
	}

	/** Taps the view and returns the message of the dialog it shows, waiting for one from a background task (not the ProgressHUD). */
	protected static String dialogAfter(Activity activity, int view) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(view).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressHUD));
		return latestAlert();
	}
}
