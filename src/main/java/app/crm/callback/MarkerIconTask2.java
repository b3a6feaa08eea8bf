/*
 * Runnable that replaces one track marker's icon with a prepared bitmap, converting it through
 * BitmapDescriptorFactory when the task runs.
 */
package app.crm.callback;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;

public class MarkerIconTask2 implements Runnable {
    public final Bitmap bitmap;
    public final int index;
    public final CrmSeeGjMapAct act;

    public MarkerIconTask2(CrmSeeGjMapAct activity, int markerIndex, Bitmap iconBitmap) {
        this.act = activity;
        this.index = markerIndex;
        bitmap = iconBitmap;
    }

    @Override
    public void run() {
        // Does nothing while the marker list is empty; otherwise the index must lie within the
        // list, since only emptiness is checked here.
        if (act.Markerlist.size() > 0) {
            act.Markerlist.get(index).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }
}
