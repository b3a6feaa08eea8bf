/*
 * Stand-in for AMap's marker TranslateAnimation (com.amap.api.maps.model.animation, AMap 3D map
 * SDK: native renderer, so not loadable here): moves a marker to a point.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
