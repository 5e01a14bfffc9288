package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps 16.x is not served).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The default pin in the given hue (0-360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        // The hue is dropped; every pin is the same.
        return new BitmapDescriptor();
    }

}
