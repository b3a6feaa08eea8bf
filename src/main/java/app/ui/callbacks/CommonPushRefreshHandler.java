/*
 * Wires pull-to-refresh on the common push screen. A pull is allowed only when the activity's list
 * view can be pulled down, and starting a refresh resets paging and asks the activity to request
 * data.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommonPushRefreshHandler extends PtrDefaultHandler {
    public final CommonPushActivity activity;

    public CommonPushRefreshHandler(CommonPushActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View pullView, View bottomView) {
        // The check uses the activity's list view rather than the pull view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, CommonPushActivity.getListView(activity), bottomView);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page goes back to 1 before the request, so a refresh reloads from the first page.
        CommonPushActivity.setPage(activity, 1);
        CommonPushActivity.triggerRequest(activity);
    }
}
