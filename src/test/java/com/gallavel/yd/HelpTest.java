/*
 * Opens both help screens from user 1's home and waits for the served help text. HelpActivity
 * shows it in a text view, while HelpActivity_new loads it as HTML list items into a WebView.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestBase {

	@Test
	public void bothHelpScreensShowTheServedHelpText() {
		HelpActivity help = open(home("1"), R.id.home_help, HelpActivity.class);
		waitFor(() -> text(help, R.id.helptext).contains("Choose your location on the home screen."));
		assertTrue(text(help, R.id.helptext).contains("Post your own ad with up to six photos."));

		HelpActivity_new helpNew = open(home("1"), R.id.home_help_new, HelpActivity_new.class);
		WebView web = (WebView) helpNew.findViewById(R.id.webview);
		// The WebView shadow records the last loadDataWithBaseURL call, so a non-null value means
		// the page data has been loaded.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<li>Choose your location on the home screen.</li>"));
	}
}
