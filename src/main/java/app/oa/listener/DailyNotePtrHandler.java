package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNoticeAct;

import g.a.a.a.a.b_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler for daily notices.
 */
public class DailyNotePtrHandler extends b_2 {
    public final DailyNoticeAct activity;

    public DailyNotePtrHandler(DailyNoticeAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout ptrFrameLayout) {
        // A refresh always asks again for page 1.
        this.activity.query(true, 1);
    }

    @Override
    public boolean a(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return b_2.b(ptrFrameLayout, DailyNoticeAct.getRecyclerView(this.activity), view2);
    }
}
