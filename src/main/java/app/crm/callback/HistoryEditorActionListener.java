/*
 * Editor action listener for the history input box: when the keyboard's done action fires and the
 * input is not empty, the activity finishes with that text as its result.
 */
package app.crm.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;

import app.util2.AppUtils;

public class HistoryEditorActionListener implements TextView.OnEditorActionListener {
    public final CrmhistoryLogAct activity;

    public HistoryEditorActionListener(CrmhistoryLogAct act) {
        activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!AppUtils.isEmpty(CrmhistoryLogAct.getInputEdit(activity).getText().toString())) {
                activity.finishWithResult(CrmhistoryLogAct.getInputEdit(activity).getText().toString());
            }
        }
        // Returning false even after finishing lets the system run its default handling for the
        // action.
        return false;
    }
}
