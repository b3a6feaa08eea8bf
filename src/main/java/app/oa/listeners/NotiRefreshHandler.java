/*
 * Drives pull-to-refresh on the notification-assistant list. It also asks the host to update its
 * received-count, but only when the host is an OANotiAssistAct. With employee info present it
 * reloads from page 1; otherwise it ends the refresh at once.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OANotiAssistAct;
import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NotiRefreshHandler extends PtrDefaultHandler {
    public final OANotiAssistFragment fragment;

    public NotiRefreshHandler(OANotiAssistFragment oANotiAssistFragment) {
        this.fragment = oANotiAssistFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the fragment's own list view, rather than the content view
        // the library passes in, can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, OANotiAssistFragment.getListView(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.getActivity() instanceof OANotiAssistAct) {
            ((OANotiAssistAct) fragment.getActivity()).getRecvNewCount();
        }
        // This path returns without calling refreshComplete, so finishing the refresh falls to the
        // load that was started.
        if (OANotiAssistFragment.getEmployeeInfo(fragment) != null) {
            OANotiAssistFragment.setPageIndex(fragment, 1);
            OANotiAssistFragment.loadData(fragment, false);
            return;
        }
        // Without employee info nothing loads, and completing here keeps the header from staying
        // open.
        OANotiAssistFragment.getRefreshLayout(fragment).refreshComplete();
    }
}
