/*
 * Click listener for one history entry. It finishes the history activity, reached through the
 * adapter's owner, with this entry's stored text as the result.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;

public class HistorySearchClickListener implements View.OnClickListener {
    public final CrmhistoryLogAct.LogAdapter owner;
    public final String value;

    public HistorySearchClickListener(CrmhistoryLogAct.LogAdapter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        owner.owner.finishWithResult(value);
    }
}
