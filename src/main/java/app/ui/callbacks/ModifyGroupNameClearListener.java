/*
 * Clears the group name input when the clear button is tapped.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ModifyGroupNameActivity;

public class ModifyGroupNameClearListener implements View.OnClickListener {
    public final ModifyGroupNameActivity activity;

    public ModifyGroupNameClearListener(ModifyGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModifyGroupNameActivity.getNameEditText(activity).setText("");
    }
}
