/*
 * Reports a confirm action by calling onConfirm on the meeting reminder dialog's callback; the
 * dialog itself is not dismissed here.
 */
package app.home.popup;

import android.view.View;

public class LeftButtonListener implements View.OnClickListener {
    public final MeetingRemindDialog dialog;

    public LeftButtonListener(MeetingRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MeetingRemindDialog.getCallback(dialog).onConfirm();
    }
}
