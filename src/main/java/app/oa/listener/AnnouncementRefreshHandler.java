/*
 * Handles pull-to-refresh for the announcement list by reloading from the first page. It only
 * reloads when employee info is present; otherwise it closes the refresh header straight away.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class AnnouncementRefreshHandler extends PtrDefaultHandler {

    public final AnnouncementAct activity;

    public AnnouncementRefreshHandler(AnnouncementAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull check uses the activity's list view, not the content view the frame passes in,
        // so refresh only starts when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, AnnouncementAct.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
       if(AnnouncementAct.getEmployeeInfo(activity)!=null) {
            // Resetting to page 1 makes the load replace the list from the start rather than add
            // another page.
            AnnouncementAct.setPageNo(activity, 1);
            AnnouncementAct.triggerLoadNotices(activity);
        } else {
            // Without employee info nothing is loaded, so the header is closed here to keep the
            // spinner from staying on screen.
            AnnouncementAct.getRefreshLayout(activity).refreshComplete();
        }
    }
}
