/*
 * Stand-in for AMap's marker Animation (com.amap.api.maps.model.animation, AMap 3D map SDK: native
 * renderer, so not loadable here): duration and interpolator, kept.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
