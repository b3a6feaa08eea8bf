/*
 * Handles the message-roaming confirmation dialog. The negative button turns roaming on through
 * the activity, and any other button sets the checkbox back to the stored roaming state.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.PrivacySafeActivity;

import app.chat.export.RoamManager;

public class PrivacySafeDialogListener implements DialogInterface.OnClickListener {
    public final PrivacySafeActivity activity;

    public PrivacySafeDialogListener(PrivacySafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE enables roaming, so the positive or neutral button undoes the
        // checkbox change.
        if (DialogInterface.BUTTON_NEGATIVE == which) {
            activity.setMsgRoam(true);
        } else {
            PrivacySafeActivity.getMsgRoamCheckBox(activity).setChecked(RoamManager.isRoamMsgEnabled());
        }
    }
}
