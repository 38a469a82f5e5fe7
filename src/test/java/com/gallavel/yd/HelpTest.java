package com.gallavel.yd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AccountScreens {

	@Test
	public void bothHelpScreensShowTheServedHelpText() {
		HelpActivity help = AccountScreens.<HelpActivity>tap(home(), R.id.home_help).get();
		waitFor(() -> text(help, R.id.helptext).contains("Choose your location on the home screen."));
		assertTrue(text(help, R.id.helptext).contains("Post your own ad with up to six photos."));

		HelpActivity_new helpNew = AccountScreens.<HelpActivity_new>tap(home(), R.id.home_help_new).get();
		WebView web = (WebView) helpNew.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<li>Choose your location on the home screen.</li>"));
	}
}
