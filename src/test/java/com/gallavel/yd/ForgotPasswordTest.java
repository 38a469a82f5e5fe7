/*
 * Tests the forgot-password screen opened from the login launcher. A registered email gets a
 * "VENDOR" dialog naming the address and the field is cleared. An empty, a malformed and an
 * unregistered address each get their own message.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTestBase {

	private static ForgotPasswordActivity open() {
		// launch() gives the login screen, whose forgot view opens this screen.
		return open(launch(), R.id.forgot, ForgotPasswordActivity.class);
	}

	@Test
	public void sendsPasswordOfKnownEmail() {
		ForgotPasswordActivity screen = open();
		type(screen, R.id.email, "asha@example.com");
		assertEquals("Your password has been sent to asha@example.com", dialogAfter(screen, R.id.send));
		assertEquals("VENDOR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("", text(screen, R.id.email));
	}

	@Test
	public void refusesEmptyInvalidAndUnknownEmail() {
		ForgotPasswordActivity screen = open();
		assertEquals("Please Enter Email Id", dialogAfter(screen, R.id.send));
		type(screen, R.id.email, "asha@example");
		assertEquals("Please Enter Valid Email Id", dialogAfter(screen, R.id.send));
		type(screen, R.id.email, "nobody@example.com");
		assertEquals("This email is not registered with us", dialogAfter(screen, R.id.send));
		// An address with an underscore, a hyphen and a subdomain passes the format check and
		// reaches the lookup, so it gets "not registered" rather than the validity message.
		type(screen, R.id.email, "no_body@my-mail.example.com");
		assertEquals("This email is not registered with us", dialogAfter(screen, R.id.send));
	}
}
