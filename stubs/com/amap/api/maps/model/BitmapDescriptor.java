/*
 * Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model, AMap 3D map SDK: native renderer,
 * so not loadable here): a marker or line image, given as a bitmap or a drawable resource id.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
