package com.gallavel.yd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the item's latitude/longitude on the map, and the user's position where GPSTracker has one.
 */
public class PathGoogleMapActivity extends Activity implements OnMapReadyCallback {
	String lat, longi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.path_map_activity);
		Intent in = getIntent();
		lat = in.getStringExtra("latitude");
		longi = in.getStringExtra("longitude");
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		LatLng item = new LatLng(Double.valueOf(lat), Double.valueOf(longi));
		googleMap.addMarker(new MarkerOptions().position(item).title("Item location"));
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(item, 13));
		GPSTracker gps = new GPSTracker(this);
		if (gps.location != null) {
			LatLng user = new LatLng(gps.getLatitude(), gps.getLongitude());
			googleMap.addMarker(new MarkerOptions().position(user).title("You are here"));
		}
	}
}
