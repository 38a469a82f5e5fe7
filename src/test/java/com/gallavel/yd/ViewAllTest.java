package com.gallavel.yd;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAllTest extends BrowseTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void search(ViewAllCategoryProduct screen, String title) {
		EditText box = screen.findViewById(R.id.editsearch);
		box.setText(title);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void viewAllListsTheCategoryAndItsSearchBoxNarrowsIt() {
		HomeActivity home = home("1");
		ViewGroup mobiles = home.findViewById(R.id.linear1);
		waitFor(() -> mobiles.getChildCount() > 0);
		home.findViewById(R.id.viewall1).performClick();
		ViewAllCategoryProduct all = follow(home, ViewAllCategoryProduct.class);
		assertEquals("Mobiles", text(all, R.id.headername));
		assertEquals("in All India", text(all, R.id.cityname));
		waitFor(() -> text(all, R.id.textresult).endsWith("Results"));
		assertEquals("2 Results", text(all, R.id.textresult));
		ListView list = all.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());

		search(all, "charger");
		waitFor(() -> text(all, R.id.textresult).equals("1 Results"));
		assertEquals("Fast phone charger",
				((TextView) row(list, 0).findViewById(R.id.itemname)).getText().toString());

		search(all, "tablet");
		waitFor(() -> all.findViewById(R.id.errorrel).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
