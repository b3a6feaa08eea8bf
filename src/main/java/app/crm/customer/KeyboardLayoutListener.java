/*
 * Adjusts the login layout when the soft keyboard appears. On each layout it compares the root
 * view height with the bottom of the visible window frame. A gap over 100 px sets the model offset
 * to 92dp, otherwise to 0, and the view gets the model's value.
 */
package app.crm.customer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.DensityUtil;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CrmLoginPresenter presenter;
    public final View view;

    public KeyboardLayoutListener(CrmLoginPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // For example, a root height of 2000 and a visible bottom of 1200 give a gap of 800, so
        // the offset applies; a bottom of 1950 gives 50, so the offset is 0.
        if (screenHeight - r.bottom > 100) {
            presenter.loginModel.setLayoutY(DensityUtil.dpToPx(presenter.context, 92.0F));
        } else {
            presenter.loginModel.setLayoutY(0);
        }
        presenter.view.setLayoutY(presenter.loginModel.getLayoutY());
    }
}
