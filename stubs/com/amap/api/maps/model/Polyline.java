/*
 * Stand-in for AMap's Polyline (com.amap.api.maps.model, AMap 3D map SDK: native renderer, so not
 * loadable here): a line on the map, kept in memory; nothing is drawn.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
    }
}
