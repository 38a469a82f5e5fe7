package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

	/** The launcher with the user logged in: it opens HomeActivity. */
	private HomeActivity login(String userId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("user_id", userId).putString("notify_flag", "true").commit();
		return next(Robolectric.buildActivity(LoginActivity.class).setup().get(), HomeActivity.class).get();
	}

	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Searches from home and returns the result row of the product with this title. */
	private View searchRow(HomeActivity home, String keyword, String title) {
		home.findViewById(R.id.home_search).performClick();
		SearchActivity search = next(home, SearchActivity.class).get();
		((EditText) search.findViewById(R.id.searchtext)).setText(keyword);
		search.findViewById(R.id.searchbutton).performClick();
		ListView list = (ListView) next(search, MainActivity.class).get().findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(text(row, R.id.itemname))) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private void send(MyChatActivity chat, String message) {
		int before = count(chat);
		((EditText) chat.findViewById(R.id.textmessage)).setText(message);
		chat.findViewById(R.id.send).performClick();
		waitFor(() -> count(chat) == before + 1);
		assertEquals(message, text(row(chat, before), R.id.message));
	}

	@Test
	public void messageFromProductPageReachesSellerAndReplyComesBack() {
		View row = searchRow(login("1"), "Samsung", "Samsung Galaxy S10");
		row.findViewById(R.id.mainrel).performClick();
		ProductPageActivity page = next((Activity) row.getContext(), ProductPageActivity.class).get();
		page.findViewById(R.id.chatrel).performClick();
		MyChatActivity asha = next(page, MyChatActivity.class).get();
		assertEquals("Samsung Galaxy S10", text(asha.getWindow().getDecorView(), R.id.Productname));
		assertEquals("\u20b9 15000", text(asha.getWindow().getDecorView(), R.id.Productprice));
		assertEquals("Ravi Kumar", text(asha.getWindow().getDecorView(), R.id.username));

		send(asha, "Is it still available?");
		Map<String, String> stored = server.table("chats").get(0);
		assertEquals("1", stored.get("sender_id"));
		assertEquals("2", stored.get("receiver_id"));
		assertEquals("101", stored.get("product_id"));

		HomeActivity home = login("2");
		home.findViewById(R.id.home_chats).performClick();
		GetChatActivity chats = next(home, GetChatActivity.class).get();
		waitFor(() -> count(chats) == 1);
		View inbox = row(chats, 0);
		assertEquals("Asha Menon", text(inbox, R.id.username));
		assertEquals("Samsung Galaxy S10", text(inbox, R.id.product_name));
		assertEquals("1", text(inbox, R.id.counttext));
		inbox.performClick();
		MyChatActivity ravi = next(chats, MyChatActivity.class).get();
		waitFor(() -> count(ravi) == 1);
		assertEquals("Is it still available?", text(row(ravi, 0), R.id.message));
		send(ravi, "Yes, come tomorrow");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> count(asha) == 2);
		assertEquals("Yes, come tomorrow", text(row(asha, 1), R.id.message));
	}

	private MyChatActivity chatFromList(String userId, String keyword, String title) {
		View row = searchRow(login(userId), keyword, title);
		row.findViewById(R.id.textchat).performClick();
		return next((Activity) row.getContext(), MyChatActivity.class).get();
	}

	@Test
	public void chatsListOneRowPerConversationAndUnreadFallsOnceRead() {
		send(chatFromList("1", "Samsung", "Samsung Galaxy S10"), "Is it still available?");
		send(chatFromList("2", "guitar", "Yamaha acoustic guitar"), "Does it come with a case?");

		MyChatActivity asha = chatFromList("1", "Samsung", "Samsung Galaxy S10");
		asha.findViewById(R.id.chatbutton).performClick();
		ActivityController<GetChatActivity> controller = next(asha, GetChatActivity.class);
		GetChatActivity chats = controller.get();
		waitFor(() -> count(chats) == 2);
		View latest = row(chats, 0);
		assertEquals("Ravi Kumar", text(latest, R.id.username));
		assertEquals("Yamaha acoustic guitar", text(latest, R.id.product_name));
		assertEquals(server.table("chats").get(1).get("date"), text(latest, R.id.date));
		assertEquals("1", text(latest, R.id.counttext));
		assertEquals("Samsung Galaxy S10", text(row(chats, 1), R.id.product_name));
		assertEquals(View.GONE, row(chats, 1).findViewById(R.id.counttext).getVisibility());

		latest.performClick();
		MyChatActivity thread = next(chats, MyChatActivity.class).get();
		assertEquals("Yamaha acoustic guitar", text(thread.getWindow().getDecorView(), R.id.Productname));
		waitFor(() -> count(thread) == 1);
		assertEquals("Does it come with a case?", text(row(thread, 0), R.id.message));
		controller.pause().resume();
		waitFor(() -> count(chats) == 2 && row(chats, 0).findViewById(R.id.counttext).getVisibility() == View.GONE);
	}

	@Test
	public void emptyChatsListShowsNoChatsPanel() {
		HomeActivity home = login("3");
		home.findViewById(R.id.home_chats).performClick();
		GetChatActivity chats = next(home, GetChatActivity.class).get();
		View empty = chats.findViewById(R.id.errorrel);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, chats.findViewById(R.id.listView1).getVisibility());
	}

	@Test
	public void sendIconOnlyForTextAndCallIconCallsSeller() {
		MyChatActivity chat = chatFromList("1", "Samsung", "Samsung Galaxy S10");
		View send = chat.findViewById(R.id.send);
		EditText message = (EditText) chat.findViewById(R.id.textmessage);
		message.setText("   ");
		assertEquals(View.GONE, send.getVisibility());
		message.setText("Hi");
		assertEquals(View.VISIBLE, send.getVisibility());
		message.setText("");
		assertEquals(View.GONE, send.getVisibility());

		chat.findViewById(R.id.callbutton).performClick();
		assertEquals("Go to setting to allow permissions", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		chat.findViewById(R.id.callbutton).performClick();
		Intent call = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9845000002", call.getDataString());
	}

	@Test
	public void pushShowsNotificationOnlyWhenNotifyFlagIsTrue() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("user_id", "2")
				.putString("notify_flag", "true").commit();
		Robolectric.buildService(GCMPushReceiverService.class, new Intent().putExtra("price", "Is it still available?"))
				.create().startCommand(0, 1);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Is it still available?", shadowOf(shown.get(0)).getContentText());
		try {
			shown.get(0).contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		assertEquals(GetChatActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("notify_flag", "false").commit();
		Robolectric.buildService(GCMPushReceiverService.class, new Intent().putExtra("price", "Hello"))
				.create().startCommand(0, 2);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}
}
