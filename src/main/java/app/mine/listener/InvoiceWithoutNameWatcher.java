/*
 * Text watcher that colours the invoice save button orange when the edited text and etCompanyNum,
 * etAddress, etPhone, etBank and etBankNumb are all non-empty, and grey otherwise. It also
 * enforces a 49-character limit by showing an OK dialog once the text grows past that length.
 */
package app.mine.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;

import app.util2.AppUtils;

public class InvoiceWithoutNameWatcher implements TextWatcher {

    public final InvoiceAddActivity activity;

    public InvoiceWithoutNameWatcher(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The edited text is tested by raw length and the other fields after trimming, so spaces
        // count as filled only in the edited text.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etCompanyNum.getText().toString().trim()) && !TextUtils.isEmpty(activity.etAddress.getText().toString().trim())
                && !TextUtils.isEmpty(activity.etPhone.getText().toString().trim()) && !TextUtils.isEmpty(activity.etBank.getText().toString().trim()) && !TextUtils.isEmpty(activity.etBankNumb.getText().toString().trim())) {
            activity.btnSaveInvoice.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.btnSaveInvoice.setBackgroundResource(R.drawable.grey_soild_bg);
        }
        // count is the number of characters just inserted. Typing one character into 49 gives
        // length 50 and shows the dialog. A single insertion of 50 or more characters makes count
        // too large, so no dialog appears.
        if (count < 50 && s.length() > 49) {
            AppUtils.showOkDialog("字数不能超过49字", activity, new DialogDismissListener(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
