package app.mine.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.mine.activity.ModifyNameAct;

/**
 * Keeps the name at most 32 characters: longer input is cut back and a message is shown.
 */
public class NameLengthWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 32;
    public final ModifyNameAct activity;

    public NameLengthWatcher(ModifyNameAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
            ModifyNameAct.invokeShowMessageDialog(activity, "字数不能超过32字");
        }
    }
}
