/*
 * Tests chat between buyers and sellers: opening a conversation from a search result or a product
 * page, sending messages that land in the server's chats table, the inbox with one row per
 * conversation and its unread badge, the send and call buttons, and push notifications. Screens
 * that must come back later are held through an ActivityController so a test can pause, stop,
 * restart and resume them and see them reload. Users are switched by opening home with their id,
 * and the helpers poll the listView1 count because sends and loads finish asynchronously.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

	/** Searches from home and returns the result row of the product with this title. */
	private View searchRow(HomeActivity home, String keyword, String title) {
		ListView list = search(home, keyword).findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (title.equals(text(row, R.id.itemname))) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Reads listView1, the list used both by a chat thread and by the inbox.
	 */
	private static View row(Activity activity, int position) {
		return row((ListView) activity.findViewById(R.id.listView1), position);
	}

	/**
	 * Returns zero while the adapter is still null, so waits can poll before the first load.
	 */
	private static int count(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * The count taken before typing fixes the index the new message must land at, so it is
	 * expected appended as the last row.
	 */
	private void send(MyChatActivity chat, String message) {
		int before = count(chat);
		type(chat, R.id.textmessage, message);
		chat.findViewById(R.id.send).performClick();
		waitFor(() -> count(chat) == before + 1);
		assertEquals(message, text(row(chat, before), R.id.message));
	}

	@Test
	public void messageFromProductPageReachesSellerAndReplyComesBack() {
		View row = searchRow(home("1"), "Samsung", "Samsung Galaxy S10");
		row.findViewById(R.id.mainrel).performClick();
		ProductPageActivity page = follow((Activity) row.getContext(), ProductPageActivity.class);
		page.findViewById(R.id.chatrel).performClick();
		// Keeps a controller for the buyer's chat so it can be stopped while the seller replies
		// and restarted afterwards.
		ActivityController<MyChatActivity> ashaScreen = controller(page, MyChatActivity.class);
		MyChatActivity asha = ashaScreen.get();
		assertEquals("Samsung Galaxy S10", text(asha, R.id.Productname));
		assertEquals("\u20b9 15000", text(asha, R.id.Productprice));
		assertEquals("Ravi Kumar", text(asha, R.id.username));

		send(asha, "Is it still available?");
		// The first stored chat row records user 1 as sender, the seller user 2 as receiver and
		// product 101.
		Map<String, String> stored = server.table("chats").get(0);
		assertEquals("1", stored.get("sender_id"));
		assertEquals("2", stored.get("receiver_id"));
		assertEquals("101", stored.get("product_id"));
		// Puts the buyer's chat in the background while user 2 uses the app.
		ashaScreen.pause().stop();

		HomeActivity home = home("2");
		GetChatActivity chats = open(home, R.id.home_chats, GetChatActivity.class);
		waitFor(() -> count(chats) == 1);
		View inbox = row(chats, 0);
		assertEquals("Asha Menon", text(inbox, R.id.username));
		assertEquals("Samsung Galaxy S10", text(inbox, R.id.product_name));
		// The badge counts one unread message for the seller.
		assertEquals("1", text(inbox, R.id.counttext));
		inbox.performClick();
		MyChatActivity ravi = follow(chats, MyChatActivity.class);
		waitFor(() -> count(ravi) == 1);
		assertEquals("Is it still available?", text(row(ravi, 0), R.id.message));
		send(ravi, "Yes, come tomorrow");

		// The buyer's screen is restarted and the main looper advanced five seconds before the
		// reply is expected as its second row.
		ashaScreen.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> count(asha) == 2);
		assertEquals("Yes, come tomorrow", text(row(asha, 1), R.id.message));
	}

	/**
	 * Opens a chat through the chat text on the search row, without the product page.
	 */
	private MyChatActivity chatFromList(String userId, String keyword, String title) {
		View row = searchRow(home(userId), keyword, title);
		row.findViewById(R.id.textchat).performClick();
		return follow((Activity) row.getContext(), MyChatActivity.class);
	}

	@Test
	public void chatsListOneRowPerConversationAndUnreadFallsOnceRead() {
		// User 1 writes about one product and user 2 writes about the guitar ad; the inbox below
		// shows user 1 on both sides, so user 1 sells the guitar.
		send(chatFromList("1", "Samsung", "Samsung Galaxy S10"), "Is it still available?");
		send(chatFromList("2", "guitar", "Yamaha acoustic guitar"), "Does it come with a case?");

		MyChatActivity asha = chatFromList("1", "Samsung", "Samsung Galaxy S10");
		asha.findViewById(R.id.chatbutton).performClick();
		ActivityController<GetChatActivity> controller = controller(asha, GetChatActivity.class);
		GetChatActivity chats = controller.get();
		waitFor(() -> count(chats) == 2);
		// The newest conversation comes first, and its date must equal that of the second stored
		// chat row.
		View latest = row(chats, 0);
		assertEquals("Ravi Kumar", text(latest, R.id.username));
		assertEquals("Yamaha acoustic guitar", text(latest, R.id.product_name));
		assertEquals(server.table("chats").get(1).get("date"), text(latest, R.id.date));
		assertEquals("1", text(latest, R.id.counttext));
		assertEquals("Samsung Galaxy S10", text(row(chats, 1), R.id.product_name));
		// Where user 1 only sent, there is nothing unread, so the badge is gone.
		assertEquals(View.GONE, row(chats, 1).findViewById(R.id.counttext).getVisibility());

		latest.performClick();
		MyChatActivity thread = follow(chats, MyChatActivity.class);
		assertEquals("Yamaha acoustic guitar", text(thread, R.id.Productname));
		waitFor(() -> count(thread) == 1);
		assertEquals("Does it come with a case?", text(row(thread, 0), R.id.message));
		// Pausing and resuming the inbox makes it reload; opening the thread marked the message
		// read, so the first badge disappears.
		controller.pause().resume();
		waitFor(() -> count(chats) == 2 && row(chats, 0).findViewById(R.id.counttext).getVisibility() == View.GONE);
	}

	@Test
	public void emptyChatsListShowsNoChatsPanel() {
		// User 3 has no chats, so the empty panel shows and the list is hidden.
		HomeActivity home = home("3");
		home.findViewById(R.id.home_chats).performClick();
		ActivityController<GetChatActivity> controller = controller(home, GetChatActivity.class);
		GetChatActivity chats = controller.get();
		View empty = chats.findViewById(R.id.errorrel);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, chats.findViewById(R.id.listView1).getVisibility());

		// Once user 1 writes about the charger ad, user 3's inbox must swap the panel for the list
		// on resume.
		send(chatFromList("1", "charger", "Fast phone charger"), "Is it still available?");
		controller.pause().resume();
		waitFor(() -> count(chats) == 1);
		assertEquals(View.VISIBLE, chats.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void sendIconOnlyForTextAndCallIconCallsSeller() {
		MyChatActivity chat = chatFromList("1", "Samsung", "Samsung Galaxy S10");
		View send = chat.findViewById(R.id.send);
		EditText message = (EditText) chat.findViewById(R.id.textmessage);
		// Whitespace alone keeps send hidden, as does an empty field.
		message.setText("   ");
		assertEquals(View.GONE, send.getVisibility());
		message.setText("Hi");
		assertEquals(View.VISIBLE, send.getVisibility());
		message.setText("");
		assertEquals(View.GONE, send.getVisibility());

		chat.findViewById(R.id.callbutton).performClick();
		// Without a granted call permission, the tap asks for it instead of calling.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
		String[] callPermission = { Manifest.permission.CALL_PHONE };
		// A denial passed straight to the callback shows a dialog pointing to settings.
		chat.onRequestPermissionsResult(1, callPermission, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Go to setting to allow permissions", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		// The permission is granted for real before the granted result, so the follow-up
		// ACTION_CALL to the seller's number can start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		chat.onRequestPermissionsResult(1, callPermission, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent call = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9845000002", call.getDataString());
	}

	@Test
	public void pushShowsNotificationOnlyWhenNotifyFlagIsTrue() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With user 2 logged in and notify_flag "true", a push carrying a price extra posts one
		// notification showing that text.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("user_id", "2")
				.putString("notify_flag", "true").commit();
		Robolectric.buildService(GCMPushReceiverService.class, new Intent().putExtra("price", "Is it still available?"))
				.create().startCommand(0, 1);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Is it still available?", shadowOf(shown.get(0)).getContentText());
		try {
			// Firing the notification's content intent must open the chats inbox.
			shown.get(0).contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		assertEquals(GetChatActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// With notify_flag "false" a second push posts nothing, so the count stays one.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("notify_flag", "false").commit();
		Robolectric.buildService(GCMPushReceiverService.class, new Intent().putExtra("price", "Hello"))
				.create().startCommand(0, 2);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}
}
