// Stand-in for Google Play services' GoogleMap: keeps markers and camera, shows them as text, reports taps.
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnMapClickListener clickListener;
    private TextView text;
    private float touchX = -1, touchY = -1;

    GoogleMap() {
    }

    /**
     * Markers appear only as text lines; Play services draws them on the map.
     */
    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public final void clear() {
        markers.clear();
        show();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        show();
    }

    /**
     * Jumps at once; Play services animates the camera over time.
     */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * Ignored here; Play services draws the location layer and needs location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // The fragment's view: its text lists the markers and the camera; a tap at (x, y) reports the
    // LatLng that far from the camera target (the whole view spans 360 / 2^zoom degrees), a click
    // without a touch position reports the target.
    void attach(final View view, TextView text) {
        this.text = text;
        show();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // The tap maps linearly over the view, unlike the real map's Mercator projection
                // and pixel scale.
                double span = 360 / Math.pow(2, camera.zoom);
                double dx = touchX < 0 || v.getWidth() == 0 ? 0 : touchX / v.getWidth() - 0.5;
                double dy = touchY < 0 || v.getHeight() == 0 ? 0 : 0.5 - touchY / v.getHeight();
                touchX = touchY = -1;
                clickListener.onMapClick(new LatLng(camera.target.latitude + dy * span,
                        camera.target.longitude + dx * span));
            }
        });
    }

    private void show() {
        if (text == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Marker marker : markers) {
            sb.append(marker.getTitle() != null ? marker.getTitle() : "Marker").append(" @ ")
                    .append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude).append('\n');
        }
        sb.append("Camera: ").append(camera.target.latitude).append(", ")
                .append(camera.target.longitude).append(" zoom ").append(camera.zoom);
        text.setText(sb);
    }
}
