/*
 * Runnable that animates the track map camera to fit the activity's collected marker bounds. It
 * uses 50dp insets for three padding arguments and the caller's padding, in dp, for the fourth.
 */
package app.crm.callback;

import com.amap.api.maps.CameraUpdateFactory;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;

import app.util.DensityUtil;

public class GjMapFitTask implements Runnable {
    public final CrmSeeGjMapAct act;
    public final int padding;

    public GjMapFitTask(CrmSeeGjMapAct act, int padding) {
        this.act = act;
        this.padding = padding;
    }

    @Override
    public void run() {
        // Skipped when no bounds builder has been set up or there are no markers, so there is
        // nothing to fit.
        if (CrmSeeGjMapAct.getBoundsBuilder(act) != null && act.Markerlist.size() > 0) {
            // Only the fourth padding argument varies: with padding 200, that side gets
            // dpToPx(200) while the other three get dpToPx(50).
            act.map.animateCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(
                            CrmSeeGjMapAct.getBoundsBuilder(act).build(),
                            DensityUtil.dpToPx(act.mContext, 50.0F),
                            DensityUtil.dpToPx(act.mContext, 50.0F),
                            DensityUtil.dpToPx(act.mContext, 50.0F),
                            DensityUtil.dpToPx(act.mContext, padding)
                    )
            );
        }
    }
}
