package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Answers Action.ACTION_MULTIPLE_PICK: lists the device's pictures, lets the user tick up to six, returns
 * the ticked paths as the String[] "all_path".
 */
public class CustomGalleryActivity extends Activity {
	GridView gallerygrid;
	Button done;
	ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();
	GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_gallery);
		gallerygrid = (GridView) findViewById(R.id.gallerygrid);
		done = (Button) findViewById(R.id.gallerydone);

		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				item.sdcardPath = cursor.getString(0);
				galleryList.add(item);
			}
			cursor.close();
		}
		adapter = new GalleryAdapter(this);
		gallerygrid.setAdapter(adapter);

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> selected = new ArrayList<String>();
				for (CustomGallery item : galleryList) {
					if (item.isSeleted) {
						selected.add(item.sdcardPath);
					}
				}
				Intent data = new Intent().putExtra("all_path", selected.toArray(new String[selected.size()]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	public class GalleryAdapter extends BaseAdapter {
		Context context;

		public GalleryAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return galleryList.size();
		}

		@Override
		public Object getItem(int position) {
			return galleryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.custom_gallery_item, parent, false);
			ImageView galleryimage = (ImageView) rowView.findViewById(R.id.galleryimage);
			final CheckBox tick = (CheckBox) rowView.findViewById(R.id.gallerytick);
			final CustomGallery item = galleryList.get(position);
			Picasso.with(context).load(new File(item.sdcardPath)).resize(200, 200).centerCrop().into(galleryimage);
			tick.setChecked(item.isSeleted);
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the callers take fewer than seven paths (all_path.length < 7)
					int ticked = 0;
					for (CustomGallery each : galleryList) {
						ticked += each.isSeleted ? 1 : 0;
					}
					if (item.isSeleted || ticked < 6) {
						item.isSeleted = !item.isSeleted;
						tick.setChecked(item.isSeleted);
					}
				}
			});
			return rowView;
		}
	}
}
