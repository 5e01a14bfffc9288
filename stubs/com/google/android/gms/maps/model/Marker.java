package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Google Maps' Marker (play-services-maps 16.x is not served): a marker placed on a
 * GoogleMap, which remove() takes off it again.
 */
public final class Marker {

    private final List<Marker> map;

    public Marker(List<Marker> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

}
