package com.gallavel.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends Activity {
    Context context;

    ArrayList<String> product_id_list = new ArrayList<String>();
    ArrayList<String> product_name_list = new ArrayList<String>();
    ArrayList<String> product_price_list = new ArrayList<String>();
    ArrayList<String> product_description_list = new ArrayList<String>();
    ArrayList<String> product_image_list = new ArrayList<String>();
    ArrayList<String> product_category_id_list = new ArrayList<String>();
    ArrayList<String> product_image_id_list = new ArrayList<String>();
    ArrayList<String> image_product_id_list = new ArrayList<String>();
    ArrayList<String> location_list = new ArrayList<String>();
    ArrayList<String> date_list = new ArrayList<String>();
    ArrayList<String> user_list = new ArrayList<String>();
    ArrayList<String> free_paid_list = new ArrayList<String>();
    ArrayList<String> subcategory_id_arr = new ArrayList<String>();
    ArrayList<String> user_name_arr = new ArrayList<String>();
    ArrayList<String> user_image_arr = new ArrayList<String>();
    ArrayList<String> user_phone_arr = new ArrayList<String>();
    ArrayList<String> address_list = new ArrayList<String>();
    ArrayList<String> latitude_list = new ArrayList<String>();
    ArrayList<String> longitude_list = new ArrayList<String>();
    ArrayList<String> state_id_list = new ArrayList<String>();

    ListView list;
    GridView gridview;
    RelativeLayout errorrel;
    String id;

    public class AllProductAdapter extends BaseAdapter implements
            Filterable {
        /**
         * Each of these lists is indexed by row position, so index i in every list describes the
         * same product. image_product_id_arr and product_image_arr form a separate image table,
         * indexed together and joined to products by product id.
         */
        ArrayList<String> product_id_arr, product_name_arr,
                product_description_arr, product_price_arr,
                product_category_id_arr, product_image_arr,
                image_product_id_arr, product_image_id_arr, date_arr,
                location_arr, free_paid_arr, user_arr, subcategory_id_arr,
                user_name_arr, user_image_arr, user_phone_arr, filter_name,
                address_arr, latitude_arr, longitude_arr, state_id_arr,
                favroite_flag_arr;

        LayoutInflater inflater=null;
        Context context;
        ArrayList<String> multiple_images = new ArrayList<String>();
        ValueFilter valueFilter;
        Date newDate;


        public class ViewHolder {
            TextView itemname, itemlocation, itemprice,chat;
            ImageView itemimage,item_place_image;
            RelativeLayout itemrelative,mainrel;

        }

        /**
         * The lists are stored as references, not copied, so later changes the caller makes to
         * them show up here after notifyDataSetChanged.
         */
        public AllProductAdapter(Context context,
                                 ArrayList<String> product_id_list,
                                 ArrayList<String> product_name_list,
                                 ArrayList<String> product_description_list,
                                 ArrayList<String> product_price_list,
                                 ArrayList<String> product_category_id_list,
                                 ArrayList<String> product_image_list,
                                 ArrayList<String> image_product_id_list,
                                 ArrayList<String> product_image_id_list,
                                 ArrayList<String> date_list,
                                 ArrayList<String> location_list,
                                 ArrayList<String> free_paid_list,
                                 ArrayList<String> user_list,
                                 ArrayList<String> subcategory_id_list,
                                 ArrayList<String> user_name_list,
                                 ArrayList<String> user_image_list,
                                 ArrayList<String> user_phone_list,
                                 ArrayList<String> address_list,
                                 ArrayList<String> latitude_list,
                                 ArrayList<String> longitude_list,
                                 ArrayList<String> state_id_list,
                                 ArrayList<String> favroite_flag_list) {

            this.context = context;
            product_id_arr = product_id_list;
            product_name_arr = product_name_list;
            product_description_arr = product_description_list;
            product_price_arr = product_price_list;
            product_category_id_arr = product_category_id_list;
            product_image_arr = product_image_list;
            image_product_id_arr = image_product_id_list;
            product_image_id_arr = product_image_id_list;
            date_arr = date_list;
            location_arr = location_list;
            free_paid_arr = free_paid_list;
            user_arr = user_list;
            subcategory_id_arr = subcategory_id_list;
            user_name_arr = user_name_list;
            user_image_arr = user_image_list;
            user_phone_arr = user_phone_list;
            // filter_name keeps the full name list, so every filter pass searches all products
            // even after publishResults has swapped product_name_arr for a narrower list.
            filter_name = product_name_list;
            address_arr = address_list;
            latitude_arr = latitude_list;
            longitude_arr = longitude_list;
            state_id_arr = state_id_list;
            favroite_flag_arr  = favroite_flag_list;

        }

        @Override
        public int getCount() {
            // The row count comes only from product_name_arr, so every other per-row list must be
            // at least this long or getView will go out of range.
            return product_name_arr.size();
        }

        @Override
        public Object getItem(int position) {
            return product_name_arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf returns the first match, so two rows with the same name get the same id. For
            // example, names ["Lamp", "Lamp"] both give id 0.
            return product_name_arr.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and ignores convertView, so nothing from a recycled
            // row carries over into this one.
            final AllProductAdapter.ViewHolder holder = new AllProductAdapter.ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;

            rowView = inflater.inflate(R.layout.list_item, null);
            holder.itemname = (TextView) rowView.findViewById(R.id.itemname);
            holder.itemimage = (ImageView) rowView.findViewById(R.id.item_img);
            holder.item_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);
            holder.itemlocation = (TextView) rowView.findViewById(R.id.itemlocation);
            holder.itemprice = (TextView) rowView.findViewById(R.id.itemprice);
            holder.itemrelative = (RelativeLayout) rowView.findViewById(R.id.relativeitems);
            holder.chat = (TextView) rowView.findViewById(R.id.textchat);
            holder.mainrel = (RelativeLayout) rowView.findViewById(R.id.mainrel);

            //title of product
            if(product_name_arr.size()!=0){
                holder.itemname.setText(product_name_arr.get(position));
            }else{
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }


            // Dates are expected as yyyy-MM-dd and are shown as the day without a leading zero
            // followed by the short month name.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");

            try {
                newDate = inputFormat.parse(date_arr.get(position));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String changedate = outputFormat.format(newDate);


            //date  and location of product
            holder.itemlocation.setText(changedate+ " in "+location_arr.get(position));

            //price of product free or paid

            if(free_paid_arr.get(position).equals("free")){
                holder.itemprice.setText(free_paid_arr.get(position));
            }else{
                holder.itemprice.setText("Rs " +product_price_arr.get(position));
            }

            //image of product
            multiple_images.clear();
            for (int j = 0; j < image_product_id_arr.size(); j++) {
                if(image_product_id_arr.get(j).equals(product_id_arr.get(position))){
                    multiple_images.add(product_image_arr.get(j));
                }
            }
            // When no image matches, get(0) throws and the catch absorbs it, so the row keeps the
            // image from its layout.
            try {
                if (multiple_images.get(0) != null) {
                    // resize(200, 200) makes Picasso decode a small bitmap instead of the full
                    // image. The placeholder shows until loading finishes.
                    Picasso.with(MainActivity.this)
                            .load(multiple_images.get(0))
                            .resize(200, 200)
                            .placeholder(R.drawable.bg_image)
                            .into(holder.itemimage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



                // The row position is stored as the tag so the listener acts on the row it was
                // bound to. The boxed Integer is read back through toString.
                holder.chat.setTag(position);
                holder.chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = Integer.parseInt(v.getTag().toString());

                        // commit writes synchronously, so the name and image are stored before the
                        // chat screen is started below.
                        SharedPreferences prefs3 = getSharedPreferences(
                                "profile", MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = prefs3.edit();
                        editor3.putString("image", user_image_arr.get(pos));
                        editor3.putString("user_name",
                                user_name_arr.get(pos));
                        editor3.commit();

                        // The shared list holds the images of whichever row was bound last, so it
                        // is rebuilt here for the clicked row.
                        multiple_images.clear();
                        for (int j = 0; j < image_product_id_arr.size(); j++) {
                            if(image_product_id_arr.get(j).equals(product_id_arr.get(pos))){
                                multiple_images.add(product_image_arr.get(j));
                            }
                        }

                        Intent in = new Intent(context,
                                MyChatActivity.class);
                        in.putExtra("from_user_id", user_arr.get(pos));
                        in.putExtra("product_id", product_id_arr.get(pos));
                        in.putExtra("product_name", product_name_arr.get(pos));
                        in.putExtra("user_phone", user_phone_arr.get(pos));
                        if(free_paid_arr.get(pos).equals("free")){
                            in.putExtra("product_price", free_paid_arr.get(pos));
                        }else{
                            in.putExtra("product_price",
                                    product_price_arr.get(pos));
                        }

                        // The clicked row needs at least one matching image, because get(0) on an
                        // empty list throws here with no catch around it.
                        in.putExtra("product_image",
                                multiple_images.get(0));

                        context.startActivity(in);
                    }
                });

                holder.mainrel.setTag(position);
                holder.mainrel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int pos = Integer.parseInt(v.getTag().toString());
                        Intent in = new Intent(MainActivity.this, ProductPageActivity.class);
                        // The product page gets every list plus the clicked position and reads the
                        // product at that index. The lists must therefore stay aligned by
                        // position, as they are in this adapter.
                        in.putStringArrayListExtra("product_id", product_id_arr);
                        in.putStringArrayListExtra("product_name", product_name_arr);
                        in.putStringArrayListExtra("product_price", product_price_arr);
                        in.putStringArrayListExtra("product_description", product_description_arr);
                        in.putStringArrayListExtra("product_image", product_image_arr);
                        in.putStringArrayListExtra("product_category_id", product_category_id_arr);
                        in.putStringArrayListExtra("product_image_id", product_image_id_arr);
                        in.putStringArrayListExtra("product_user_id", user_arr);
                        in.putStringArrayListExtra("product_location", location_arr);
                        in.putStringArrayListExtra("product_free_paid", free_paid_arr);
                        in.putStringArrayListExtra("user_name", user_name_arr);
                        in.putStringArrayListExtra("user_image", user_image_arr);
                        in.putStringArrayListExtra("user_phone", user_phone_arr);
                        in.putStringArrayListExtra("product_subcategory_id", subcategory_id_arr);
                        in.putStringArrayListExtra("date", date_arr);
                        in.putStringArrayListExtra("latitude", latitude_arr);
                        in.putStringArrayListExtra("longitude", longitude_arr);
                        in.putStringArrayListExtra("address", address_arr);
                        in.putStringArrayListExtra("favroite_flag", favroite_flag_arr);
                        in.putStringArrayListExtra("state_id", state_id_arr);
                        in.putStringArrayListExtra("image_product_id", image_product_id_arr);

                        in.putExtra("position", pos);

                        context.startActivity(in);



                    }
                });


            return rowView;
        }

        @Override
        public android.widget.Filter getFilter() {
            // The filter is created once on first request and reused afterwards.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();

            }
            return valueFilter;
        }

        private class ValueFilter extends android.widget.Filter {

            // Invoked in a worker thread to filter the data according to the
            // constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // A null or empty constraint returns the full list. Otherwise the match is a
                // case-insensitive substring test, so "lam" matches "Desk Lamp".
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<String> filterList = new ArrayList<String>();
                    for (int i = 0; i < filter_name.size(); i++) {
                        if ((filter_name.get(i).toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {

                            String product = filter_name.get(i);

                            filterList.add(product);

                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = filter_name.size();
                    results.values = filter_name;
                }
                return results;
            }

            // Invoked in the UI thread to publish the filtering results in the
            // user interface.
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // When nothing matches, product_name_arr is left unchanged and only the error view
                // is shown.
                if (results.count != 0) {

                    // The cast holds because performFiltering always stores an ArrayList<String>
                    // in values.
                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }

            }
        }

    }


}
