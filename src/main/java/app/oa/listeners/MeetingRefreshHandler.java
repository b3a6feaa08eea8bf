/*
 * Pull-to-refresh for the meeting list. A pull is allowed only when the fragment's recycler view
 * can be pulled down, and a refresh reloads from page 1 with the first flag set to true, unlike
 * load-more, which passes false.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class MeetingRefreshHandler extends PtrDefaultHandler {

    public final MeetingListFragment fragment;

    public MeetingRefreshHandler(MeetingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadMeetings(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, MeetingListFragment.getRecyclerView(fragment), header);
    }
}
