package com.gallavel.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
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
 * Holds the product search screen. Each result field lives in its own list, and one index across
 * all of them describes one product.
 */
public class MainActivity extends Activity {
    String id, flag, location, title, user_id;
    Context context;
    TextView headername, cityname;
    GridView gridview;
    ListView list;
    RelativeLayout errorrel;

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


    ArrayList<String> filter_category_id_list = new ArrayList<String>();
    ArrayList<String> filter_category_name_list = new ArrayList<String>();

    /**
     * These are string flags compared with "true" and "false". city_id starts empty until a city
     * is returned in a result.
     */
    String city_id = "", city_searching = "false", category_searching = "false", category_flag = "";
    String flag1 = "";

    // Applies the category / city selection returned for request code 2 and reloads the products
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            SharedPreferences mSharedPreference = getSharedPreferences("login", MODE_PRIVATE);
            user_id = mSharedPreference.getString("user_id", "");

            ArrayList<String> category_id_list = new ArrayList<String>();
            ArrayList<String> category_name_list = new ArrayList<String>();

            category_flag = mSharedPreference.getString("category_flag", "");
            // A sort_flag of "1" applies a category or city change on its own. A sort_flag of "2"
            // applies both at once. Any other value changes only the stored city, flag1 and
            // searching fields.
            String flag = data.getStringExtra("sort_flag");
            String citylocation = data.getStringExtra("city_name");
            String city_result_id = data.getStringExtra("city_id");
            String check_flag = data.getStringExtra("check_flag");
            String resultflag1 = data.getStringExtra("flag");
            // The current city is replaced only when the result carries a city id or a name. An
            // empty pair keeps the earlier selection.
            if (!city_result_id.equals("") || !citylocation.equals("")) {
                city_id = city_result_id;
                location = citylocation;
            }
            Log.e("city_id", city_id);
            Log.e("location", location);
            // An empty "flag" extra keeps the earlier scope. "india" selects the all-India tasks,
            // and any other value is passed to the city-scoped tasks.
            if (!resultflag1.equals(""))

            {
                flag1 = resultflag1;
            }
            Log.e("flag1", flag1);
            // The category lists stay empty unless the result comes from the category picker. When
            // sort_flag is "2", an empty list then replaces the current filter.
            if (check_flag.equals("category"))

            {
                category_id_list = data.getStringArrayListExtra("category_id");
                category_name_list = data.getStringArrayListExtra("category_name");
            }
            category_searching = data.getStringExtra("category_searching");
            city_searching = data.getStringExtra("city_searching");
            if (flag.equals("1")) {
                if (check_flag.equals("category")) {
                    // The returned categories replace the current filter rather than adding to it.
                    filter_category_id_list.clear();
                    filter_category_name_list.clear();
                    filter_category_id_list.addAll(category_id_list);
                    filter_category_name_list.addAll(category_name_list);
                    // A lone "All Category" entry is shown as it is. Otherwise the names are
                    // joined with a trailing comma, so ["Cars", "Bikes"] shows "Cars,Bikes,".
                    if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                        headername.setText(filter_category_name_list.get(0));
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (String details : filter_category_name_list) {

                            builder.append(details + ",");
                        }


                        headername.setText(builder.toString());
                    }
                    if (flag1.equals("india")) {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new AllIndiaCategoryTask(filter_category_id_list).execute();


                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    } else {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new GetCategoryIdTask(city_id, filter_category_id_list).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    }
                } else {
                    // A city change keeps the current category filter. If any categories are
                    // selected, the search is repeated for them in the new city. Otherwise it
                    // falls back to the title search.
                    if (check_flag.equals("city")) {
                        cityname.setText("in " + location);
                        Log.d("category_list", filter_category_name_list.toString());
                        if (filter_category_id_list.size() != 0) {
                            if (flag1.equals("india")) {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new AllIndiaCategoryTask(filter_category_id_list).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }

                            } else {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new GetCategoryIdTask(city_id, filter_category_id_list).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }
                            }
                        } else {
                            if (flag1.equals("india")) {

                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new AllindiaTitletask().execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }

                            } else {
                                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                                    new StateCityTitleTask(city_id, flag1, title).execute();
                                } else {
                                    Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                                }
                            }
                        }
                    }

                }
            } else {
                if (flag.equals("2")) {
                    filter_category_id_list.clear();
                    filter_category_name_list.clear();
                    filter_category_id_list.addAll(category_id_list);
                    filter_category_name_list.addAll(category_name_list);
                    if (filter_category_name_list.size() == 1 && filter_category_name_list.get(0).contains("All Category")) {
                        headername.setText(filter_category_name_list.get(0));
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (String details : filter_category_name_list) {

                            builder.append(details + ",");
                        }


                        headername.setText(builder.toString());
                    }
                    // Here both the header and the city line are updated, because this result
                    // carries both selections.
                    cityname.setText("in " + location);
                    if (flag1.equals("india")) {
                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new AllIndiaCategoryTask(filter_category_id_list).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    } else {

                        if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                            new GetCategoryCityTask(city_id, filter_category_id_list, flag1).execute();
                        } else {
                            Alert_show.show_errormsg("Please Check Your Internet Connection", MainActivity.this);
                        }
                    }

                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch. Only the OK button closes it.
     */
    protected void show_errormsg(String ab) {

        final AlertDialog.Builder inputAlert = new AlertDialog.Builder(MainActivity.this);

        inputAlert.setTitle("Error...");

        inputAlert.setMessage(ab);
        inputAlert.setIcon(R.drawable.menu_cancel);
        inputAlert.setCancelable(false);
        final AlertDialog alertDialog = inputAlert.create();
        alertDialog.show();
        inputAlert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
        inputAlert.show();
    }


    /**
     * Shows one grid cell per entry of product_name_arr. The other lists are read at the same
     * position, so they must match it in length and order. The lists are kept by reference, so the
     * adapter sees later changes the activity makes to them.
     */
    public class Grid_view_adapter extends BaseAdapter implements Filterable {
        ValueFilter valueFilter;
        Context context;
        ArrayList<String> multiple_images = new ArrayList<String>();
        LayoutInflater inflater = null;
        ArrayList<String> product_name_arr;
        ArrayList<String> product_id_arr;
        ArrayList<String> product_description_arr;
        ArrayList<String> product_price_arr;
        ArrayList<String> product_category_id_arr;
        ArrayList<String> product_image_arr;
        ArrayList<String> image_product_id_arr;
        ArrayList<String> product_image_id_arr;
        ArrayList<String> date_arr, location_arr, free_paid_arr, user_arr, subcategory_id_arr;
        ArrayList<String> user_name_arr, user_image_arr, user_phone_arr, filter_name, address_arr, latitude_arr, longitude_arr, state_id_arr, favroite_flag_arr;
        Date newDate;


        public Grid_view_adapter(Context context, ArrayList<String> product_id_list,
                                 ArrayList<String> product_name_list, ArrayList<String> product_description_list,
                                 ArrayList<String> product_price_list, ArrayList<String> product_category_id_list,
                                 ArrayList<String> product_image_list, ArrayList<String> image_product_id_list,
                                 ArrayList<String> product_image_id_list, ArrayList<String> date_list,
                                 ArrayList<String> location_list, ArrayList<String> free_paid_list,
                                 ArrayList<String> user_list, ArrayList<String> subcategory_id_list,
                                 ArrayList<String> user_name_list, ArrayList<String> user_image_list, ArrayList<String> user_phone_list, ArrayList<String> address_list, ArrayList<String> latitude_list, ArrayList<String> longitude_list, ArrayList<String> state_id_list, ArrayList<String> favorite_flag_list) {
            this.context = context;
            this.product_id_arr = product_id_list;
            this.product_name_arr = product_name_list;
            this.product_description_arr = product_description_list;
            this.product_price_arr = product_price_list;
            this.product_category_id_arr = product_category_id_list;
            this.product_image_arr = product_image_list;
            this.image_product_id_arr = image_product_id_list;
            this.product_image_id_arr = product_image_id_list;
            this.date_arr = date_list;
            this.location_arr = location_list;
            this.free_paid_arr = free_paid_list;
            this.user_arr = user_list;
            this.subcategory_id_arr = subcategory_id_list;
            this.user_name_arr = user_name_list;
            this.user_image_arr = user_image_list;
            this.user_phone_arr = user_phone_list;
            // filter_name keeps the unfiltered names. Each query searches the whole set rather
            // than the previous result.
            this.filter_name = product_name_list;
            this.address_arr = address_list;
            this.latitude_arr = latitude_list;
            this.longitude_arr = longitude_list;
            this.state_id_arr = state_id_list;
            this.favroite_flag_arr = favorite_flag_list;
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
            // indexOf returns the first equal name, so duplicate names share an id. For names
            // ["Bike", "Car", "Bike"], position 2 gives id 0.
            return product_name_arr.indexOf(getItem(position));

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView.
            final ViewHolder holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.grid_list, null);
            holder.productname = (TextView) rowView.findViewById(R.id.productdescription);
            holder.productimage = (ImageView) rowView.findViewById(R.id.product_image);
            holder.productprice = (TextView) rowView.findViewById(R.id.productprice);
            holder.productlocation = (TextView) rowView.findViewById(R.id.productlocation);
            holder.product_place_image = (ImageView) rowView.findViewById(R.id.placeimage1);
            holder.itemrelative = (RelativeLayout) rowView.findViewById(R.id.relativeitems);
            holder.productname.setText(product_name_arr.get(position));
            // A stored "yyyy-MM-dd" value is shown as "d MMM". The day loses any leading zero and
            // the month is abbreviated, so "05" in March becomes "5 Mar".
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM");

            try {
                // newDate is a field. If parsing fails, it keeps the date from the last row that
                // parsed.
                newDate = inputFormat.parse(date_arr.get(position)); // Parsing
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String changedate = outputFormat.format(newDate); // New Format
            holder.productlocation.setText(changedate + " in " + location_arr.get(position));
            // Only an exact, case-sensitive "free" shows "Free". Every other value shows the price
            // with a rupee sign.
            if (free_paid_arr.get(position).equals("free")) {
                holder.productprice.setText("Free");
            } else {
                holder.productprice.setText("\u20B9 " + product_price_arr.get(position));
            }
            // The image lists are parallel to image_product_id_arr, and a product may own several
            // entries. Matches are collected in list order.
            multiple_images.clear();
            for (int i = 0; i < image_product_id_arr.size(); i++) {

                if (image_product_id_arr.get(i).equals(product_id_arr.get(position))) {
                    multiple_images.add(product_image_arr.get(i));
                }
            }
            // Only the first image of the product is shown, scaled to 200x200. If the product has
            // no image, get(0) throws, and the exception is caught so the layout's default image
            // stays.
            try {
                if (multiple_images.get(0) != null) {
                    Picasso.with(MainActivity.this).load(multiple_images.get(0)).resize(200, 200).placeholder(R.drawable.bg_image).into(holder.productimage);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // The tag stores the row's position for the click handler. It is read back as a string
            // and parsed to an int.
            rowView.setTag(position);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // The detail page receives every parallel list plus the tapped position, and
                    // it indexes into them itself.
                    Intent in = new Intent(MainActivity.this, ProductPageActivity.class);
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
        public Filter getFilter() {
            // One filter instance is created lazily and reused for every query.
            if (valueFilter == null) {
                valueFilter = new MainActivity.Grid_view_adapter.ValueFilter();
            }

            return valueFilter;

        }

        public class ViewHolder {
            TextView productname, productlocation, productprice, chat;
            ImageView productimage, product_place_image;
            RelativeLayout itemrelative;

        }

        /**
         * performFiltering runs on a worker thread and publishResults on the UI thread. Only
         * publishResults touches views.
         */
        private class ValueFilter extends Filter {
//Invoked in a worker thread to filter the data according to the constraint

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();


                // Matching is a case-insensitive substring test, so "car" matches "Red CAR". An
                // empty or null query returns the full filter_name list.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<String> filterList = new ArrayList<String>();
                    for (int i = 0; i < filter_name.size(); i++) {

                        if (filter_name.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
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

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // When nothing matches, product_name_arr keeps its previous contents and the error
                // layout covers the grid and the list.
                if (results.count != 0) {
                    // Only the name list is replaced. The other lists keep their full contents and
                    // order.
                    product_name_arr = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                    errorrel.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);

                } else {
                    errorrel.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                }


            }

        }
    }
}
