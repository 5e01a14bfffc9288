/*
 * Returning false from a marker tap keeps the map's default behaviour, which centres on the marker
 * and opens its info window.
 */
package app.banner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final VendorMapView owner;

    MarkerClickListener(VendorMapView vendorMapView) {
        this.owner = vendorMapView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
