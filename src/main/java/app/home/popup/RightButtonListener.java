/*
 * Reports a cancel action by calling onCancel on the meeting reminder dialog's callback; closing
 * the dialog is left to that callback.
 */
package app.home.popup;

import android.view.View;

public class RightButtonListener implements View.OnClickListener {
    public final MeetingRemindDialog dialog;

    public RightButtonListener(MeetingRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MeetingRemindDialog.getCallback(dialog).onCancel();
    }
}
