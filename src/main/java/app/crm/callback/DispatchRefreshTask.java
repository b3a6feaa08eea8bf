/*
 * Runnable that redraws business-opportunity markers on the dispatch map from the list the
 * activity holds when the task runs, not the list it held when the task was created.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class DispatchRefreshTask implements Runnable {
    public final CrmDispatchMapAct act;

    public DispatchRefreshTask(CrmDispatchMapAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.addBusOppMarkers(CrmDispatchMapAct.getBusOppList(act));
    }
}
