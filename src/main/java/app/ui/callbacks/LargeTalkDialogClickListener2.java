/*
 * Dialog button handler on the large-talk screen that leaves the conference through the activity,
 * passing 0 whichever button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkDialogClickListener2 implements DialogInterface.OnClickListener {
    public final LargeTalkActivity activity;

    public LargeTalkDialogClickListener2(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LargeTalkActivity.leaveConferenceOf(activity, 0);
    }
}
