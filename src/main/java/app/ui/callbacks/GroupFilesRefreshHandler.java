/*
 * Pull-to-refresh handler for the group files list: a refresh sets the page back to 0 and reloads
 * it.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class GroupFilesRefreshHandler extends PtrDefaultHandler {
    public final GroupFilesActivity activity;

    public GroupFilesRefreshHandler(GroupFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        GroupFilesActivity.setPage(activity, 0);
        activity.loadFiles(GroupFilesActivity.getPage(activity));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The list view takes the place of the content view passed in, so the list itself decides
        // whether a pull may start.
        return super.checkCanDoRefresh(frame, GroupFilesActivity.getListView(activity), header);
    }
}
