/*
 * Pull-to-refresh handler for the daily notice list. A pull is allowed only when the activity's
 * RecyclerView can be pulled down, and each refresh queries page 1 with the flag true.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNoticeAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DailyNotePtrHandler extends PtrDefaultHandler {
    public final DailyNoticeAct activity;

    public DailyNotePtrHandler(DailyNoticeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.activity.query(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // The activity's RecyclerView replaces the content view passed in, so the pull check looks
        // at the scrolling list itself.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, DailyNoticeAct.getRecyclerView(this.activity), view2);
    }
}
