package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmRankingListAct;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrmRankingRefreshHandler extends b_2 {

    public final CrmRankingListAct activity;

    public CrmRankingRefreshHandler(CrmRankingListAct activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh may start only when the ranking scroll view, not the given content view,
     * allows it.
     */
    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return b_2.b(frame, CrmRankingListAct.getScrollView(activity), header);
    }

    /**
     * Runs when the pull is released.
     */
    @Override
    public void a(PtrFrameLayout frame) {
        activity.refreshData();
    }
}
