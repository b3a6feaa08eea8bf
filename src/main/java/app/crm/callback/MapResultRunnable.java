package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmMapAct;

/**
 * Puts markers for the current dispatch results on the map.
 */
public class MapResultRunnable implements Runnable {
    public final CrmMapAct activity;

    public MapResultRunnable(CrmMapAct act) {
        activity = act;
    }

    @Override
    public void run() {
        CrmMapAct.addMarkers(activity, CrmMapAct.getDispatchList(activity).getResultList());
    }
}
