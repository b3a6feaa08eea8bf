/*
 * Handles the paged response for CommonPushActivity's push list. It parses the body into
 * TCommonPushData, fills or extends the activity's adapter, toggles the empty view, and closes
 * both the load-more and pull-to-refresh indicators. Page 1 replaces the list and later pages
 * append to it. The activity's page counter advances only when a page returned rows, so the next
 * request asks for the following page; an empty or unparsable page leaves it unchanged.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.bean.TCommonPushData;
import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;

import app.net.ApiCallback;

public class CommonPushCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final CommonPushActivity activity;

    public CommonPushCallback(CommonPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        // A network failure ends load-more with no further data flagged and stops any running
        // refresh, without touching the list or the page counter.
        CommonPushActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
        if (CommonPushActivity.getRefreshLayout(activity).isRefreshing()) {
            CommonPushActivity.getRefreshLayout(activity).refreshComplete();
        }
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {

        String text = responseBody.string();

        TCommonPushData data = TCommonPushData.gettCommonPushData(text);
        if (data == null) {

            // On page 1 a parse failure also shows the empty view; every page ends load-more.
            if (CommonPushActivity.getPage(activity) == 1) {
                CommonPushActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            }
            CommonPushActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
            if (CommonPushActivity.getRefreshLayout(activity).isRefreshing()) {
                CommonPushActivity.getRefreshLayout(activity).refreshComplete();
            }
        } else {

            // Only page 1 decides the empty view: it is hidden when rows arrive and shown when the
            // first page has none.
            if (CommonPushActivity.getPage(activity) == 1) {
                if (data.rows != null && data.rows.size() != 0) {
                    CommonPushActivity.getAdapter(activity).setItems(data.rows);
                    CommonPushActivity.getEmptyView(activity).setVisibility(View.GONE);
                } else {
                    CommonPushActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                }
            } else {
                CommonPushActivity.getAdapter(activity).addItems(data.rows);
            }

            // A non-empty page moves the counter on and tells the container more may follow, e.g.
            // page 1 with 20 rows sets page 2, while an empty page 3 stops load-more at page 3.
            if (data.rows != null && data.rows.size() > 0) {
                CommonPushActivity.nextPage(activity);
                CommonPushActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            } else {
                CommonPushActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
            }

            if (CommonPushActivity.getRefreshLayout(activity).isRefreshing()) {
                CommonPushActivity.getRefreshLayout(activity).refreshComplete();
            }
        }

    }
}
