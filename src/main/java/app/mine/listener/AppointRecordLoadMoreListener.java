/*
 * On a load-more request, uses a page size of 8 to decide whether another page can exist, then
 * either loads it or ends loading.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class AppointRecordLoadMoreListener implements LoadMoreHandler {

    public final AppointRecordAct activity;

    public AppointRecordLoadMoreListener(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // A size that is a multiple of 8 means the last page came back full. For example, 16
        // records give pageIndex (16-1)/8+2 = 3. An empty list also passes, giving (-1)/8+2 = 2,
        // because integer division truncates toward zero.
        if (AppointRecordAct.getRecordList(activity).size() % Integer.parseInt("8") == 0) {
            activity.pageIndex = (AppointRecordAct.getRecordList(activity).size() - 1) / Integer.parseInt("8") + 2;
            AppointRecordAct.loadRecords(activity, AppointRecordAct.getUserId(activity), AppointRecordAct.getServiceId(activity));
        } else {
            // Any partial page means there is nothing more, so loading is ended with no more data.
            activity.loadMore.loadMoreFinish(false, false);
        }
    }
}
