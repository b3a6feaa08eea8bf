/*
 * Runnable that refreshes the online-user markers for one organisation entry and then frames the
 * map. With markers present, it rebuilds the activity's shared bounds builder from the
 * positive-coordinate markers and animates to those bounds with 50dp padding. With no markers, it
 * zooms to level 13 around the activity's location, if one is set.
 */
package app.crm.callback;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;

import app.util.DensityUtil;

public class OnlineUsersMapFitTask implements Runnable {
    public final CrmOnLineUserMapAct mapAct;
    public final TListEntityByOrgin org;

    public OnlineUsersMapFitTask(CrmOnLineUserMapAct mapAct, TListEntityByOrgin org) {
        this.mapAct = mapAct;
        this.org = org;
    }

    @Override
    public void run() {
        // Markers are updated first, so the loop below reads the markers for org.
        mapAct.updateMarkers(org);
        if (mapAct.Markerlist != null && mapAct.Markerlist.size() > 0) {
            // A fresh builder on each run keeps points from earlier marker sets out of this fit.
            CrmOnLineUserMapAct.setBoundsBuilder(mapAct, new LatLngBounds.Builder());
            boolean hasPoint = false;
            for (Marker marker : mapAct.Markerlist) {
                // Both coordinates must be above zero, so a marker at (0, 0) or with a negative
                // coordinate never widens the bounds.
                if (marker.getPosition().latitude > 0 && marker.getPosition().longitude > 0) {
                    CrmOnLineUserMapAct.getBoundsBuilder(mapAct).include(marker.getPosition());
                    hasPoint = true;
                }
            }
            if (hasPoint) {
                mapAct.map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(CrmOnLineUserMapAct.getBoundsBuilder(mapAct).build(),
                                DensityUtil.dpToPx(mapAct.mContext, 50.0F)));
            } else {
                // Without a point there are no bounds, so a later panel move does not fit to them.
                CrmOnLineUserMapAct.setBoundsBuilder(mapAct, null);
            }
        } else if (CrmOnLineUserMapAct.getLocation(mapAct) != null) {
            mapAct.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(CrmOnLineUserMapAct.getLocation(mapAct), 13));
        }
    }
}
