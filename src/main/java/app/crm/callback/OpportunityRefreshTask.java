/*
 * Switches the opportunity pager straight to index 1, the second page, with smooth scrolling
 * turned off.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;

public class OpportunityRefreshTask implements Runnable {

    public final BusOpportunityListAct activity;

    public OpportunityRefreshTask(BusOpportunityListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusOpportunityListAct.getViewPager(activity).setCurrentItem(1, false);
    }
}
