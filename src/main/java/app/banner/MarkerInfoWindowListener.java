/*
 * On an info window tap, looks up the vendor mapped to that marker in the owner's markers map and
 * opens that vendor's profile through Navigator.
 */
package app.banner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import app.navigation.Navigator;
import com.mivanix.module_vendors.Vendor;

class MarkerInfoWindowListener implements GoogleMap.OnInfoWindowClickListener {
    final VendorMapView owner;

    MarkerInfoWindowListener(VendorMapView owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Vendor selectedVendor = owner.markers.get(marker);
        new Navigator(owner.context).openVendorProfile(selectedVendor);
    }
}
