/*
 * Warns on MeetingCancelActivity that the text may not exceed 100 characters. The message appears
 * whenever the text is 100 or more long after an edit that inserted fewer than 100 characters. The
 * text itself is not trimmed, and the other two watcher callbacks do nothing.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.MeetingCancelActivity;

public class MeetingCancelTextLimitWatcher implements TextWatcher {

    private final MeetingCancelActivity activity;

    public MeetingCancelTextLimitWatcher(MeetingCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, so a single paste of 100 or more skips
        // the warning.
        if (count < 100) {
            if (s.length() > 99) {
                BaseActivity.show(MeetingCancelActivity.getContext(activity), "字数不能超过100字");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
