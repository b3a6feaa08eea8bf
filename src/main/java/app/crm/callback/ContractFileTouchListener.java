package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmContractFileEntryAct;

import app.util2.AppUtils;

/**
 * OnTouchListener of the contract entry form: scrolling hides the keyboard and moves the focus to
 * the form root, away from the edited field. The touch is not consumed, so the form still scrolls.
 */
public class ContractFileTouchListener implements View.OnTouchListener {
    public final CrmContractFileEntryAct activity;

    public ContractFileTouchListener(CrmContractFileEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            activity.rootLayout.setFocusable(true);
            activity.rootLayout.setFocusableInTouchMode(true);
            activity.rootLayout.requestFocus();
        }
        return false;
    }
}
