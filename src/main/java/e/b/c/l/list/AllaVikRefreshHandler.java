/*
 * Connects pull-to-refresh to the report list. A pull is allowed only when the fragment's recycler
 * view cannot scroll further up, and starting one reloads from page 1 as a first-page load.
 */
package e.b.c.l.list;

import android.view.View;

import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class AllaVikRefreshHandler extends PtrDefaultHandler {
    public final AllaVikListFragment fragment;

    public AllaVikRefreshHandler(AllaVikListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadList(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.recyclerView, header);
    }
}
