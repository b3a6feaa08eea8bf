package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

import ptr.loadmore.LoadMoreArgs;
import ptr.loadmore.LoadMoreListener;

/**
 * Loads the next page of group files when the list reaches its end.
 */
public class GroupFilesLoadMoreListener implements LoadMoreListener {
    public final GroupFilesActivity activity;

    public GroupFilesLoadMoreListener(GroupFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreArgs loadMoreArgs) {
        // The current page is read from the activity, which is expected to advance it after a
        // load.
        GroupFilesActivity.loadFiles(activity, GroupFilesActivity.getPage(activity));
    }
}
