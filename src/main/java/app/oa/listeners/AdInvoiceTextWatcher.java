/*
 * Watches an input on the advance-invoice application fragment and shows an OK dialog with a limit
 * message when a change leaves the text at 1000 or more characters while inserting fewer than 1000
 * at once; the dialog's button only dismisses it.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.AdInvoiceApplyFragment;

import app.util2.AppUtils;

public class AdInvoiceTextWatcher implements TextWatcher {

    public final AdInvoiceApplyFragment fragment;

    public AdInvoiceTextWatcher(AdInvoiceApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing one character into 999 gives count 1 and length 1000, so the dialog
        // appears; the text itself is not trimmed here.
        if (count < 1000 && s.length() > 999) {
            AppUtils.showOkDialog("字数不能超过300字", AdInvoiceApplyFragment.getFragmentContext(fragment), new AdInvoiceTextLimitDialogListener(this));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
