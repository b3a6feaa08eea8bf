/*
 * Connects the opportunity page's pull-to-refresh frame to its list and to the fragment's request
 * method.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OpportunityPtrHandler extends PtrDefaultHandler {

    public final OpportunityPageFragment fragment;

    public OpportunityPtrHandler(OpportunityPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the fragment's list view, so pulling starts only when that list can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, OpportunityPageFragment.getListView(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // A pull always restarts paging: the page is set to 1 first, so the request sends the
        // string "1".
        OpportunityPageFragment.setPage(fragment, 1);
        fragment.requestOpportunities(String.valueOf(OpportunityPageFragment.getPage(fragment)));
    }
}
