/*
 * Runnable that sets one track marker's icon from a drawable resource id.
 */
package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;

public class MarkerResourceIconTask implements Runnable {
    public final int index;
    public final int iconRes;
    public final CrmSeeGjMapAct act;

    public MarkerResourceIconTask(CrmSeeGjMapAct activity, int targetIndex, int resourceId) {
        this.act = activity;
        this.index = targetIndex;
        this.iconRes = resourceId;
    }

    @Override
    public void run() {
        // The range check turns a stale index into a no-op: index 7 after the list shrank to 5
        // markers does nothing instead of throwing IndexOutOfBoundsException.
        if (act.Markerlist.size() > 0 && index >= 0 && index < act.Markerlist.size()) {
            act.Markerlist.get(index).setIcon(BitmapDescriptorFactory.fromResource(iconRes));
        }
    }
}
