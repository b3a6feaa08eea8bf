/*
 * Applies one page of the daily notice list to DailyNoticeAct. A refresh result first clears the
 * list and resets paging, and every 200 result then advances the page index and appends its items.
 * An empty page or a non-200 code stops further loading. A failed load-more request installs a
 * retry listener that asks for the same page again.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.DailyNoticeAct;
import com.jalverix.quarolor.oa.bean.DailyNoticeListBean;

public class DailyNoticeCallback extends ApiCallback<BaseRespone<DailyNoticeListBean>>{
    public final DailyNoticeAct activity;
    /**
     * True when the request came from pull-to-refresh rather than from load-more.
     */
    public final boolean refresh;
    /**
     * The page number that was requested, kept so that a retry asks for the same page.
     */
    public final int page;

    public DailyNoticeCallback(DailyNoticeAct activity, boolean refresh, int page){
        super();
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void success(BaseRespone<DailyNoticeListBean> dailyNoticeListBeen) {
        if("200".equals(dailyNoticeListBeen.getCode())){
            if (refresh) {
                DailyNoticeAct.getDailyNoticeList(activity).clear();
                // The index is reset to 1 here and then advanced by nextPageIndex below, so the
                // next load-more continues from the value after 1.
                DailyNoticeAct.setPageIndex(activity, 1);
                DailyNoticeAct.getAdapter(activity).setLoadMoreEnabled(true);
                DailyNoticeAct.getRefreshLayout(activity).refreshComplete();
            }
            DailyNoticeAct.nextPageIndex(activity);
            DailyNoticeAct.getDailyNoticeList(activity).addAll(dailyNoticeListBeen.getData().getQueryList());
            DailyNoticeAct.getAdapter(activity).notifyDataSetChanged();

            // Only an empty page ends loading. A partly filled page leaves load-more enabled.
            if(dailyNoticeListBeen.getData().getQueryList().size() == 0){
                DailyNoticeAct.getAdapter(activity).setNoMoreData();
            }
        }else{
            AppUtils.showToast(DailyNoticeAct.getContext(activity), dailyNoticeListBeen.getMessage());
            DailyNoticeAct.getAdapter(activity).setNoMoreData();
        }
    }

    @Override
    public void failure() {
        // A failed refresh only stops the spinner and keeps the list as it was.
        if (refresh) {
            DailyNoticeAct.getRefreshLayout(activity).refreshComplete();
        }else{
            DailyNoticeAct.getAdapter(activity).setLoadMoreClickListener(new DailyNoticeRetryListener(DailyNoticeCallback.this));
        }
    }
}
