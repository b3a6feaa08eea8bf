/*
 * Reacts to edits of an invoice detail's quantity field. It blanks the linked result view and
 * skips text containing "*". It records the row number and text length on the fragment, then sends
 * non-empty input to handleDetailInput. A fragment flag can suppress one edit: while the flag is
 * false, the edit only sets it back to true.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoiceQuantityWatcher implements TextWatcher {
    public final TextView resultView;
    public final ViewGroup container;
    public final AdvInvoiceNewFragment fragment;

    public InvoiceQuantityWatcher(AdvInvoiceNewFragment advInvoiceNewFragment, TextView resultView, ViewGroup container) {
        this.fragment = advInvoiceNewFragment;
        this.resultView = resultView;
        this.container = container;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The result view is cleared before any early return, so every edit blanks it, even edits
        // that are skipped.
        resultView.setText("");
        if (s.toString().contains("*")) {
            return;
        }
        TextView index = container.findViewById(R.id.tv_detail_numb);
        AdvInvoiceNewFragment.setDetailIndex(fragment, Integer.parseInt(index.getText().toString().trim()));
        // The pending request value is the current text length, for example 3 for "1.5", and it is
        // passed on to handleDetailInput below.
        AdvInvoiceNewFragment.setPendingRequest(fragment, s.length());
        // When the editable flag is false, this edit is consumed only to re-arm the flag. The next
        // edit proceeds normally.
        if (!AdvInvoiceNewFragment.isDetailEditable(fragment)) {
            AdvInvoiceNewFragment.setDetailEditable(fragment, true);
            return;
        }
        // Empty text stops here after the row index and pending length (0) have been stored.
        if (s.toString().length() > 0) {
            // The same row label is parsed again, and its value is both stored and passed
            // explicitly to handleDetailInput.
            int detailIndex = Integer.parseInt(index.getText().toString().trim());
            AdvInvoiceNewFragment.setDetailIndex(fragment, detailIndex);
            AdvInvoiceNewFragment.handleDetailInput(fragment, s.toString().trim(),
                    AdvInvoiceNewFragment.getPendingRequest(fragment),
                    detailIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
