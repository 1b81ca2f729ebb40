// Stand-in for the AMap 2D map SDK: what a marker to add looks like.
package com.amap.api.maps2d.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
