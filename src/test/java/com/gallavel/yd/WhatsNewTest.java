/*
 * Checks the home screen's content once the first category strip has loaded. It covers the
 * two-page slider and the link its image opens, the category titles, which strips show and their
 * counts. It also checks that tapping a tile starts the product page with the strip's id list and
 * the tile's position.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest extends AppTestBase {

	@Test
	public void showsSliderTilesAndStripsAndATileOpensItsProduct() {
		HomeActivity home = home("1");
		ViewGroup mobiles = home.findViewById(R.id.linear1);
		waitFor(() -> mobiles.getChildCount() > 0);

		ViewPager slider = home.findViewById(R.id.reviewpager);
		assertEquals(2, slider.getAdapter().getCount());
		slider.findViewById(R.id.imageView1).performClick();
		// Tapping the slider image starts an activity whose data is the slide's link.
		assertEquals("http://shop.example/", shadowOf(home).getNextStartedActivity().getDataString());

		assertEquals("Mobiles", text(home, R.id.categoryfirsttext));
		assertEquals("Home and furniture", text(home, R.id.categorysixthtext));
		// others' ads only: Mobiles 101, 102; Instruments has only the user's own 103, so its strip stays hidden
		assertEquals(2, mobiles.getChildCount());
		assertEquals("There are total 2 items", text(home, R.id.firstitemcount));
		assertEquals(View.GONE, home.findViewById(R.id.secondhorizontalrelative).getVisibility());
		assertEquals("There are total 2 items", text(home, R.id.thirditemcount));
		assertEquals("Fast phone charger", text(mobiles.getChildAt(1), R.id.productname));

		mobiles.getChildAt(1).findViewById(R.id.relative1).performClick();
		// peek leaves the intent in the queue for follow to use below.
		Intent page = shadowOf(home).peekNextStartedActivity();
		assertEquals(1, page.getIntExtra("position", -1));
		// The second tile is position 1 of the strip's ids [101, 102], so the page opens on 102.
		assertEquals("[101, 102]", page.getStringArrayListExtra("product_id").toString());
		ProductPageActivity product = follow(home, ProductPageActivity.class);
		assertEquals("Fast phone charger", text(product, R.id.headername));
	}
}
