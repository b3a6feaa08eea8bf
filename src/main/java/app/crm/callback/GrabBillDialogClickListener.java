/*
 * Dialog button handler that, whichever button is pressed, asks the grab-bill activity to start a
 * refresh and then dismisses the dialog.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;

public class GrabBillDialogClickListener implements DialogInterface.OnClickListener {

    public final CrmGrabBillAct activity;

    public GrabBillDialogClickListener(final CrmGrabBillAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrmGrabBillAct.callStartRefresh(activity);
        dialog.dismiss();
    }
}
