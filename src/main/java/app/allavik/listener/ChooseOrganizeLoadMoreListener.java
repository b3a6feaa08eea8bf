/*
 * Responds when ChooseOrganizeActivity's list is scrolled to its end. It first shows the loading
 * footer, and then either stops loading when every row is already loaded or queries the current
 * department for the page number the activity holds.
 */
package app.allavik.listener;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;

public class ChooseOrganizeLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    public final ChooseOrganizeActivity activity;

    public ChooseOrganizeLoadMoreListener(ChooseOrganizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ChooseOrganizeActivity.getRecyclerView(activity).finishLoadMore(true, "正在努力加载中...");

        // Compares the loaded count with the total from the last query. With a total of 45 and 45
        // rows loaded, nothing more is requested.
        if (ChooseOrganizeActivity.getDataManager(activity).getLoadedCount() >= ChooseOrganizeActivity.getDataManager(activity).getTotalCount()) {
            // 没有更多数据了
            ChooseOrganizeActivity.getRecyclerView(activity).finishLoadMore(false, "");
        } else {
            // Passes no department node. The page number was advanced by the previous successful
            // query.
            activity.queryByOrganize(ChooseOrganizeActivity.getDepartmentId(activity), null, String.valueOf(ChooseOrganizeActivity.getPageNo(activity)));
        }
    }
}
