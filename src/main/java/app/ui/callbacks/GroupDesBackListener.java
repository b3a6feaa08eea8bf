/*
 * Back click handler for the group description screen that closes it only while the cancel button
 * is hidden.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;

public class GroupDesBackListener implements View.OnClickListener {

    public final GroupDesActivity activity;

    public GroupDesBackListener(GroupDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cancel button is visible during editing, so a back click then does nothing.
        if (!GroupDesActivity.getCancelButton(activity).isShown())
            activity.finish();
    }
}
