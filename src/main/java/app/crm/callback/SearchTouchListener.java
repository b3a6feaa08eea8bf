/*
 * Touch listener for the personnel search screen. On each move event it hides the keyboard and
 * moves focus to the status view, making that view focusable first so requestFocus can take
 * effect.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmOnlinePersonnelSearchAct;

import app.util2.AppUtils;

public class SearchTouchListener implements View.OnTouchListener {
    public final CrmOnlinePersonnelSearchAct act;

    public SearchTouchListener(CrmOnlinePersonnelSearchAct activity) {
        this.act = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(act);
            CrmOnlinePersonnelSearchAct.getStatusView(act).setFocusable(true);
            CrmOnlinePersonnelSearchAct.getStatusView(act).setFocusableInTouchMode(true);
            CrmOnlinePersonnelSearchAct.getStatusView(act).requestFocus();
        }
        // Returns false so the touched view still handles the gesture, for example to scroll.
        return false;
    }
}
