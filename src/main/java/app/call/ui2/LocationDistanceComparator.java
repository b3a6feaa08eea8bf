/*
 * Orders PoiItems nearest first: compare subtracts o2's getDistance from o1's, so distances of 120
 * and 300 give -180 and o1 sorts first.
 */
package app.call.ui2;

import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

import java.util.Comparator;

public class LocationDistanceComparator implements Comparator<PoiItem> {

    public final LocationInfoFragment fragment;
    public LocationDistanceComparator(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(PoiItem o1, PoiItem o2) {
        return o1.getDistance() - o2.getDistance();
    }
}
