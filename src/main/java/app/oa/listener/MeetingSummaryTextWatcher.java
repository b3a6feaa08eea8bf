/*
 * Watches the meeting summary text and shows a warning toast once its length passes 999
 * characters. Only onTextChanged does any work; the other two callbacks are empty.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.MeetingSummaryActivity;

public class MeetingSummaryTextWatcher implements TextWatcher {

    public final MeetingSummaryActivity activity;

    public MeetingSummaryTextWatcher(MeetingSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning shows only when fewer than 1000 characters were inserted in this change and
        // the whole text is now over 999 characters long.
        if (count < 1000) {
            if (s.length() > 999) {
                BaseActivity.show(MeetingSummaryActivity.getContext(activity), "字数不能超过1000字");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
