// Stand-in for the AMap 2D map SDK: where the map camera looks.
package com.amap.api.maps2d.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
