/*
 * Applies one page of the report list to the list fragment. A first-page result replaces the
 * items, resets the page counter and load-more, and ends the pull-to-refresh. Every successful
 * result advances the page and appends its items. A result other than "true" shows the server
 * message and ends the refresh only for a first-page request.
 */
package e.b.c.l.list;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;

import app.net.ApiCallback;

public class AllaVikListCallback extends ApiCallback<BaseRespone<AllaVikListBean>> {
    public final AllaVikListFragment fragment;
    public final boolean firstPage;
    public final int pageNo;

    public AllaVikListCallback(AllaVikListFragment fragment, boolean firstPage, int pageNo) {
        this.fragment = fragment;
        this.firstPage = firstPage;
        this.pageNo = pageNo;
    }

    @Override
    public void success(BaseRespone<AllaVikListBean> response) throws Exception {
        if ("true".equals(response.getResult())) {
            if (firstPage) {
                fragment.items.clear();
                // Resets the counter before nextPage runs below, so a fresh load counts from 1
                // again.
                AllaVikListFragment.setPage(fragment, 1);
                fragment.adapter.setLoadMoreEnabled(true);
                AllaVikListFragment.getRefreshLayout(fragment).refreshComplete();
            }
            AllaVikListFragment.nextPage(fragment);
            // The end is reached when this request's pageNo equals totalPage. With totalPage 3,
            // the third page's response turns off further loading.
            if (response.getData() != null && response.getData().getTotalPage() == pageNo) {
                fragment.adapter.setNoMoreData();
            }
            // A missing data or list still redraws the adapter below, with nothing appended.
            if (!(response.getData() == null || response.getData().getList() == null)) {
                fragment.items.addAll(response.getData().getList());
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (firstPage) {
                AllaVikListFragment.getRefreshLayout(fragment).refreshComplete();
            }
            BaseFragment.show(fragment.getActivity(), response.getMessage());
        }
    }
}
