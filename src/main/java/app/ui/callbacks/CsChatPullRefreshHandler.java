package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import g.a.a.a.a.b_2;

public class CsChatPullRefreshHandler extends b_2 {
    public final CsChatActivity activity;

    public CsChatPullRefreshHandler(CsChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so pulling to refresh does nothing here.
     */
    @Override
    public void a(PtrFrameLayout ptrFrameLayout) {

    }

    /**
     * Always false, so this screen never starts a pull to refresh.
     */
    @Override
    public boolean a(PtrFrameLayout frame, View view, View view2) {
        return false;
    }
}
