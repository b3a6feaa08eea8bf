/*
 * Runnable that replaces the icon of one marker on the dispatch map, picked by index from the
 * screen's marker list, with a bitmap built from the given drawable resource. Because it is a
 * Runnable, it can be posted to run later.
 */
package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class MarkerIconUpdater implements Runnable {
    public final CrmDispatchMapAct activity;
    public final int index;
    public final int iconRes;

    /**
     * {@link MarkerIconUpdater} 的构造子
     *
     * @param activity
     * @param index
     * @param iconRes
     */
    public MarkerIconUpdater(CrmDispatchMapAct activity, int index, int iconRes) {
        this.activity = activity;
        this.index = index;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        // index must be within Markerlist's bounds when this runs, or get() throws
        // IndexOutOfBoundsException.
        activity.Markerlist.get(index).setIcon(BitmapDescriptorFactory.fromResource(iconRes));
    }
}
