/*
 * Drives pull-to-refresh for the copy list: a refresh restarts at page 1 with both header flags
 * cleared and queries with true.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MakeCopyRefreshHandler extends PtrDefaultHandler {
    public final MakeCopyDetailActivity activity;

    public MakeCopyRefreshHandler(MakeCopyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        MakeCopyDetailActivity.setPageIndex(activity, 1);
        // Clearing these lets MakeCopyListAdapter place its employee and department headers again
        // on the reloaded rows.
        MakeCopyDetailActivity.setLoading(activity, false);
        MakeCopyDetailActivity.setRefreshing(activity, false);
        activity.query(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's recycler view is checked here in place of the content view the frame
        // passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, MakeCopyDetailActivity.getRecyclerView(activity), header);
    }
}
