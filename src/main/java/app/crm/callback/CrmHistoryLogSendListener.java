/*
 * Closes the history log screen on send, returning the current text of the input field, which may
 * be empty, through finishWithResult.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;

public class CrmHistoryLogSendListener implements View.OnClickListener {

    public final CrmhistoryLogAct activity;

    public CrmHistoryLogSendListener(CrmhistoryLogAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(CrmhistoryLogAct.getInputEdit(activity).getText().toString());
    }
}
