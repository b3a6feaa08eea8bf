package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;

/**
 * Sets the icon of one online-user marker (selected or unselected); an index outside the marker
 * list, such as -1 for "none selected", is skipped.
 */
public class MapMarkerIconRunnable implements Runnable {
    public final CrmOnLineUserMapAct activity;
    public final int position;
    public final int iconRes;

    public MapMarkerIconRunnable(CrmOnLineUserMapAct activity, int position, int iconRes) {
        this.activity = activity;
        this.position = position;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        if (position >= 0 && position < activity.Markerlist.size()) {
            activity.Markerlist.get(position).setIcon(BitmapDescriptorFactory.fromResource(iconRes));
        }
    }
}
