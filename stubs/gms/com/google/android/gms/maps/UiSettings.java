// Stand-in for Google Play services' UiSettings: the stand-in map has no buttons or gestures to switch.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
