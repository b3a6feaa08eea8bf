/*
 * Click handler on the modify-group-nickname screen that only empties the nickname input field and
 * submits nothing.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ModifyGroupNicknameActivity;

public class ClearTextClickListener implements View.OnClickListener {
    public final ModifyGroupNicknameActivity activity;

    public ClearTextClickListener(ModifyGroupNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModifyGroupNicknameActivity.getNicknameEditText(activity).setText("");
    }
}
