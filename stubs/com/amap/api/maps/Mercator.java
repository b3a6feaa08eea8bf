/*
 * Part of the AMap 3D map stand-in (com.amap.api.maps, native renderer, so not loadable here): Web
 * Mercator arithmetic (256-pixel world at zoom 0) behind the camera and the projection.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

final class Mercator {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private Mercator() {
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double x(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double y(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng toLatLng(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
