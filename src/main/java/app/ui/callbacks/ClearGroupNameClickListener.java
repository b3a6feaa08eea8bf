/*
 * Dialog-button handler that empties the group-name field on the owning listener's activity. It
 * ignores the which argument, so any button wired to it clears the text.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.ModifyGroupNameActivity;

public class ClearGroupNameClickListener implements DialogInterface.OnClickListener {
    public final ModifyGroupNameClickListener owner;

    public ClearGroupNameClickListener(ModifyGroupNameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ModifyGroupNameActivity.getNameEditText(owner.activity).setText("");
    }
}
