// Stand-in for the AMap 2D map SDK: a marker on the map.
package com.amap.api.maps2d.model;

public class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
