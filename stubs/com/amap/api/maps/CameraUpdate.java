/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps, AMap 3D map SDK: native renderer, so not
 * loadable here): one change of the camera, worked out against the map view's size.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height, float centerX, float centerY);
}
