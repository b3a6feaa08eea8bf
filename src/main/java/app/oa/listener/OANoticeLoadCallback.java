/*
 * Handles one page of the notice list, either a pull-to-refresh or a load-more request. On success
 * it appends notices whose type is 0 through 9 and advances the page index. It also marks the end
 * of the data when the server returns no items. On failure it either stops the refresh spinner or
 * gives the load-more footer a click listener built from this callback.
 */
package app.oa.listener;

import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;
import com.jalverix.quarolor.oa.bean.OANoticeListBean;

import java.util.List;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class OANoticeLoadCallback extends ApiCallback<OANoticeListBean> {

    public final OANoticeActV2 activity;
    public final boolean refresh;
    public final int page;

    public OANoticeLoadCallback(OANoticeActV2 activity, boolean refresh, int page) {
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void success(OANoticeListBean body) throws Exception {
        if ("true".equals(body.getResult())) {
            // A refresh empties the list, resets the page index to 1 and re-enables load-more
            // before the new items are added.
            if (refresh) {
                OANoticeActV2.getList(activity).clear();
                OANoticeActV2.setPageIndex(activity, 1);
                OANoticeActV2.getAdapter(activity).setLoadMoreEnabled(true);
                OANoticeActV2.getRefreshLayout(activity).refreshComplete();
            }
            // The index advances once per successful reply, including after the reset to 1 on a
            // refresh.
            OANoticeActV2.nextPageIndex(activity);
            List<OANoticeItemV2> beans = body.getList();
            OANoticeItemV2 info;
            for (int i = 0; i < beans.size(); i++) {
                info = beans.get(i);
                // Only types 0 to 9 are kept; a notice of type 10 or -1 is skipped without notice.
                if (info.getType() == 0 || info.getType() == 1 || info.getType() == 2
                        || info.getType() == 3 || info.getType() == 4 || info.getType() == 5
                        || info.getType() == 6 || info.getType() == 7 || info.getType() == 8
                        || info.getType() == 9) {
                    OANoticeActV2.getList(activity).add(beans.get(i));
                }
            }

            OANoticeActV2.getAdapter(activity).notifyDataSetChanged();
            // The end check counts the raw reply, not the kept items, so a page whose items were
            // all filtered out still leaves load-more enabled.
            if (body.getList().size() == 0) {
                OANoticeActV2.getAdapter(activity).setNoMoreData();
            }
        } else {
            // Any result other than the string "true" shows the server message and stops further
            // loading.
            AppUtils.showToast(OANoticeActV2.getContext(activity), body.getMessage());
            OANoticeActV2.getAdapter(activity).setNoMoreData();
        }
    }

    @Override
    public void failure() {
        // A failed refresh only ends the spinner. A failed load-more instead gets a footer click
        // listener that holds this callback with the same refresh flag and page.
        if (refresh) {
            OANoticeActV2.getRefreshLayout(activity).refreshComplete();
        } else {
            OANoticeActV2.getAdapter(activity)
                    .setLoadMoreClickListener(new QueryClickListener(this));
        }
    }
}
