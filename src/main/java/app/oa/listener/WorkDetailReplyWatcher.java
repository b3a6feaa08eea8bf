/*
 * Warns with a toast when the work detail reply reaches 100 characters. The text itself is never
 * trimmed, and the before and after hooks do nothing.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailReplyWatcher implements TextWatcher {

    public final WorkDetailActivity activity;

    public WorkDetailReplyWatcher(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.length() > 99 means 100 or more. count < 100 skips the warning when one change inserts
        // 100 or more characters at once; typing the 100th character (length 100, count 1) shows
        // it.
        if (count < 100 && s.length() > 99) {
            AppUtils.showToast(WorkDetailActivity.getActivity(this.activity), "抱歉，回复字数不能超过100字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
