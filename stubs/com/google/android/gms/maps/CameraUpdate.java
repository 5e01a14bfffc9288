package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' CameraUpdate (play-services-maps 16.x is not served): a camera move,
 * which the stand-in map, having no camera, ignores.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }

}
