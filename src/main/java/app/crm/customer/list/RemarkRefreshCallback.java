package app.crm.customer.list;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

import widget.refresh.layout.api.event.listener.LoadMoreArgs;
import widget.refresh.layout.api.event.listener.LoadMoreListener;

/**
 * Load-more listener that refreshes the remark list through the fragment.
 */
public class RemarkRefreshCallback implements LoadMoreListener {

    public final CusCustomerRemarkFg fragment;

    public RemarkRefreshCallback(CusCustomerRemarkFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreArgs loadMoreArgs) {
        // Paging state is held by the fragment; this only triggers it.
        CusCustomerRemarkFg.refreshRemarks(fragment);
    }
}
