/*
 * Warns with an OK dialog when the name being edited reaches 32 characters.
 */
package app.mine.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.mine.activity.ModifyUserInfoActivity;

import app.util2.AppUtils;

public class ModifyNameWatcher implements TextWatcher {
    public final ModifyUserInfoActivity activity;

    public ModifyNameWatcher(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int maxLength = 32;
        // Fires when the text is at least 32 long and the change inserted fewer than 32
        // characters. Typing the 32nd character (count 1, length 32) shows the dialog; one paste
        // of 40 characters (count 40) does not.
        if (count < maxLength && s.length() > maxLength - 1) {
            AppUtils.showOkDialog("字数不能超过32字", this.activity, new DialogDismissListener2(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
