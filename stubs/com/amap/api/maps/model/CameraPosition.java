/*
 * Stand-in for AMap's CameraPosition (com.amap.api.maps.model, AMap 3D map SDK: native renderer,
 * so not loadable here): where the map looks and how far it is zoomed in.
 */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
