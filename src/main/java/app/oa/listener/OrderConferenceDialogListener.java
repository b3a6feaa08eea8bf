/*
 * Answers the meeting reminder dialog. Confirm submits the order with "0", and cancel closes the
 * dialog.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

import app.home.popup.MeetingRemindDialog;

public class OrderConferenceDialogListener implements MeetingRemindDialog.ActionCallback {
    public final OrderConferenceActivity activity;

    public OrderConferenceDialogListener(OrderConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitOrder("0");
    }

    @Override
    public void onCancel() {
        // The null and isShowing checks make cancel do nothing when the dialog was never made or
        // is already closed.
        if (OrderConferenceActivity.getRemindDialog(activity) != null && OrderConferenceActivity.getRemindDialog(activity).isShowing()) {
            OrderConferenceActivity.getRemindDialog(activity).dismiss();
        }
    }
}
