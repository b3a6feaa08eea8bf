/*
 * Reacts to edits in an advance-invoice field by storing a pending index on the fragment. If rate
 * editing is on, it schedules a row refresh for that index; if it is off, it only switches it back
 * on. An off flag therefore lets exactly one change pass without a refresh.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class AdvInvoiceTextWatcher implements TextWatcher {

    public final AdvInvoiceNewFragment advInvoiceFragment;

    public AdvInvoiceTextWatcher(AdvInvoiceNewFragment advInvoiceFragment) {
        this.advInvoiceFragment = advInvoiceFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value stored is the number of characters just inserted: typing one character gives
        // 1, and pasting "12.5" gives 4.
        AdvInvoiceNewFragment.setPendingIndex(advInvoiceFragment, count);
        if (AdvInvoiceNewFragment.isRateEditable(advInvoiceFragment)) {
            AdvInvoiceNewFragment.scheduleRowRefreshFor(advInvoiceFragment, count);
        } else {
            AdvInvoiceNewFragment.setRateEditable(advInvoiceFragment, true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
