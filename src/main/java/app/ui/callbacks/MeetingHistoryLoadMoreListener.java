/*
 * Fetches more meeting history when the list reaches its end; getHistory takes no page number, so
 * the activity decides which page comes next.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class MeetingHistoryLoadMoreListener implements LoadMoreHandler {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryLoadMoreListener(MeetingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreArgs) {
        activity.getHistory();
    }
}
