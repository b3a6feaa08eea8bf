/*
 * When the list reaches its end, loads group files for the page number the activity currently
 * holds; the refresh handler resets that number to 0.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class GroupFilesLoadMoreListener implements LoadMoreHandler {
    public final GroupFilesActivity activity;

    public GroupFilesLoadMoreListener(GroupFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreArgs) {
        activity.loadFiles(GroupFilesActivity.getPage(activity));
    }
}
