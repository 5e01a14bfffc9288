/*
 * Parses the HTTP response into vendors stored on the owning VendorMapView and asks it to add map
 * markers; errors are ignored.
 */
package app.banner;

import app.network.HttpTask;
import com.mivanix.module_vendors.Vendor;

class MapAddressCallback implements HttpTask.ResponseListener {
    final VendorMapView owner;

    MapAddressCallback(VendorMapView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String response) {
        owner.vendors = Vendor.parseVendors(response);
        owner.addMarkers();
    }

    @Override
    public void onError(Exception e) {
    }
}
