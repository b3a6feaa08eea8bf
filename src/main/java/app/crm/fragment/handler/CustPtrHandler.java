/*
 * Connects the customer page's pull-to-refresh frame to its list and presenter.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustPtrHandler extends PtrDefaultHandler {

    public final CustPageFragment fragment;

    public CustPtrHandler(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's list view rather than the content view passed in, so a pull starts
        // only when that list can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, CustPageFragment.getListView(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-down reload. The load-more path calls the same method with true.
        CustPageFragment.getPresenter(fragment).loadPage(false);

    }
}
