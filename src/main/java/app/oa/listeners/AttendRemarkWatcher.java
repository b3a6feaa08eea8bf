/*
 * Watches the attendance remark text and pops an OK dialog once the text grows past 999
 * characters.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.AttendErrorFragment;

import app.util2.AppUtils;

public class AttendRemarkWatcher implements TextWatcher {
    public final AttendErrorFragment fragment;

    public AttendRemarkWatcher(AttendErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted. The dialog appears only when that
        // insertion was under 1000 characters and the total now exceeds 999, and it reappears on
        // each such change.
        if (count < 1000) {
            if (s.length() > 999) {
                AppUtils.showOkDialog("字数不能超过300字", fragment.getActivity(), new DismissDialogListener3(this));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
