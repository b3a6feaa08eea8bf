/*
 * Confirm-button handler on the notes screen that goes ahead only when the content field has text
 * or the screen allows empty input. Type 3 opens the transfer confirmation. Other types return the
 * text under "result" with RESULT_OK and close the screen.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.crm.activity.OtherNotesAct;

public class NotesSubmitClickListener implements View.OnClickListener {
    public final OtherNotesAct act;

    public NotesSubmitClickListener(OtherNotesAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        // An empty field while isEmpty is false makes the click do nothing, with no message.
        if (!TextUtils.isEmpty(OtherNotesAct.getContentEdit(act).getText().toString()) ||
                OtherNotesAct.getIsEmpty(act)) {
            if (OtherNotesAct.getType(act) == 3) {
                OtherNotesAct.openTransferConfirm(act);
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", OtherNotesAct.getContentEdit(act).getText().toString());
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            }
        }
    }
}
