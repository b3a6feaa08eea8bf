/*
 * Runnable that places markers on the dispatch map for whatever result list the activity's
 * dispatch list holds when it runs.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class MapResultRunnable implements Runnable {
    public final CrmDispatchMapAct activity;

    public MapResultRunnable(CrmDispatchMapAct act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.addDispatchMarkers(activity.dispatchList.getResultList());
    }
}
