/*
 * Tests the invite screen. An empty or malformed email is refused with a dialog and stores nothing
 * in the server's "invites" table. A valid address is stored with the sender's user id 1, and the
 * field is cleared.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTestBase {

	@Test
	public void checksEmailThenSendsInvitation() {
		Invite screen = open(home("1"), R.id.home_invite, Invite.class);
		assertEquals("Please enter email", dialogAfter(screen, R.id.in_send));
		type(screen, R.id.get_email, "friend@example");
		assertEquals("Please enter valid email", dialogAfter(screen, R.id.in_send));
		// Confirms that both refused attempts never added a row on the server.
		assertEquals(0, server.table("invites").size());

		type(screen, R.id.get_email, "friend@example.com");
		assertEquals("Invitation Sent Successfully", dialogAfter(screen, R.id.in_send));
		assertEquals("", text(screen, R.id.get_email));
		Map<String, String> invite = server.table("invites").get(0);
		assertEquals("1", invite.get("user_id"));
		assertEquals("friend@example.com", invite.get("email"));

		// An address with an underscore, a hyphen and a subdomain is accepted too.
		type(screen, R.id.get_email, "first_friend@my-mail.example.com");
		assertEquals("Invitation Sent Successfully", dialogAfter(screen, R.id.in_send));
	}
}
