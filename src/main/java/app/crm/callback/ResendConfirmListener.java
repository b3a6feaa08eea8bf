/*
 * Confirms resending a text message to one number. It closes the confirm dialog, shows the
 * progress dialog with the resend message, then calls queryCustomerVisible with the activity's
 * display text and the phone. The ResendResultCallback passed along closes the progress dialog
 * when the answer comes back.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import app.crm.CrmController;

public class ResendConfirmListener implements DialogInterface.OnClickListener {
    public final UpdateBackCallItemListener owner;
    public final String phone;

    public ResendConfirmListener(UpdateBackCallItemListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is shown and labelled before the request starts, so it is on screen
        // for the whole wait.
        UpdateBackAct.getProgressDialog(owner.activity).show();
        UpdateBackAct.getProgressDialog(owner.activity).setMessage(R.string.crm_ressend_msg);
        CrmController.getInstance().queryCustomerVisible(owner.activity, UpdateBackAct.getDisplayText(owner.activity), phone, new ResendResultCallback(this));
    }
}
