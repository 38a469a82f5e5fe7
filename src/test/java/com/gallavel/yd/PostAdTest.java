/*
 * Tests posting an ad. openForm goes from user 1's home through cammeraclass, answering its
 * capture request, to the AploadePhotoActivity form. The first test seeds seven gallery images,
 * adds a camera photo and gallery picks, fills every field and posts. It then checks the server
 * rows, the success page, My ads and another user's home. The second test clicks done after each
 * field is filled and checks the message naming the next missing field, ending at the photo check
 * with no product added.
 */
package com.gallavel.yd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18 and 28: post an ad from HomeActivity through the camera, the gallery and the form; the success page. */
@RunWith(RobolectricTestRunner.class)
public class PostAdTest extends AppTestBase {

	@Before
	public void allowPermissions() {
		// Runs before each test so the screens' permission checks pass for the camera, storage,
		// location and calls.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
	}

	/** Launcher, HomeActivity (which caches the home.php reply), its post button, the camera app: the form. */
	AploadePhotoActivity openForm() {
		// Opening cammeraclass starts an image-capture request; takePhoto answers it before the
		// form is followed.
		cammeraclass camera = open(home("1"), R.id.home_post, cammeraclass.class);
		takePhoto(camera);
		return follow(camera, AploadePhotoActivity.class);
	}

	/** Answers the activity's ACTION_IMAGE_CAPTURE request as the camera app does: a thumbnail in "data". */
	static void takePhoto(Activity activity) {
		// getNextStartedActivity removes the intent from the queue, so a second call returns the
		// next one.
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Returns RESULT_OK with a 64 by 48 bitmap under "data".
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
	}

	/** Taps the form's field and the row of its popup list. */
	static void pick(Activity form, int field, int row) {
		form.findViewById(field).performClick();
		// performItemClick passes no view and uses the row as both position and id.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, row, row);
	}

	static void choose(String item) {
		// Clicks every item whose label equals the text, and does nothing if none matches.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(item)) {
				shadowOf(dialog).clickOnItem(i);
			}
		}
	}

	@Test
	public void postsAnAdWithPhotosFromCameraAndGalleryThenSuccessPage() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Each inserted MediaStore row's DATA column gives a file path, and a real 300 by 200 PNG
		// is written there so the seven entries have readable images behind them.
		for (int n = 1; n <= 7; n++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture" + n + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
					new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
				row.moveToFirst();
				File file = new File(row.getString(0));
				// The path's directories may not exist yet, so they are created before writing.
				file.getParentFile().mkdirs();
				ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
			}
		}
		AploadePhotoActivity form = openForm();

		// The first photo slot is used twice: once for the camera and once for the gallery.
		form.findViewById(R.id.firstaddrel).performClick();
		choose("Take Photo");
		takePhoto(form);
		form.findViewById(R.id.firstaddrel).performClick();
		choose("Choose from Gallery");
		Intent pick = shadowOf(form).getNextStartedActivity();
		// The pick intent is resolved through the package manager to CustomGalleryActivity, which
		// is then built from a copy of it.
		assertEquals(CustomGalleryActivity.class.getName(), form.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(pick)).setup().get();
		GridView grid = gallery.findViewById(R.id.gallerygrid);
		assertEquals(7, grid.getCount());
		// All seven tiles are tapped, but only six paths come back in "all_path".
		for (int n = 0; n < 7; n++) {
			row(grid, n).performClick();
		}
		gallery.findViewById(R.id.gallerydone).performClick();
		assertEquals(6, shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path").length);
		// Hands the gallery's result code and intent back to the form as the reply to its pick
		// request.
		shadowOf(form).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

		type(form, R.id.tital, "Canon camera");
		type(form, R.id.Discription, "EOS 1500D with two lenses");
		// These rows give subcategory 12, state 1 and city 10, as the stored product shows below.
		pick(form, R.id.cetegory, 0);
		pick(form, R.id.subcategories, 1);
		pick(form, R.id.selectstate, 0);
		pick(form, R.id.selectcity, 0);
		form.findViewById(R.id.locality).performClick();
		Intent map = shadowOf(form).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// Answers the map request as MapActivity does: code 2 with address, lati and longi.
		shadowOf(form).receiveResult(map, 2, new Intent().putExtra("address", "Kaloor, Kochi").putExtra("lati", "9.99")
				.putExtra("longi", "76.29"));
		((CheckBox) form.findViewById(R.id.paidcheck)).setChecked(true);
		type(form, R.id.price, "18000");
		((CheckBox) form.findViewById(R.id.negotiablecheck)).setChecked(true);
		form.findViewById(R.id.done).performClick();
		waitFor(() -> latestAlert().equals("Product Posted Successfully"));

		// The newest product is the last row of the products table.
		Map<String, String> product = server.table("products").get(server.table("products").size() - 1);
		assertEquals("Canon camera", product.get("title"));
		assertEquals("1|12|10|1|18000|paid|yes|Kaloor, Kochi", String.join("|", product.get("user_id"),
				product.get("subcategory_id"), product.get("city_id"), product.get("state_id"), product.get("price"),
				product.get("free_paid"), product.get("negotiable"), product.get("address")));
		// The new product ends with six image rows.
		assertEquals(6, server.table("images").stream().filter(i -> i.get("product_id").equals(product.get("product_id"))).count());

		// Tapping Yes on the posted alert leads to Successpage.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Successpage success = follow(form, Successpage.class);
		assertEquals("Product uploaded successfully! ", latestAlert());
		// Its post button starts cammeraclass again, and back starts HomeActivity.
		success.findViewById(R.id.post).performClick();
		assertEquals(cammeraclass.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
		success.onBackPressed();
		assertEquals(HomeActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
		HomeActivity home = open(success, R.id.home, HomeActivity.class);
		ListView myAds = open(home, R.id.home_myads, AdHistory.class).findViewById(R.id.list);
		waitFor(() -> myAds.getCount() == 3);
		assertEquals("Canon camera", text(row(myAds, 0), R.id.itemname));

		// User 2's home lists two ads, with the new one first.
		ViewGroup othersSee = home("2").findViewById(R.id.linear1);
		waitFor(() -> othersSee.getChildCount() == 2);
		assertEquals("Canon camera", text(othersSee.getChildAt(0), R.id.productname));
	}

	/**
	 * Clicks done and expects exactly this message in the latest alert.
	 */
	static void refuses(AploadePhotoActivity form, String message) {
		form.findViewById(R.id.done).performClick();
		assertEquals(message, latestAlert());
	}

	@Test
	public void refusesEachMissingFieldInTurn() {
		AploadePhotoActivity form = openForm();
		refuses(form, "Please Enter Title");
		type(form, R.id.tital, "Old sofa");
		refuses(form, "Please Enter Description");
		type(form, R.id.Discription, "Needs new cushions");
		refuses(form, "Please Enter Category");
		pick(form, R.id.cetegory, 5);
		refuses(form, "Please Enter SubCategory");
		pick(form, R.id.subcategories, 0);
		refuses(form, "Please Select State");
		pick(form, R.id.selectstate, 2);
		refuses(form, "Please Select City");
		pick(form, R.id.selectcity, 1);
		refuses(form, "Please Select Locality");
		form.findViewById(R.id.locality).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 2,
				new Intent().putExtra("address", "Kothrud, Pune").putExtra("lati", "18.5").putExtra("longi", "73.8"));
		// With the locality answered, the next missing choice is the paid or free type.
		refuses(form, "Please Select Type");
		((CheckBox) form.findViewById(R.id.paidcheck)).setChecked(true);
		refuses(form, "Please Enter Price");
		type(form, R.id.price, "0");
		// A price of "0" is refused separately from an empty price.
		refuses(form, "Price Can Not be zero");
		type(form, R.id.price, "2500");
		refuses(form, "Please Select Atleast One Photo");
		// The products count is unchanged, so no refused attempt posted anything.
		assertEquals(8, server.table("products").size());
	}
}
