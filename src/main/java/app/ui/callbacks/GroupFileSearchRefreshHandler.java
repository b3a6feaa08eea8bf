/*
 * Pull-to-refresh handler for group file search. A refresh reloads page 0 for the current keyword,
 * or shows the no-data state when the keyword is empty.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class GroupFileSearchRefreshHandler extends PtrDefaultHandler {

    public final GroupFileSearchActivity activity;

    public GroupFileSearchRefreshHandler(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        if (!TextUtils.isEmpty(GroupFileSearchActivity.getKeyword(activity))) {
            GroupFileSearchActivity.setPage(activity, 0);
            activity.loadFiles(GroupFileSearchActivity.getPage(activity), GroupFileSearchActivity.getKeyword(activity));
        } else {
            activity.showNoData();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check is made against the activity's list view instead of the given content view, so
        // that list's scroll position decides whether a pull may start.
        return super.checkCanDoRefresh(frame, GroupFileSearchActivity.getListView(activity), header);
    }

}
