/*
 * Load-more handler for the opportunity list. It reads the fragment's current page number through
 * getPage and passes it as a string to requestOpportunities.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class OpportunityRefreshCallback implements LoadMoreHandler {

    public final OpportunityPageFragment fragment;

    public OpportunityRefreshCallback(OpportunityPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        fragment.requestOpportunities(String.valueOf(OpportunityPageFragment.getPage(fragment)));
    }
}
