package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.jalverix.quarolor.crm.activity.CrmMapAct;

/**
 * Changes the icon of one map marker, addressed by its index in the marker list.
 */
public class MapMarkerIconRunnable2 implements Runnable {
    public final CrmMapAct activity;
    public final int index;
    public final int iconRes;

    public MapMarkerIconRunnable2(CrmMapAct act, int index, int iconRes) {
        activity = act;
        this.index = index;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        ((Marker) CrmMapAct.getMarkers(activity).get(index)).setIcon(BitmapDescriptorFactory.fromResource(iconRes));
    }
}
