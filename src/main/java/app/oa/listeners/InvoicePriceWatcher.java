/*
 * After each edit of an invoice detail's unit-price field, it caps integer input at 10 digits. It
 * records field code 2 and the detail row number from the row's tv_detail_numb label, then hands
 * the trimmed text and the row's views to formatAmountFor.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoicePriceWatcher implements TextWatcher {
    public final TextView amountView;
    public final ViewGroup container;
    public final TextView taxView;
    public final TextView totalView;
    public final AdvInvoiceNewFragment fragment;

    public InvoicePriceWatcher(AdvInvoiceNewFragment fragment, TextView amountView, ViewGroup container, TextView taxView, TextView totalView) {
        this.fragment = fragment;
        this.amountView = amountView;
        this.container = container;
        this.taxView = taxView;
        this.totalView = totalView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // Only text without a decimal point is capped. The cut is applied to the edited field.
        if (value.length() > 10 && !value.contains(".")) {
            // For example, "12345678901" (11 digits) becomes "1234567890" with the cursor at
            // position 10. Deleting from the Editable fires this watcher again, and that second
            // pass sees length 10 and skips the cut.
            s.delete(10, s.length());
            Selection.setSelection(s, 10);
        }
        // Field code 2 identifies the price field on the fragment, where the amount watcher uses
        // 1.
        AdvInvoiceNewFragment.setRowIndex(fragment, 2);
        TextView index = container.findViewById(R.id.tv_detail_numb);
        AdvInvoiceNewFragment.setDetailIndex(fragment, Integer.parseInt(index.getText().toString().trim()));
        // The argument order here is taxView, then amountView, then totalView, together with code
        // 2.
        AdvInvoiceNewFragment.formatAmountFor(fragment, s.toString().trim(), amountView, 2, taxView, amountView, totalView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
