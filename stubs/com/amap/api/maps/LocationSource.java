/*
 * Stand-in for AMap's LocationSource (com.amap.api.maps, AMap 3D map SDK: native renderer, so not
 * loadable here): where the map gets the own position from.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
