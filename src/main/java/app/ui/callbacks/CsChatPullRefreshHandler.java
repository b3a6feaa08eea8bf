/*
 * Pull-to-refresh handler for the customer service chat. checkCanDoRefresh always returns false,
 * so the frame never starts a refresh, and the empty onRefreshBegin is not reached by pulling.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class CsChatPullRefreshHandler extends PtrDefaultHandler {
    public final CsChatActivity activity;

    public CsChatPullRefreshHandler(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }
}
