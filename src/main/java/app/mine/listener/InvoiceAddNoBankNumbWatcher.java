/*
 * Recomputes the look of the invoice save button on every edit of the watched field. The button
 * turns orange only when the watched text is non-empty and company name, address, phone, company
 * number and bank all hold text after trimming. In every other case it turns grey.
 */
package app.mine.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;

public class InvoiceAddNoBankNumbWatcher implements TextWatcher {
    public final InvoiceAddActivity activity;

    public InvoiceAddNoBankNumbWatcher(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watched text s is checked by length without trimming, so spaces alone pass for it.
        // The other fields need non-space text. Only the background changes here.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.edCompanyName.getText().toString().trim()) && !TextUtils.isEmpty(activity.etAddress.getText().toString().trim())
                && !TextUtils.isEmpty(activity.etPhone.getText().toString().trim()) && !TextUtils.isEmpty(activity.etCompanyNum.getText().toString().trim())
                && !TextUtils.isEmpty(activity.etBank.getText().toString().trim())) {
            activity.btnSaveInvoice.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.btnSaveInvoice.setBackgroundResource(R.drawable.grey_soild_bg);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
