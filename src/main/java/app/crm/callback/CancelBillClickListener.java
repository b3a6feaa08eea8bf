/*
 * Dialog confirm handler on the notes screen. It shows the screen's progress dialog, then sends
 * the session user id, the bill id, the chosen person's code and the typed note to the CRM
 * controller, and closes the confirmation dialog. The reply goes to a NotesSaveCallback, which is
 * given this listener.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.OtherNotesAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import app.crm.CrmController;
import app.crm.util.CrmSessionStore;

public class CancelBillClickListener implements DialogInterface.OnClickListener {
    public final OtherNotesAct activity;
    public final long billId;
    public final TSelectPersonnel personnel;

    /**
     * {@link CancelBillClickListener} 的构造子
     *
     * @param activity
     * @param billId
     * @param personnel
     */
    public CancelBillClickListener(OtherNotesAct activity, long billId, TSelectPersonnel personnel) {
        this.activity = activity;
        this.billId = billId;
        this.personnel = personnel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message is set before show() so the progress dialog opens with this text.
        OtherNotesAct.getProgressDialog(activity).setMessage(R.string.crm_singlet_mag);
        OtherNotesAct.getProgressDialog(activity).show();
        // The user id comes from the session map under "crm_userid"; this fails if that value
        // is not a String.
        CrmController.getInstance().saveDispatchResult(activity.mContext, CrmSessionStore
                        .getSessionMap(activity.mContext)
                        .get("crm_userid"),
                billId,
                personnel.getCODE(),
                OtherNotesAct.getContentEdit(activity).getText().toString(),
                new NotesSaveCallback(this));
        // Only the confirmation dialog is closed here, after the request has started, so the
        // progress dialog stays on screen.
        dialog.dismiss();
    }
}
