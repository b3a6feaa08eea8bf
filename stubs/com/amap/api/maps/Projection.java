/*
 * Stand-in for AMap's Projection (com.amap.api.maps, AMap 3D map SDK: native renderer, so not
 * loadable here): converts between map points and the map view's pixels, by Web Mercator
 * arithmetic on the camera at the time it was taken.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final float centerX;
    private final float centerY;

    Projection(CameraPosition camera, float centerX, float centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = Mercator.x(latLng.longitude, camera.zoom) - Mercator.x(camera.target.longitude, camera.zoom);
        double dy = Mercator.y(latLng.latitude, camera.zoom) - Mercator.y(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = Mercator.x(camera.target.longitude, camera.zoom) + (point.x - centerX);
        double y = Mercator.y(camera.target.latitude, camera.zoom) + (point.y - centerY);
        return Mercator.toLatLng(x, y, camera.zoom);
    }
}
