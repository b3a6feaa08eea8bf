package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import ptr.loadmore.LoadMoreArgs;
import ptr.loadmore.LoadMoreListener;

/**
 * Loads the next page of meeting history when the list reaches its end.
 */
public class MeetingHistoryLoadMoreListener implements LoadMoreListener {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryLoadMoreListener(MeetingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreArgs loadMoreArgs) {
        // Paging state is kept by the activity; this listener only triggers the fetch.
        activity.getHistory();
    }
}
