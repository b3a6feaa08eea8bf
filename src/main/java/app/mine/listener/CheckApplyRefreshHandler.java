/*
 * Controls pull-to-refresh on the apply list: it decides when a pull is allowed and reloads from
 * page 1 when a refresh starts.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.CheckApplyActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CheckApplyRefreshHandler extends PtrDefaultHandler {
    public final CheckApplyActivity activity;

    public CheckApplyRefreshHandler(CheckApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's list view is tested instead of the content view passed in, so a pull
        // starts only when that list is scrolled to its top.
        return checkContentCanBePulledDown(frame, CheckApplyActivity.getListView(this.activity), header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The model is reset to page 1 before loading, so the reload starts from the first page
        // and later load-more calls continue from there.
        CheckApplyActivity.getModel(this.activity).changePage(1);
        CheckApplyActivity.getPresenter(this.activity).loadApplyList(this.activity, CheckApplyActivity.getModel(this.activity).getPage(), 0);
    }
}
