/*
 * Scrolls the opportunity list to its first row and starts a refresh when run.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

public class OpportunityRefreshRunnable implements Runnable {
    public final OpportunityPageFragment fragment;

    public OpportunityRefreshRunnable(OpportunityPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If the fragment's list view is null, neither the scroll nor the refresh happens.
        if (OpportunityPageFragment.getListView(fragment) != null) {
            OpportunityPageFragment.getListView(fragment).setSelection(0);
            OpportunityPageFragment.getRefreshLayout(fragment).autoRefresh(true, 200);
        }
    }
}
