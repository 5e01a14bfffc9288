package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps 16.x is not served; 17+ is
 * AndroidX-only).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
