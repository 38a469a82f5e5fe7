package com.gallavel.yd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera app and opens AploadePhotoActivity with its path as "imagePath".
 */
public class cammeraclass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
		} else {
			ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.CAMERA }, 3);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			File destination = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream fo = new FileOutputStream(destination);
				boolean saved;
				try {
					saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo);
				} finally {
					fo.close();
				}
				if (!saved) {
					throw new IOException("Could not write " + destination.getAbsolutePath());
				}
				Intent in = new Intent(cammeraclass.this, AploadePhotoActivity.class);
				in.putExtra("imagePath", destination.getAbsolutePath());
				startActivity(in);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Could not save photo", Toast.LENGTH_LONG).show();
			}
		}
		finish();
	}
}
