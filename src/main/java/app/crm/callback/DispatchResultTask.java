/*
 * Runnable that adds dispatch markers for the result list of the activity's dispatch list, read at
 * run time rather than at construction.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

public class DispatchResultTask implements Runnable {
    public final CrmDispatchMapAct act;

    public DispatchResultTask(CrmDispatchMapAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.addDispatchMarkers(CrmDispatchMapAct.getDispatchList(act).getResultList());
    }
}
