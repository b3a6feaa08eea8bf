package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MeetingRoomPtrHandler extends b_2 {
    public final MeetingRoomListFragment fragment;

    public MeetingRoomPtrHandler(MeetingRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return b_2.b(frame, MeetingRoomListFragment.getListView(fragment), header);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        if (MeetingRoomListFragment.getEmployeeInfo(fragment) != null) {
            MeetingRoomListFragment.reload(fragment);
        } else {
            MeetingRoomListFragment.getRefreshLayout(fragment).n();
        }
    }
}
