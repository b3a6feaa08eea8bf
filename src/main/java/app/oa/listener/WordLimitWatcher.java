/*
 * Text watcher for the work report screen that shows an OK dialog about the 1000-character limit
 * once the text reaches 1000 characters. Only onTextChanged does anything.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import app.util2.AppUtils;

public class WordLimitWatcher implements TextWatcher {

    public final WorkReportActivity activity;


    public WordLimitWatcher(WorkReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With the text at 1000 characters, typing one more (count 1) shows the dialog, but a
        // single paste of 1000 or more characters does not. The text itself is never trimmed, and
        // DismissDialogListener closes the dialog.
        if (count < 1000 && s.length() > 999) {
            AppUtils.showOkDialog("字数不能超过1000字", WorkReportActivity.getContext(activity), new DismissDialogListener(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
