package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WhatsNewFragment extends Fragment implements Animation.AnimationListener {

	RelativeLayout homerel, jobrel, bikerel,
			automobilerel, instrumentrel, mobilerel, browserel;

	String city_flag = "";

	ArrayList<String> category_id_list = new ArrayList<String>();
	ArrayList<String> category_name_list = new ArrayList<String>();
	ArrayList<String> category_image_list = new ArrayList<String>();

	ArrayList<String> slider_image_list = new ArrayList<String>();
	ArrayList<String> slider_id_list = new ArrayList<String>();
	ArrayList<String> slider_url_list = new ArrayList<String>();

	ArrayList<String> search_product_id_list = new ArrayList<String>();
	ArrayList<String> search_product_name_list = new ArrayList<String>();
	ArrayList<String> search_product_price_list = new ArrayList<String>();
	ArrayList<String> search_product_description_list = new ArrayList<String>();
	ArrayList<String> search_product_image_list = new ArrayList<String>();
	ArrayList<String> search_product_category_id_list = new ArrayList<String>();
	ArrayList<String> search_product_image_id_list = new ArrayList<String>();
	ArrayList<String> search_image_product_id_list = new ArrayList<String>();
	ArrayList<String> search_user_id_list = new ArrayList<String>();
	ArrayList<String> search_product_city_name_list = new ArrayList<String>();
	ArrayList<String> search_product_free_paid_list = new ArrayList<String>();
	ArrayList<String> search_user_name_list = new ArrayList<String>();
	ArrayList<String> search_user_image_list = new ArrayList<String>();
	ArrayList<String> search_user_phone_list = new ArrayList<String>();
	ArrayList<String> search_product_subcategory_id_list = new ArrayList<String>();
	ArrayList<String> search_date_list = new ArrayList<String>();
	ArrayList<String> search_location_list = new ArrayList<String>();
	ArrayList<String> search_latitude_list = new ArrayList<String>();
	ArrayList<String> search_longitude_list = new ArrayList<String>();
	ArrayList<String> search_address_list = new ArrayList<String>();
	ArrayList<String> search_favorite_flag_list = new ArrayList<String>();
	ArrayList<String> search_state_id_list = new ArrayList<String>();

	Category_view_adapter adapter;
	PopupDialog popup;

	Context context;

	public static Animation animBlink;

	ListView list;


	/**
	 * Fetches the country-wide search for the current city_flag while a progress HUD is shown.
	 */
	class AllIndiaProductTask extends AsyncTask<String, String, String> {
		String success;
		String msg;
		JSONObject json;
		String data;
		ProgressHUD mProgressHUD;

		JSONParser jsonParser = new JSONParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressHUD = ProgressHUD.show(getActivity(), "Loading...", true,
					true);
			// The result lists are cleared on the UI thread before the request starts, so a new
			// search never appends to the previous one.
			search_product_id_list.clear();
			search_product_name_list.clear();
			search_product_price_list.clear();
			search_product_description_list.clear();
			search_product_image_list.clear();
			search_product_category_id_list.clear();
			search_product_image_id_list.clear();
			search_image_product_id_list.clear();
			search_user_id_list.clear();
			search_product_city_name_list.clear();
			search_product_free_paid_list.clear();
			search_user_name_list.clear();
			search_user_image_list.clear();
			search_user_phone_list.clear();
			search_product_subcategory_id_list.clear();
			search_date_list.clear();
			search_location_list.clear();
			search_latitude_list.clear();
			search_longitude_list.clear();
			search_address_list.clear();
			search_favorite_flag_list.clear();
			search_state_id_list.clear();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// city_flag is sent as the "flag" query value. Until it is set, it is the empty
				// string.
				params.add(new BasicNameValuePair("flag", city_flag));

				json = jsonParser
						.makeHttpRequest(
								"http://classifieds.example/webservice/search_by_country.php",
								"GET", params);
				// getString throws when a key is missing, and a null json throws here too. Either
				// way the Throwable catch leaves success and msg null.
				success = json.getString("success");
				msg = json.getString("msg");
				Log.e("All india response", json.toString());
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// Always returns null. Any result is kept in the task's fields.
			return null;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// animBlink is static, so this identity check matches any animation stored there.
		if (animation == animBlink) {

		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Lists categories in the popup. Tapping a row opens SubCategoryActivity for that category.
	 */
	public class Category_view_adapter extends BaseAdapter {
		LayoutInflater inflater = null;
		Context context;
		ArrayList<String> category_id_arr;
		ArrayList<String> category_name_arr;
		ArrayList<String> category_image_arr;

		public Category_view_adapter(Context c, ArrayList<String> idArray,
				ArrayList<String> nameArray, ArrayList<String> imageArray) {
			context = c;
			category_id_arr = idArray;
			category_image_arr = imageArray;
			category_name_arr = nameArray;

		}

		@Override
		public int getCount() {
			// The row count comes from the id list. The name and image lists are indexed by the
			// same position and must be at least as long.
			return category_id_arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a list element.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			TextView cityname;
			ImageView caticon;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.browse_list_data, null);
			holder.cityname = (TextView) rowView.findViewById(R.id.catname);
			holder.caticon = (ImageView) rowView.findViewById(R.id.caticon);
			holder.cityname.setText(category_name_arr.get(position));

			Picasso.with(getActivity())
					.load(category_image_arr.get(position))
					.placeholder(R.drawable.user_pic).into(holder.caticon);

			// The tag carries the row position into the click listener.
			rowView.setTag(Integer.valueOf(position));

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());

					// popup must already be assigned when a row is tapped. It is closed before the
					// sub-category screen starts.
					popup.dismiss();
					Intent city_intent = new Intent(getActivity(),
							SubCategoryActivity.class);
					city_intent.putExtra("category_name",
							category_name_arr.get(pos));
					city_intent
							.putExtra("category_id", category_id_arr.get(pos));
					// "normal" is passed as the flag extra on every category tap.
					city_intent.putExtra("flag", "normal");
					startActivity(city_intent);

				}
			});
			return rowView;
		}

	}

	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// All seven layouts must be assigned before the first pause, or these calls throw.
		homerel.clearAnimation();
		jobrel.clearAnimation();
		bikerel.clearAnimation();
		automobilerel.clearAnimation();
		instrumentrel.clearAnimation();
		mobilerel.clearAnimation();
		browserel.clearAnimation();

		
	}

	/**
	 * Shows a as the message of a non-cancelable error dialog.
	 */
	protected void show_errormsg(String a) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// set title
		alertDialogBuilder.setTitle("Error...");

		// set dialog message
		alertDialogBuilder.setMessage(a);
		alertDialogBuilder.setIcon(R.drawable.menu_cancel);
		alertDialogBuilder.setCancelable(false);
		final AlertDialog alertDialog1 = alertDialogBuilder.create();

		alertDialog1.show();

		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog1.dismiss();

					}
				});

		AlertDialog alert = alertDialogBuilder.create();

		alert.show();

	}

	/**
	 * The category popup. Its list is bound to the fragment's category lists when the dialog is
	 * created.
	 */
	public class PopupDialog extends Dialog {

		public Activity activity;
		public Dialog dialog;
		ImageView popup_image;
		String image;

		public PopupDialog(Activity a) {
			super(a);
			this.activity = a;
			this.image = image;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The no-title feature must be requested before setContentView, or the window rejects
			// it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.browse_popup);
		

			list = (ListView) findViewById(R.id.list);

			// The adapter keeps references to the fragment's category lists, not copies, so later
			// changes to them show up in the list.
			adapter = new Category_view_adapter(getActivity(),
					category_id_list, category_name_list, category_image_list);
			list.setAdapter(adapter);
			


		}

	}

	/**
	 * Pages through slider images with a row of up to five indicator dots. Tapping an image opens
	 * its link.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		Context context;

		ArrayList<String> slider_id_arr;
		ArrayList<String> slider_image_arr;
		ArrayList<String> slider_url_arr;
		ImageView pageImage, placeimage1;;
		TextView pagenumber1, pagenumber2, pagenumber3, pagenumber4,
				pagenumber5;
		Button click;
		View layout;
		ImageView image1, image2, image3, image4, image5;
		int size;

		public ViewPagerAdapter(Context context,
				ArrayList<String> slider_id_arr,
				ArrayList<String> slider_image_arr,
				ArrayList<String> slider_url_arr) {

			this.context = context;
			this.slider_id_arr = slider_id_arr;
			this.slider_image_arr = slider_image_arr;
			this.slider_url_arr = slider_url_arr;

		}

		@Override
		public int getCount() {
			// The id, image and url lists are read at the same position, so they must be parallel
			// and the same length.
			return slider_id_arr.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page itself as the key, so an identity
			// comparison is enough.
			return view == (View) object;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout = inflater.inflate(R.layout.pages, null);

			image1 = (ImageView) layout.findViewById(R.id.image1);
			image2 = (ImageView) layout.findViewById(R.id.image2);
			image3 = (ImageView) layout.findViewById(R.id.image3);
			image4 = (ImageView) layout.findViewById(R.id.image4);
			image5 = (ImageView) layout.findViewById(R.id.image5);

			pageImage = (ImageView) layout.findViewById(R.id.imageView1);
			placeimage1 = (ImageView) layout.findViewById(R.id.placeimage1);

			// The page position picks both the slider image and which of the five dots is filled.
			final int pagenumberTxt = position;

			// show one page indicator dot per slider image
			if (slider_image_arr.size() == 1) {
				image1.setVisibility(View.VISIBLE);

			} else if (slider_image_arr.size() == 2) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
			} else if (slider_image_arr.size() == 3) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
			} else if (slider_image_arr.size() == 4) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				image4.setVisibility(View.VISIBLE);
			} else if (slider_image_arr.size() == 5) {
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				image4.setVisibility(View.VISIBLE);
				image5.setVisibility(View.VISIBLE);
			}

			// The count comes from the id list, but this indexes the image list. If that list is
			// shorter, get throws, and the exception is caught and only printed.
			try {
				// Only positions 0 to 4 have a branch. A page at index 5 or higher loads no image
				// and leaves the dots as they are.
				if (pagenumberTxt == 0) {
					Picasso.with(getActivity())
							.load(slider_image_arr.get(pagenumberTxt))
							.placeholder(R.drawable.bg_image).into(pageImage);

					image1.setImageResource(R.drawable.dotfill_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);

				} else if (pagenumberTxt == 1) {
					Picasso.with(getActivity())
							.load(slider_image_arr.get(pagenumberTxt))
							.placeholder(R.drawable.bg_image).into(pageImage);

					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotfill_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
				} else if (pagenumberTxt == 2) {
					Picasso.with(getActivity())
							.load(slider_image_arr.get(pagenumberTxt))
							.placeholder(R.drawable.bg_image).into(pageImage);

					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotfill_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotclear_white);
				} else if (pagenumberTxt == 3) {
					Picasso.with(getActivity())
							.load(slider_image_arr.get(pagenumberTxt))
							.placeholder(R.drawable.bg_image).into(pageImage);

					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotfill_white);
					image5.setImageResource(R.drawable.dotclear_white);
				} else if (pagenumberTxt == 4) {
					Picasso.with(getActivity())
							.load(slider_image_arr.get(pagenumberTxt))
							.placeholder(R.drawable.bg_image).into(pageImage);

					image1.setImageResource(R.drawable.dotclear_white);
					image2.setImageResource(R.drawable.dotclear_white);
					image3.setImageResource(R.drawable.dotclear_white);
					image4.setImageResource(R.drawable.dotclear_white);
					image5.setImageResource(R.drawable.dotfill_white);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The position is stored on the view so the shared click handler can read it back with
			// parseInt.
			pageImage.setTag(Integer.valueOf(position));

			pageImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int pos = Integer.parseInt(v.getTag().toString());

					// The list is hidden on every tap, even when no link is opened below.
					HomeFragment.list1.setVisibility(View.GONE);

					if (!slider_url_arr.get(pos).equals("")) {

						if (slider_url_arr.get(pos).startsWith("http://")) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(slider_url_arr.get(pos)));
							startActivity(i);
						}
					}

				}
			});

			((ViewPager) container).addView(layout, 0);

			return layout;
		}

		/**
		 * Removes the same view that instantiateItem added and returned as the key.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Returning null means the pager keeps no adapter state across a restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

}
