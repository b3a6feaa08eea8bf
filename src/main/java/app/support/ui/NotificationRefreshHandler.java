/*
 * Pull-to-refresh handler for the notification screen. To decide whether a pull may start, it
 * checks the activity's list view rather than the content view passed in. On refresh it resets to
 * page 1 before loading.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NotificationRefreshHandler extends PtrDefaultHandler {
    public final ServiceNotificationAct activity;

    public NotificationRefreshHandler(ServiceNotificationAct activity) {
        this.activity = activity;
    }

    // Pull-to-refresh is allowed only when the message list can be pulled down
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, ServiceNotificationAct.getListView(activity), header);
    }

    // Refresh reloads the first page
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ServiceNotificationAct.setPage(activity,1);
        // Refresh passes "1" here, where the load-more handler passes "2".
        ServiceNotificationAct.loadMessagesOf(activity,"1");
    }
}
