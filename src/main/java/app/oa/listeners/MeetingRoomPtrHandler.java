/*
 * Drives pull-to-refresh for the meeting-room list. Pulling is allowed only when the fragment's
 * list view can be pulled down, and a refresh reloads the rooms.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MeetingRoomPtrHandler extends PtrDefaultHandler {
    public final MeetingRoomListFragment fragment;

    public MeetingRoomPtrHandler(MeetingRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's list view rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, MeetingRoomListFragment.getListView(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (MeetingRoomListFragment.getEmployeeInfo(fragment) != null) {
            MeetingRoomListFragment.reload(fragment);
        } else {
            // Without employee info there is nothing to load, so the header is closed at once
            // instead of spinning.
            MeetingRoomListFragment.getRefreshLayout(fragment).refreshComplete();
        }
    }
}
