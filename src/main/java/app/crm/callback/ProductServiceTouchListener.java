/*
 * During a drag on the list screen, hides the keyboard and moves focus to the list view so the
 * search input loses it. Every other action is ignored.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;

import app.util2.AppUtils;

/**
 * OnTouchListener of CrmProductServiceListAct: on a move event hides the keyboard
 * and moves focus to the list view.
 */
public class ProductServiceTouchListener implements View.OnTouchListener {
    public final CrmProductServiceListAct activity;

    public ProductServiceTouchListener(CrmProductServiceListAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) return false;
        AppUtils.hideKeyboard(activity);
        CrmProductServiceListAct.getListView(activity).setFocusable(true);
        CrmProductServiceListAct.getListView(activity).setFocusableInTouchMode(true);
        CrmProductServiceListAct.getListView(activity).requestFocus();
        // Always false, so the list still receives the move and scrolls.
        return false;
    }
}
