/*
 * Dialog button listener that saves the group audit settings through the activity whenever
 * pressed, without checking which button was used.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.GroupCheckActivity;

public class GroupCheckConfirmListener implements DialogInterface.OnClickListener {
    public final GroupCheckActivity activity;

    public GroupCheckConfirmListener(GroupCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupCheckActivity.saveStatic(activity);
    }
}
