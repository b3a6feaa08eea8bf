/*
 * Click handler that shows the group description screen's exit dialog; what happens next depends
 * on that dialog's own buttons.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;

public class GroupDesShowDialogListener implements View.OnClickListener {

    public final GroupDesActivity activity;

    public GroupDesShowDialogListener(GroupDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupDesActivity.getExitDialog(activity).show();
    }
}
