package app.crm.callback;

import com.amap.api.maps.CameraUpdateFactory;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;

import app.util.DensityUtil;

/**
 * Fits the online-user markers into the part of the map above the bottom panel: 50dp margins on
 * the left, top and right, and the panel height (dp) at the bottom.
 */
public class MapFitBoundsRunnable implements Runnable {
    public final CrmOnLineUserMapAct activity;
    public final int bottomDp;

    public MapFitBoundsRunnable(CrmOnLineUserMapAct activity, int bottomDp) {
        this.activity = activity;
        this.bottomDp = bottomDp;
    }

    @Override
    public void run() {
        if (activity.boundsBuilder != null && activity.Markerlist.size() > 0) {
            int margin = DensityUtil.dpToPx(activity.mContext, 50.0F);
            activity.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(activity.boundsBuilder.build(),
                    margin, margin, margin, DensityUtil.dpToPx(activity.mContext, bottomDp)));
        }
    }
}
