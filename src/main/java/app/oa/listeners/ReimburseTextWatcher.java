/*
 * Watches an input on the reimbursement form and shows an OK dialog with a limit message when a
 * change leaves the text at 50 or more characters while inserting fewer than 50 at once; the
 * dialog's button only dismisses it.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

import app.util2.AppUtils;

public class ReimburseTextWatcher implements TextWatcher {

    public final ReimburseFragment fragment;

    public ReimburseTextWatcher(ReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing one character into 49 gives count 1 and length 50, so the dialog shows;
        // the text is not cut here.
        if (count < 50 && s.length() > 49) {
            AppUtils.showOkDialog("字数不能超过50字", ReimburseFragment.getAppContext(fragment), new ReimburseTextLimitDialogListener(this));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
