package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import g.a.a.a.a.b_2;

public class MeetingRefreshHandler extends b_2 {

    public final MeetingListFragment fragment;

    public MeetingRefreshHandler(MeetingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // A pull-to-refresh always reloads from page 1.
        fragment.loadMeetings(true, 1);
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Checks the recycler view rather than the content view it was given, because the list
        // sits inside that content.
        return b_2.b(frame, MeetingListFragment.getRecyclerView(fragment), header);
    }
}
