/*
 * Watches the meeting reply box and shows a toast once the reply reaches 100 characters. It only
 * warns and never cuts the text.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

import app.util2.AppUtils;

public class MeetingReplyLengthWatcher implements TextWatcher{

    public final MeetingDetailActivity activity;

    public MeetingReplyLengthWatcher(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning shows when the text is 100 or more characters long and the change added
        // fewer than 100 characters. Typing the 100th character (count 1, length 100) warns.
        // Pasting 150 characters at once into an empty box (count 150) does not.
        if (count < 100 && s.length() > 99) {
            AppUtils.showToast(MeetingDetailActivity.getActivity(activity),
                    "抱歉，回复字数不能超过100字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
