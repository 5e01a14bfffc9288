/*
 * Moves the selection to a tapped point. The old marker is removed, an untitled marker with hue
 * 300 is added, and selectedLatLng is overwritten; the camera does not move. Act_Map installs this
 * listener only after the location client connects.
 */
package com.valreria.module_submitorder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapClickListener implements GoogleMap.OnMapClickListener {
    final Act_Map activity;

    MapClickListener(Act_Map activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (activity.marker != null) {
            activity.marker.remove();
        }

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.defaultMarker(300));
        activity.marker = activity.map.addMarker(options);
        activity.selectedLatLng = latLng;
    }
}
