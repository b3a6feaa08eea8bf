package app.base.core.im.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

/**
 * Keeps the complaint text's counter ("n/200") in step with what is typed.
 */
public class ComplainTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 200;
    public final ComplainActivity activity;

    public ComplainTextWatcher(ComplainActivity activity) {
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
        activity.contentNumView.setText(s.length() + "/" + MAX_LENGTH);
    }
}
