/*
 * Closes the group check activity when any button of its dialog is pressed; the button index is
 * ignored.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.GroupCheckActivity;

public class GroupCheckDialogClickListener implements DialogInterface.OnClickListener {

    public final GroupCheckActivity activity;

    public GroupCheckDialogClickListener(GroupCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
