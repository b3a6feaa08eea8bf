/*
 * Completion handler for a notes save, reached through a CancelBillClickListener whose activity is
 * the notes screen. It dismisses the progress dialog first. On success it shows the returned
 * message, sets RESULT_OK with an empty intent and finishes. On failure it only shows the message
 * as a text toast.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.crm.activity.OtherNotesAct;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.download.NamedFlag;

public class NotesSaveCallback implements FinishCallback<NamedFlag> {
    public final CancelBillClickListener owner;

    public NotesSaveCallback(CancelBillClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void finish(NamedFlag result) {
        // Dismissed before the branch, so neither outcome leaves the dialog on screen.
        OtherNotesAct.getProgressDialog(owner.activity).dismiss();
        if (result.flag) {
            CommonUtils.showToast(owner.activity.mContext, result.name);
            Intent intent = new Intent();
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        } else {
            CommonUtils.showTextToast(owner.activity.mContext, result.name);
        }
    }
}
