package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import widget.refresh.layout.api.event.listener.LoadMoreArgs;
import widget.refresh.layout.api.event.listener.LoadMoreListener;

/**
 * Load-more listener that asks the fragment for the next page, using the page number the fragment
 * itself keeps.
 */
public class OpportunityRefreshCallback implements LoadMoreListener {

    public final OpportunityPageFragment fragment;

    public OpportunityRefreshCallback(OpportunityPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreArgs args) {
        // The page is sent as a string; the fragment decides which page is current, not this
        // listener.
        fragment.requestOpportunities(String.valueOf(OpportunityPageFragment.getPage(fragment)));
    }
}
