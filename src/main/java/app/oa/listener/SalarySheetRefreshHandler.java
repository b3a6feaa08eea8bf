/*
 * On pull-to-refresh, resets SalarySheetActivity's page index to 1 and runs a refresh query. The
 * pull is allowed only when the activity's recycler view can be pulled down.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.SalarySheetActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SalarySheetRefreshHandler extends PtrDefaultHandler {

    private final SalarySheetActivity activity;

    public SalarySheetRefreshHandler(SalarySheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The reset must come first so the refresh query starts from page 1.
        SalarySheetActivity.setPageIndex(activity, 1);
        activity.query(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, SalarySheetActivity.getRecyclerView(activity), header);
    }

}
