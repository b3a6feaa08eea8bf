/*
 * Load-more handler for group file search. Each time the list asks for more, it requests the
 * activity's current page with the current keyword, both read when the call happens rather than
 * stored here.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class GroupFileSearchRefreshListener implements in.srain.cube.views.loadmore.LoadMoreHandler {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchRefreshListener(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer frame) {
        activity.loadFiles(GroupFileSearchActivity.getPage(activity), GroupFileSearchActivity.getKeyword(activity));
    }
}
