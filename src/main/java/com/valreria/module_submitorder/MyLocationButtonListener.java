/*
 * When the my-location button is pressed, sets the selection to the map's own location fix,
 * replacing the marker the same way a map tap does.
 */
package com.valreria.module_submitorder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    final Act_Map activity;

    MyLocationButtonListener(Act_Map activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        try {
            if (activity.marker != null) {
                activity.marker.remove();
            }

            // Any exception in this block is ignored. selectedLatLng is assigned last, so it
            // changes only when the new marker was actually placed.
            LatLng latLng = new LatLng(activity.map.getMyLocation().getLatitude(),
                    activity.map.getMyLocation().getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.defaultMarker(300));
            activity.marker = activity.map.addMarker(options);
            activity.selectedLatLng = latLng;
        } catch (Exception ignored) {}

        // Returning false lets the map still run its default button behaviour of centring on the
        // device location.
        return false;
    }
}
