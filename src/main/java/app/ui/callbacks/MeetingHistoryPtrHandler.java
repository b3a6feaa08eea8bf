/*
 * Pull-to-refresh handler for MeetingHistoryActivity's list. It decides when the list may be
 * pulled down and reloads history from the first page.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MeetingHistoryPtrHandler extends PtrDefaultHandler {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryPtrHandler(MeetingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View header) {
        // A refresh may start only when the history list view can be pulled down, using the
        // library's default check on that view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, MeetingHistoryActivity.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page index is reset to 1 before getHistory, so a refresh starts from the first page.
        MeetingHistoryActivity.setPageIndex(activity, 1);
        activity.getHistory();
    }
}
