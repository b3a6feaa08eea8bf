/*
 * Runnable that sets a new icon, from the given drawable resource, on one marker of the dispatch
 * map, chosen by index in the activity's marker list.
 */
package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class MapMarkerIconRunnable2 implements Runnable {
    public final CrmDispatchMapAct activity;
    public final int index;
    public final int iconRes;

    public MapMarkerIconRunnable2(CrmDispatchMapAct act, int index, int iconRes) {
        activity = act;
        this.index = index;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        // The index must still fall inside Markerlist when the task runs.
        activity.Markerlist.get(index).setIcon(BitmapDescriptorFactory.fromResource(iconRes));
    }
}
