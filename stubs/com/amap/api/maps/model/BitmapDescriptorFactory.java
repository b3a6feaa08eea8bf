/*
 * Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model, AMap 3D map SDK: native
 * renderer, so not loadable here). A resource image is kept as its id; nothing draws it here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
