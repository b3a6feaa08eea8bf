/*
 * Network callback for the grab-bill list request: both outcomes stop the pull-to-refresh spinner
 * and clear the list's loading-more flag, success hands the raw body text to the activity's data
 * parser, and failure also ends load-more with a network-error message.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class GrabBillRequestCallback extends ApiCallback<ResponseBody> {

    public final CrmGrabBillAct activity;

    public GrabBillRequestCallback(final CrmGrabBillAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);

        CrmGrabBillAct.getRefreshLayout(activity).setRefreshing(false);
        CrmGrabBillAct.getRecyclerView(activity).finishLoadMore(true, "网络出现问题了,请尝试下拉刷新");

        // The empty-state screen replaces the list only when the failure hit page 1 with nothing
        // loaded yet; a failure on a later page keeps the bills already shown.
        if (CrmGrabBillAct.getPageIndex(activity) == 1 && CrmGrabBillAct.getBills(activity).size() == 0) {
            activity.showNotData(false, activity.getResources().getString(R.string.crm_ConnectTimeoutException_text));
        }
        CrmGrabBillAct.getRecyclerView(activity).setLoadingMore(false);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        CrmGrabBillAct.getRefreshLayout(activity).setRefreshing(false);

        CrmGrabBillAct.callAnalysisData(activity, body.string());
        CrmGrabBillAct.getRecyclerView(activity).setLoadingMore(false);
    }
}
