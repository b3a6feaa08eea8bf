/*
 * After each edit of the field-work description, this shows an OK dialog warning that the text may
 * not exceed 500 characters. The warning appears once the length reaches 500, and the text itself
 * is never shortened.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.OutAttendantAct;

public class OutAttendantDescWatcher implements TextWatcher {
    public final OutAttendantAct activity;

    public OutAttendantDescWatcher(OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This also fires at exactly 500. Every further edit while the length stays at 500 or more
        // calls showOkDialog again.
        if (editable.length() >= 500) {
            AppUtils.showOkDialog("外勤说明字数不得超过500字", activity, null);
        }
    }
}
