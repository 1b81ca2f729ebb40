// Stand-in for the AMap 2D map SDK: the layer of search results on the map (held as a field type only).
package com.amap.api.maps2d.overlay;

public class PoiOverlay {
}
