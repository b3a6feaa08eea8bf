/*
 * Warns about the reimbursement remark's length by showing an OK dialog, which
 * DismissDialogListener2 closes when its button is pressed.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

import app.util2.AppUtils;

public class ReimburseRemarkWatcher implements TextWatcher {

    public final ReimburseFragment fragment;

    public ReimburseRemarkWatcher(ReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires when the text is 100 characters or more, unless one change inserted 100 or more;
        // typing the 100th character (count 1, length 100) shows the dialog, while pasting 120 at
        // once (count 120) does not.
        if (count < 100 && s.length() > 99) {
            AppUtils.showOkDialog("字数不能超过100字", ReimburseFragment.getAppContext(fragment), new DismissDialogListener2(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
