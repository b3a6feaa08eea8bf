/*
 * Keeps the suggestion screen's submit control in step with the input: empty text dims it to half
 * opacity and makes it unclickable, and any text restores full opacity and clickability.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.SuggestActivity;

public class SuggestTextWatcher implements TextWatcher {

    public final SuggestActivity activity;

    public SuggestTextWatcher(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts; the length check after each change means deleting the last
        // character disables the control again.
        if (s.length() == 0) {
            SuggestActivity.getCommitText(activity).setAlpha(0.5f);
            SuggestActivity.getRightLayout(activity).setClickable(false);
        } else {
            SuggestActivity.getCommitText(activity).setAlpha(1.0f);
            SuggestActivity.getRightLayout(activity).setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
