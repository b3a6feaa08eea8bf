/*
 * Warns the user when the bank-name field reaches 50 or more characters by showing an OK dialog
 * whose button only dismisses it. The text itself is left unchanged; only onTextChanged does any
 * work.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class BankNameLengthWatcher implements TextWatcher {
    public final PayApplyFragment fragment;

    public BankNameLengthWatcher(PayApplyFragment payApplyFragment) {
        this.fragment = payApplyFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A warning appears once the text is 50 characters or longer and the edit inserted fewer
        // than 50 characters. For example, typing one character into a 49-character field gives
        // length 50 and count 1, so the dialog shows.
        if (count < 50 && s.length() > 49) {
            AppUtils.showOkDialog("开户行不能超过50字", fragment.getActivity(),
                    new DismissDialogListener(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
