/*
 * Hooks pull-to-refresh onto the fragment's list view. A pull is allowed only when the list cannot
 * scroll further up, and each pull reloads through the fragment's requestData.
 */
package e.b.c.l.list;

import android.view.View;

import com.jalverix.quarolor.allavik.fragment.BackListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BackListRefreshHandler extends PtrDefaultHandler {
    public final BackListFragment fragment;

    public BackListRefreshHandler(BackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, BackListFragment.getListView(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        BackListFragment.requestData(fragment);
    }
}
