/*
 * After each edit of an invoice detail's amount field, it records on the fragment that row field 1
 * changed and which detail row it was. It then passes the trimmed text and the row's amount, tax
 * and total views to the fragment's formatAmountFor. The row number is read from the
 * tv_detail_numb label inside the row's container.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoiceAmountWatcher implements TextWatcher {
    public final TextView amountView;
    public final TextView taxView;
    public final ViewGroup container;
    public final TextView totalView;
    public final AdvInvoiceNewFragment fragment;

    public InvoiceAmountWatcher(AdvInvoiceNewFragment fragment, ViewGroup container, TextView amountView, TextView taxView, TextView totalView) {
        this.fragment = fragment;
        this.container = container;
        this.amountView = amountView;
        this.taxView = taxView;
        this.totalView = totalView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Field code 1 and the detail index are stored on the fragment before the format call.
        AdvInvoiceNewFragment.setRowIndex(fragment, 1);
        TextView textView = container.findViewById(R.id.tv_detail_numb);
        // The row label must hold a plain integer after trimming; any other text throws
        // NumberFormatException.
        AdvInvoiceNewFragment.setDetailIndex(fragment, Integer.parseInt(textView.getText().toString().trim()));
        // The argument order is amountView, amountView, taxView, totalView, with code 1; the price
        // watcher passes taxView before amountView.
        AdvInvoiceNewFragment.formatAmountFor(fragment, s.toString().trim(), amountView, 1, amountView, taxView, totalView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
