package app.lib.common.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.ModifyRemarkNameActivity;

/**
 * Lights the Finish button up once the remark differs from the one the screen opened with, and
 * dims it again when it is back to that.
 */
public class RemarkTextWatcher implements TextWatcher {
    public final ModifyRemarkNameActivity activity;

    public RemarkTextWatcher(ModifyRemarkNameActivity activity) {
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
        boolean changed = !s.toString().equals(activity.remarkName);
        activity.rightTextView.setAlpha(changed ? 1f : 0.5f);
    }
}
