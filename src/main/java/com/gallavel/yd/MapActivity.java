/*
 * Lets the user pick a place on a Google map and returns it to the calling activity as an address
 * plus coordinate strings. onCreate reads optional starting coordinates from the intent and asks
 * for the map; onMapReady centres it on those coordinates or on a GPSTracker fix, and getLocation
 * marks that point and starts Get_address. Each map tap moves the marker and starts Get_address
 * again, which reverse-geocodes the current point over HTTP and stores the joined result in
 * locationAddress1. The latitude, longitude and locationAddress1 fields are shared by the map
 * callbacks, the background task and the Done button, which sends them back with result code 2.
 */
package com.gallavel.yd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends Activity implements OnMapReadyCallback {

    String user_id, longi ,category;

    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;

    Location location;
    String bestProvider;
    /**
     * Holds the starting latitude as text from the intent; getLocation later overwrites it (and
     * longi) with the current numeric coordinates.
     */
    String lat;
    /**
     * latitude and longitude hold the current selection: written by onMapReady, map taps and
     * search, and read by Get_address and the Done button.
     */
    double latitude; // latitude
    double longitude; // longitude
    protected LocationManager locationManager;
    private GoogleMap maingoogleMap;
    private Button submit;
    private Button done;

    private EditText search;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

    private int PROXIMITY_RADIUS = 50000;

    String locationAddress1;
    /**
     * Set in onPreExecute to the most recently started Get_address, so onDestroy can cancel only
     * that task and dismiss its dialog.
     */
    private Get_address addressTask;
    TextView back, locationTv;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        done = (Button) findViewById(R.id.done);

        // The "latitude" and "longitude" extras being both empty strings is what onMapReady treats
        // as "no starting point, use GPS".
        Intent in = getIntent();
        lat = in.getStringExtra("latitude");
        longi = in.getStringExtra("longitude");
        // A failed check only shows a toast (and a notification when recoverable); the code still
        // goes on to request the map.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());

            } else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }

        }

        MapFragment supportMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, and maingoogleMap stays null until then, so search and
        // getLocation must not be called before it.
        supportMapFragment.getMapAsync(this);

        // Records whether the GPS and network providers are enabled at creation time.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Sends the current selection with result code 2; the coordinates are text such as
                // "28.6" from String.valueOf. After a map tap, the address is null until that
                // tap's Get_address finishes.
                Intent intent = new Intent();
                intent.putExtra("address", locationAddress1);
                intent.putExtra("lati",String.valueOf(latitude));
                intent.putExtra("longi",String.valueOf(longitude));
                setResult(2, intent);
                finish();

            }
        });
    }
    /**
     * Expects a non-empty list, since only the first Address is used, and a ready map, since it
     * draws on maingoogleMap.
     */
    protected void search(List<Address> addresses) {

        Address address = addresses.get(0);

        longitude = address.getLongitude();
        latitude = address.getLatitude();
        Log.d("latitude", String.valueOf(latitude));
        Log.d("longitude", String.valueOf(longitude));
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        locationAddress1 = String.format("%s, %s",
                address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "", address.getLocality());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder));
        markerOptions.title(locationAddress1);
        // Stores the label under "location" in the "product_list" preferences; commit writes it
        // synchronously before the map is redrawn.
        SharedPreferences spref = getSharedPreferences("product_list", MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("location", locationAddress1);
        editor.commit();
        // Clearing first keeps exactly one marker on the map, for the searched place.
        maingoogleMap.clear();
        maingoogleMap.addMarker(markerOptions);
        maingoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        maingoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }


    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Turns the numeric coordinates into the lat/longi strings, adds a marker without clearing
     * earlier ones, centres at zoom 15, then starts reverse geocoding for that point.
     */
    public void getLocation() {

        lat = String.valueOf(latitude);
        System.out.println("onlocationchnge latitude" + lat);
        System.out.println("onlocationchange longitude" + longi);
        longi = String.valueOf(longitude);
        LatLng latLng = new LatLng(latitude, longitude);
        maingoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)));
        maingoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        maingoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        new Get_address().execute();

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Without fine or coarse location permission it returns before maingoogleMap is set and
        // before the tap listener is added; Done then returns "0.0" for both coordinates and a
        // null address.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        maingoogleMap = googleMap;
        GPSTracker gps = new GPSTracker(this);
        // Enters when GPS can give a fix or at least one intent coordinate is non-empty.
        if (gps.canGetLocation() || !(lat.equals("")&&longi.equals(""))) {

            if(lat.equals("")&&longi.equals("")){
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                getLocation();
            } else {

                // Intent coordinates are parsed as decimal text, for example "28.6" becomes 28.6.
                latitude = Double.valueOf(lat);
                longitude = Double.valueOf(longi);
                getLocation();
            }

        }

        // Each tap replaces the selection with the tapped point and looks up its address again.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LatLng valuess = new LatLng(latLng.latitude, latLng.longitude);
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                locationAddress1 = null;

                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)).title(latLng.latitude + " : " + latLng.longitude));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                // The previous address is cleared above. Get_address sets locationAddress1 for
                // the new coordinates when it finishes.
                new Get_address().execute();

            }
        });
    }

    /**
     * Back uses the same result code 2 as Done, so the caller tells a cancel apart by the empty
     * extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("address", "");
        intent.putExtra("lati","");
        intent.putExtra("longi","");
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the running request; the progress dialog is dismissed so it
        // does not outlive the activity.
        if (addressTask != null) {
            addressTask.cancel(true);
            if (addressTask.mProgressHUD != null) {
                addressTask.mProgressHUD.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Reads latitude and longitude when doInBackground runs, not when execute is called, and
     * writes locationAddress1 on the main thread in onPostExecute.
     */
    class Get_address extends AsyncTask<String, String, String> {

        // Creating JSON Parser object
        JSONParser jsonParser = new JSONParser();
        String get_village = "", get_city = "", get_state = "", get_country = "", get_pin = "", get_distc = "";
        JSONObject json;
        ProgressHUD mProgressHUD;


        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Registering this task in addressTask here lets onDestroy reach the dialog it just
            // opened.
            mProgressHUD = ProgressHUD.show(MapActivity.this, "Loading...", true, true);
            addressTask = this;
        }

        /**
         * Reverse-geocodes the current coordinates
         */
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Joins the coordinates as "lat,lng", for example 28.6 and 77.2 give "28.6,77.2".
            String late_long = latitude + "" + "," + "" + longitude;

            params.add(new BasicNameValuePair("latlng", late_long));
            params.add(new BasicNameValuePair("sensor", "false"));
            json = jsonParser.makeHttpRequest("http://maps.googleapis.com/maps/api/geocode/json", "GET", params);

            // The response is passed through the json field rather than the return value;
            // onPostExecute reads it after this method completes.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            mProgressHUD.dismiss();

            // A null response only shows a toast and leaves locationAddress1 as it was, which is
            // null after a map tap.
            if (json != null) {
                try {

                    JSONArray data2 = json.getJSONArray("results");
                    // An empty results array leaves locationAddress1 unchanged.
                    if (data2.length() != 0) {

                        JSONObject obj2 = (JSONObject) data2.get(0);


                        JSONArray address_cmp = obj2.getJSONArray("address_components");

                        for (int i = 0; i < address_cmp.length(); i++) {
                            JSONObject add_find = (JSONObject) address_cmp.get(i);


                            // Only each component's first type is compared, so a component fills a
                            // field only when that type is listed first.
                            String type_zero = add_find.getJSONArray("types").getString(0);

                            // Both sublocality levels write get_village, so whichever appears
                            // later in the array wins: level 2 "A" followed by level 1 "B" gives
                            // "B".
                            if (type_zero.equals("sublocality_level_2")) {
                                get_village = add_find.getString("long_name");
                            } else if (type_zero.equals("sublocality_level_1")) {
                                get_village = add_find.getString("long_name");
                            }
                            if (type_zero.equals("locality")) {
                                get_city = add_find.getString("long_name");
                            }
                            if (type_zero.equals("administrative_area_level_1")) {
                                get_state = add_find.getString("long_name");
                            }
                            if (type_zero.equals("country")) {
                                get_country = add_find.getString("long_name");
                            }
                            if (type_zero.equals("postal_code")) {
                                get_pin = add_find.getString("long_name");
                            }
                            if (type_zero.equals("administrative_area_level_2")) {
                                get_distc = add_find.getString("long_name");
                            }


                        }

                        // get_village starts as "" so this check cannot hit null. The other parts
                        // also start as "", so any that are not found leave an empty field in
                        // the joined address.
                        if(get_village.equals("")){
                            // Without a village the parts start at the city, for example city C,
                            // state S, country N, no postal code and district D give "C,S,N,,D".
                            locationAddress1=get_city+","+get_state+","+get_country +","+get_pin +","+get_distc;
                            Log.e("get_distc",locationAddress1);

                        }else{
                            locationAddress1=get_village+","+get_city+","+get_state+","+get_country +","+get_pin +","+get_distc;
                            Log.e("get_distc",locationAddress1);
                        }


                    }


                } catch (JSONException e) {
                    // A malformed response is only logged, and locationAddress1 keeps its previous
                    // value.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MapActivity.this, "Try again after some time", Toast.LENGTH_LONG).show();
            }


        }

    }

    /**
     * Message what 1 takes the address from the message's "address" bundle entry and any other
     * value clears it; either way the result, null included, is written to the "location"
     * preference.
     */
    private class GeocoderHandler extends Handler {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        Bundle bundle = message.getData();
                        locationAddress1 = bundle.getString("address");
                        break;

                    default:
                        locationAddress1 = null;
                }
                SharedPreferences spref = getSharedPreferences("product_list", MODE_PRIVATE);
                SharedPreferences.Editor editor = spref.edit();
                editor.putString("location", locationAddress1);
                editor.commit();
            }
    }}
