/*
 * Ends the ranking request: each outcome first stops the refresh indicator, then failure shows the
 * empty state with a pull-to-refresh hint and success passes the body text to analysisData.
 */
package app.crm.callback;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import com.jalverix.quarolor.crm.activity.CrmRankingListAct;

public class CrmRankingLoadCallback extends ApiCallback<ResponseBody> {

    public final CrmRankingListAct activity;

    public CrmRankingLoadCallback(CrmRankingListAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        CrmRankingListAct.getRefreshLayout(activity).refreshComplete();
        activity.showEmptyState(true, "网络出现问题了,请尝试下拉刷新");
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        CrmRankingListAct.getRefreshLayout(activity).refreshComplete();
        // string() consumes the body, so it is read only once here.
        activity.analysisData(responseBody.string());
    }
}
