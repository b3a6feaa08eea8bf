/*
 * Watches the amount field of one invoice detail row. It caps a decimal-less entry at ten
 * characters, then records which row is active and hands the text to the fragment to format the
 * amount and update the tax and total views.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 新建发票费用明细的金额输入
 */

public class InvoiceAmountWatcher2 implements TextWatcher {
    public final AdvInvoiceNewFragment fragment;
    public final TextView edt_amount;
    public final ViewGroup linear_detail;
    public final TextView tv_sum_tax;
    public final TextView tv_sum;

    public InvoiceAmountWatcher2(AdvInvoiceNewFragment fragment, TextView edt_amount,
                                 ViewGroup linear_detail, TextView tv_sum_tax, TextView tv_sum) {
        this.fragment = fragment;
        this.edt_amount = edt_amount;
        this.linear_detail = linear_detail;
        this.tv_sum_tax = tv_sum_tax;
        this.tv_sum = tv_sum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Example: "12345678901" has no dot and 11 characters, so it becomes "1234567890" with the
        // cursor at the end. setText re-enters afterTextChanged with the shortened text, which
        // passes this check and is formatted then. The return stops the overlong text from being
        // formatted.
        if (content.length() > 10 && !content.contains(".")) {
            String newContent = content.substring(0, 10);
            edt_amount.setText(newContent);
            Selection.setSelection(edt_amount.getEditableText(), 10);
            return;

        }

        // Set before formatting; the same fixed value 3 is also passed to formatAmountFor below.
        AdvInvoiceNewFragment.setRowIndex(fragment, 3);
        TextView tv_detail_numb = linear_detail.findViewById(R.id.tv_detail_numb);

        // The row number comes from this row's own number label. A label that is not an integer
        // throws NumberFormatException.
        AdvInvoiceNewFragment.setDetailIndex(fragment, Integer.parseInt(tv_detail_numb.getText().toString().trim()));
        AdvInvoiceNewFragment.formatAmountFor(fragment, s.toString().trim(), edt_amount, 3, tv_sum_tax, tv_sum, edt_amount);

    }
}
