/*
 * Load-more handler for the remark list. Each load-more event calls the remark fragment's
 * loadRemarks, and the container argument is ignored.
 */
package app.crm.customer.list;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class RemarkRefreshCallback implements LoadMoreHandler {

    public final CusCustomerRemarkFg fragment;

    public RemarkRefreshCallback(CusCustomerRemarkFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreArgs) {
        fragment.loadRemarks();
    }
}
