/*
 * Pull-to-refresh handler for the work order list: a pull is allowed only when the activity's list
 * view can be pulled down, and a refresh asks the presenter to load with true.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WorkOrderPtrHandler extends PtrDefaultHandler {

    public final WorkOrderListActivity activity;

    public WorkOrderPtrHandler(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses the activity's list view instead of the content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, WorkOrderListActivity.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        WorkOrderListActivity.getPresenter(activity).loadList(true);
    }
}
