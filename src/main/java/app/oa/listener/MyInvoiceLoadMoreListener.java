package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import app.ui.adapter.LoadMoreAdapter;

public class MyInvoiceLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceLoadMoreListener(MyInvoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // showLoadMoreError() on getAdapter(activity) runs before the next page query. query(false) marks the request as a
        // page load, not a refresh.
        MyInvoiceActivity.getAdapter(activity).showLoadMoreError();
        activity.query(false);
    }
}
