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

/**
 * Holds the shared product lists and the grid and list adapters that display them,
 * including their filtering and click handling.
 */
public class SubCategoryProduct extends Activity {

    String id;

    ListView list;
    GridView gridview;
    /**
     * Shown instead of the list and grid whenever there is nothing to display.
     */
    RelativeLayout errorrel;

    /**
     * Parallel lists, one entry per product at the same index; every adapter position indexes all
     * of them together.
     */
    ArrayList<String> product_id_list = new ArrayList<>();

    ArrayList<String> product_name_list = new ArrayList<>();
    ArrayList<String> product_price_list = new ArrayList<>();
    ArrayList<String> product_description_list = new ArrayList<>();
    ArrayList<String> product_image_list = new ArrayList<>();
    ArrayList<String> product_category_id_list = new ArrayList<>();
    ArrayList<String> product_image_id_list = new ArrayList<>();
    /**
     * Separate image relation: entry i is the product id that owns product_image_list entry i, so
     * its length can differ from the product lists.
     */
    ArrayList<String> image_product_id_list = new ArrayList<>();
    ArrayList<String> location_list = new ArrayList<>();
    ArrayList<String> date_list = new ArrayList<>();
    ArrayList<String> user_list = new ArrayList<>();
    ArrayList<String> free_paid_list = new ArrayList<>();
    ArrayList<String> subcategory_id_arr = new ArrayList<>();
    ArrayList<String> user_name_arr = new ArrayList<>();
    ArrayList<String> user_image_arr = new ArrayList<>();
    ArrayList<String> user_phone_arr = new ArrayList<>();
    ArrayList<String> address_list = new ArrayList<>();
    ArrayList<String> latitude_list = new ArrayList<>();
    ArrayList<String> longitude_list = new ArrayList<>();
    ArrayList<String> state_id_list = new ArrayList<>();


    /**
     * List adapter over the parallel product lists; rows show name, date and place, price and
     * first image, with chat and open-product clicks.
     */
    public class AllProductAdapter extends BaseAdapter implements Filterable {
        Date newDate;
        ValueFilter valueFilter;
        LayoutInflater inflater = null;
        ArrayList<String> multiple_images = new ArrayList<>();
        public class ViewHolder
        {
            TextView itemname;
            ImageView itemimage;
            ImageView item_place_image;
            RelativeLayout itemrelative;
            RelativeLayout mainrel;
            TextView itemlocation,chat;
            TextView itemprice;
        }
        Context context;
        ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_category_id_arr,product_image_arr,image_product_id_arr,product_image_id_arr,date_arr,location_arr,free_paid_arr,user_arr,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
        /**
         * Lists are kept by reference, not copied, so later changes to them are seen by the
         * adapter on the next redraw.
         */
        public AllProductAdapter(Context context, ArrayList<String> product_id_list, ArrayList<String> product_name_list, ArrayList<String> product_description_list, ArrayList<String> product_price_list, ArrayList<String> product_category_id_list, ArrayList<String> product_image_list, ArrayList<String> image_product_id_list, ArrayList<String> product_image_id_list, ArrayList<String> date_list, ArrayList<String> location_list, ArrayList<String> free_paid_list, ArrayList<String> user_list, ArrayList<String> subcategory_id_list, ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
            this.context=context;
            this.product_id_arr=product_id_list;
            this.product_name_arr=product_name_list;
            this.product_description_arr=product_description_list;
            this.product_price_arr=product_price_list;
            this.product_category_id_arr=product_category_id_list;
            this.product_image_arr=product_image_list;
            this.image_product_id_arr=image_product_id_list;
            this.product_image_id_arr=product_image_id_list;
            this.date_arr=date_list;
            this.location_arr=location_list;
            this.free_paid_arr=free_paid_list;
            this.user_arr=user_list;
            this.subcategory_id_arr=subcategory_id_list;
            this.user_name_arr=user_name_list;
            this.user_image_arr=user_image_list;
            this.user_phone_arr=user_phone_list;
            // Same list as product_name_arr at first; it stays the unfiltered source after a
            // filter replaces product_name_arr.
            this.filter_name=product_name_list;
            this.address_arr=address_list;
            this.latitude_arr=latitude_list;
            this.longitude_arr=longitude_list;
            this.state_id_arr=state_id_list;
            this.favroite_flag_arr=favorite_flag_list;
        }
        @Override
        public int getCount() {
            return product_name_arr.size();
        }

        @Override
        public Object getItem(int position) {
            return product_name_arr.get(position);
        }

        @Override
        public long getItemId(int position) {

            // indexOf returns the first matching name, so duplicate names share one id; with names
            // Chair, Lamp, Chair, position 2 gets id 0.
            return product_name_arr.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets its own holder and listeners.
            final ViewHolder holder=new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item, null);
            holder.itemname=(TextView)rowView.findViewById(R.id.itemname);
            holder.itemimage=(ImageView)rowView.findViewById(R.id.item_img);
            holder.item_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
            holder.itemlocation=(TextView)rowView.findViewById(R.id.itemlocation);
            holder.itemprice=(TextView)rowView.findViewById(R.id.itemprice);
            holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);
            holder.chat=(TextView)rowView.findViewById(R.id.textchat);
            holder.mainrel=(RelativeLayout)rowView.findViewById(R.id.mainrel);
            // When the name list is empty the error layout replaces both the list and the grid.
            if (product_name_arr.size() != 0) {
                holder.itemname.setText(product_name_arr.get(position));
            }
            else
            {
                errorrel.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
            try {
                newDate = inputFormat.parse(date_arr.get(position));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Drops the year: a yyyy-MM-dd value comes out as the day without a leading zero and a
            // short month name.
            String changedate = outputFormat.format(newDate);
            holder.itemlocation.setText(changedate + " in " + location_arr.get(position));

            // Exact, case-sensitive match; any other value shows the price with a rupee sign.
            if (free_paid_arr.get(position).equals("free"))
            {
                holder.itemprice.setText("Free");

            }
            else
            {
                holder.itemprice.setText("₹ " + product_price_arr.get(position));

            }
            // multiple_images is shared by all rows, so it is cleared before each use.
            multiple_images.clear();
            // Collects every image whose owner id equals this row's product id, in image-list
            // order; only the first one is displayed.
            for (int i = 0; i < image_product_id_arr.size(); i++) {
                if (!image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
                    continue;
                }
                multiple_images.add(product_image_arr.get(i));

            }
            try {
                // With no matching image, get(0) throws and the catch leaves the row with the
                // image view as inflated.
                if (multiple_images.get(0) != null) {
                    // Picasso scales the image to 200 by 200 and shows bg_image while loading.
                    Picasso.with(SubCategoryProduct.this).load(multiple_images.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.itemimage);
                }
            } catch (Exception e) {
                e.printStackTrace();


            }
            // The position is carried in the tag and read back in the listener with toString and
            // parseInt.
            holder.chat.setTag(position);
            holder.chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos=Integer.parseInt(v.getTag().toString());
                   
                    // commit writes the chat partner's image and name synchronously, so they are
                    // stored before the chat activity starts.
                    SharedPreferences pref = getSharedPreferences("profile", 0);
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putString("image",user_image_arr.get(pos));
                    editor2.putString("user_name",user_name_arr.get(pos));
                    editor2.commit();
                    // The shared image list is rebuilt here because by click time it holds the
                    // images of whichever row was bound last, not this one.
                    multiple_images.clear();
                    for (int i = 0; i < image_product_id_arr.size(); i++) {
                        if (!image_product_id_arr.get(i).equals(product_id_arr.get(pos))) {
                            continue;
                        }
                        multiple_images.add(product_image_arr.get(i));

                    }
                    Intent in = new Intent(context,MyChatActivity.class);
                    in.putExtra("from_user_id",user_arr.get(pos));
                    in.putExtra("product_id",product_id_arr.get(pos));
                    in.putExtra("product_name",product_name_arr.get(pos));
                    in.putExtra("user_phone",user_phone_arr.get(pos));
                    // For free items the price extra carries the free/paid marker itself rather
                    // than an amount.
                    if (free_paid_arr.get(pos).equals("free"))
                    {
                        in.putExtra("product_price",free_paid_arr.get(pos));
                    }
                    else
                    {
                        in.putExtra("product_price",product_price_arr.get(pos));
                    }
                    // The first image of the product goes to the chat screen; unlike in getView,
                    // an empty image list is not caught here.
                    in.putExtra("product_image",multiple_images.get(0));

                context.startActivity(in);



                }
            });
            // Opens the product page with the whole lists plus the position, so the page indexes
            // the same parallel lists.
            holder.mainrel.setTag(position);
            holder.mainrel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=Integer.parseInt(v.getTag().toString());
                    Intent in=new Intent(SubCategoryProduct.this,ProductPageActivity.class);
                    in.putStringArrayListExtra("product_id",product_id_arr);
                    in.putStringArrayListExtra("product_name",product_name_arr);
                    in.putStringArrayListExtra("product_price",product_price_arr);
                    in.putStringArrayListExtra("product_description",product_description_arr);
                    in.putStringArrayListExtra("product_image",product_image_arr);
                    in.putStringArrayListExtra("product_category_id",product_category_id_arr);
                    in.putStringArrayListExtra("product_image_id",product_image_id_arr);
                    // user_arr travels under product_user_id, not under a user key.
                    in.putStringArrayListExtra("product_user_id",user_arr);
                    in.putStringArrayListExtra("product_location",location_arr);
                    in.putStringArrayListExtra("product_free_paid",free_paid_arr);
                    in.putStringArrayListExtra("user_name",user_name_arr);
                    in.putStringArrayListExtra("user_image",user_image_arr);
                    in.putStringArrayListExtra("user_phone",user_phone_arr);
                    in.putStringArrayListExtra("product_subcategory_id",subcategory_id_arr);
                    in.putStringArrayListExtra("date",date_arr);
                    in.putStringArrayListExtra("latitude",latitude_arr);
                    in.putStringArrayListExtra("longitude",longitude_arr);
                    in.putStringArrayListExtra("address",address_arr);
                    // The key is spelled favroite_flag; the reading side must use the same
                    // spelling.
                    in.putStringArrayListExtra("favroite_flag",favroite_flag_arr);
                    in.putStringArrayListExtra("state_id",state_id_arr);
                    in.putStringArrayListExtra("image_product_id",image_product_id_arr);
                    in.putExtra("position",pos);
                    context.startActivity(in);

                }
            });
            return rowView;
        }
        @Override
        public Filter getFilter()
        {
            // One filter per adapter, created on first request and reused afterwards.
            if(valueFilter == null)
            {
                valueFilter = new ValueFilter();
            }
            return valueFilter;
        }
        private class ValueFilter extends Filter
        {
            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                if(constraint != null && constraint.length() > 0)
                {
                    ArrayList<String> filterList = new ArrayList<>();
                    // filter_name holds the list given at construction, so each search runs over
                    // the full name list, not over the result of the previous search.
                    for(int i=0;i<filter_name.size();i++ ) {
                        // Case-insensitive substring match in the default locale; the constraint
                        // "ch" keeps both "Chair" and "Couch".
                        if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
                            String planetResult = filter_name.get(i);
                            filterList.add(planetResult);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                }
                else
                {
                    // A null or empty constraint restores the full name list.
                    results.count = filter_name.size();
                    results.values = filter_name;
                }
                return results;
            }


            //Invoked in the UI thread to publish the filtering results in the user interface.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // With zero matches the previous name list stays in place and only the error
                // layout is shown.
                if(results.count!=0) {
                    // Only the name list is swapped for the filtered one, so getCount follows the
                    // match count while every other list keeps its full length and order.
                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    // The list adapter shows only the list view on success; the grid view keeps
                    // its current visibility.
                    list.setVisibility(View.VISIBLE);

                }
                else
                {
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Grid counterpart of AllProductAdapter over the same parallel lists, without a chat action;
     * the whole cell opens the product page.
     */
    public  class Grid_view_adapter extends BaseAdapter implements Filterable
    {
        ValueFilter valueFilter;

        public  class ViewHolder
        {
            TextView productname;
            ImageView productimage;
            ImageView product_place_image;
            RelativeLayout itemrelative;
            TextView productlocation;
            TextView productprice;
            TextView chat;

        }
        ArrayList<String> multiple_images = new ArrayList<>();
        Context context;
        LayoutInflater inflater = null;
        Date newDate;
        ArrayList<String> product_id_arr,product_name_arr,product_description_arr,product_price_arr,product_category_id_arr,product_image_arr,image_product_id_arr,product_image_id_arr,date_arr,location_arr,free_paid_arr,user_arr,subcategory_id_arr,user_name_arr,user_image_arr,user_phone_arr,filter_name,address_arr,latitude_arr,longitude_arr,state_id_arr,favroite_flag_arr;
        public Grid_view_adapter(Context context, ArrayList<String> product_id_list, ArrayList<String> product_name_list, ArrayList<String> product_description_list, ArrayList<String> product_price_list, ArrayList<String> product_category_id_list, ArrayList<String> product_image_list, ArrayList<String> image_product_id_list, ArrayList<String> product_image_id_list, ArrayList<String> date_list, ArrayList<String> location_list, ArrayList<String> free_paid_list, ArrayList<String> user_list, ArrayList<String> subcategory_id_list, ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
            this.context=context;
            this.product_id_arr=product_id_list;
            this.product_name_arr=product_name_list;
            this.product_description_arr=product_description_list;
            this.product_price_arr=product_price_list;
            this.product_category_id_arr=product_category_id_list;
            this.product_image_arr=product_image_list;
            this.image_product_id_arr=image_product_id_list;
            this.product_image_id_arr=product_image_id_list;
            this.date_arr=date_list;
            this.location_arr=location_list;
            this.free_paid_arr=free_paid_list;
            this.user_arr=user_list;
            this.subcategory_id_arr=subcategory_id_list;
            this.user_name_arr=user_name_list;
            this.user_image_arr=user_image_list;
            this.user_phone_arr=user_phone_list;

            // Starts as the same list as product_name_arr and remains the unfiltered source for
            // searches.
            this.filter_name=product_name_list;

            this.address_arr=address_list;
            this.latitude_arr=latitude_list;
            this.longitude_arr=longitude_list;
            this.state_id_arr=state_id_list;
            this.favroite_flag_arr=favorite_flag_list;
        }
        @Override
        public int getCount() {
            return product_name_arr.size();
        }

        @Override
        public Object getItem(int position) {
            return product_name_arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Duplicate names map to the index of their first occurrence, as in the list adapter.
            return product_name_arr.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Grid_view_adapter.ViewHolder holder=new Grid_view_adapter.ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.grid_list, null);
            holder.productname=(TextView)rowView.findViewById(R.id.productdescription);
            holder.productimage=(ImageView)rowView.findViewById(R.id.product_image);
            holder.productprice=(TextView)rowView.findViewById(R.id.productprice);
            holder.productlocation=(TextView)rowView.findViewById(R.id.productlocation);
            holder.product_place_image=(ImageView)rowView.findViewById(R.id.placeimage1);
            holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);

            // Unlike the list adapter, there is no empty-list branch here; an empty name list
            // gives getCount 0, so this is not reached.
            holder.productname.setText(product_name_arr.get(position));

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");
            try {
                newDate = inputFormat.parse(date_arr.get(position));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String changedate = outputFormat.format(newDate);

            holder.productlocation.setText(changedate + " in "+location_arr.get(position));


            if (free_paid_arr.get(position).equals("free"))
            {
                holder.productprice.setText("Free");

            }
            else
            {
                holder.productprice.setText("₹ " + product_price_arr.get(position));

            }
            // Shared across cells and cleared before collecting this product's images.
            multiple_images.clear();
            for (int i = 0; i < image_product_id_arr.size(); i++) {
                if (!image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
                    continue;
                }
                multiple_images.add(product_image_arr.get(i));

            }

            // No image for the product makes get(0) throw; the catch leaves the cell image as
            // inflated.
            try {
                if (multiple_images.get(0) != null) {
                 Picasso.with(SubCategoryProduct.this).load(multiple_images.get(0)).resize(200,200 ).placeholder(R.drawable.bg_image).into(holder.productimage);
                }
            } catch (Exception e) {
               e.printStackTrace();


            }
            // The whole cell is clickable; the position is stored in its tag for the listener.
            rowView.setTag(position);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=Integer.parseInt(v.getTag().toString());
                    Intent in=new Intent(SubCategoryProduct.this,ProductPageActivity.class);
                    in.putStringArrayListExtra("product_id",product_id_arr);
                    in.putStringArrayListExtra("product_name",product_name_arr);
                    in.putStringArrayListExtra("product_price",product_price_arr);
                    in.putStringArrayListExtra("product_description",product_description_arr);
                    in.putStringArrayListExtra("product_image",product_image_arr);
                    in.putStringArrayListExtra("product_category_id",product_category_id_arr);
                    in.putStringArrayListExtra("product_image_id",product_image_id_arr);
                    in.putStringArrayListExtra("product_user_id",user_arr);
                    in.putStringArrayListExtra("product_location",location_arr);
                    in.putStringArrayListExtra("product_free_paid",free_paid_arr);
                    in.putStringArrayListExtra("user_name",user_name_arr);
                    in.putStringArrayListExtra("user_image",user_image_arr);
                    in.putStringArrayListExtra("user_phone",user_phone_arr);
                    in.putStringArrayListExtra("product_subcategory_id",subcategory_id_arr);
                    in.putStringArrayListExtra("date",date_arr);
                    in.putStringArrayListExtra("latitude",latitude_arr);
                    in.putStringArrayListExtra("longitude",longitude_arr);
                    in.putStringArrayListExtra("address",address_arr);
                    in.putStringArrayListExtra("favroite_flag",favroite_flag_arr);
                    in.putStringArrayListExtra("state_id",state_id_arr);
                    in.putStringArrayListExtra("image_product_id",image_product_id_arr);
                    // The product page receives the full lists and picks the product by this
                    // position.
                    in.putExtra("position",pos);
                   context.startActivity(in);

                }
            });

            return rowView;
        }
        @Override
        public Filter getFilter()
        {
            if(valueFilter == null)
            {
                valueFilter = new Grid_view_adapter.ValueFilter();
            }
            return valueFilter;
        }
        private class ValueFilter extends Filter
        {
            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                if(constraint != null && constraint.length() > 0)
                {
                    ArrayList<String> filterList = new ArrayList<>();
                    for(int i=0;i<filter_name.size();i++ ) {
                        // Case-insensitive substring search over the unfiltered name list.
                        if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
                            String planetResult = filter_name.get(i);
                            filterList.add(planetResult);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                }
                else
                {
                    results.count = filter_name.size();
                    results.values = filter_name;
                }
                return results;
            }


            //Invoked in the UI thread to publish the filtering results in the user interface.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                if(results.count!=0) {
                    // Replaces only the name list, so the cell count follows the number of
                    // matches.
                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    // The grid adapter shows only the grid on success; the list view keeps its
                    // current visibility.
                    gridview.setVisibility(View.VISIBLE);

                }
                else
                {
                    // No matches: the previous names stay and the error layout replaces both
                    // views.
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }
            }

        }

    }


}
