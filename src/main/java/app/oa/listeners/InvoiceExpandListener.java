/*
 * Toggles one invoice detail row's input area between shown and hidden. The label shows the action
 * the next click will perform.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 展开/收起 效果
 */
public class InvoiceExpandListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;
    public final LinearLayout linear_invoice_input;
    public final TextView tv_detail_delete;

    public InvoiceExpandListener(AdvInvoiceNewFragment fragment, LinearLayout linear_invoice_input, TextView tv_detail_delete) {
        this.fragment = fragment;
        this.linear_invoice_input = linear_invoice_input;
        this.tv_detail_delete = tv_detail_delete;
    }

    @Override
    public void onClick(View v) {
        // Anything not VISIBLE, including INVISIBLE, is treated as collapsed and gets expanded.
        if (linear_invoice_input.getVisibility() == View.VISIBLE) {
            linear_invoice_input.setVisibility(View.GONE);
            tv_detail_delete.setText("展开");
        } else {
            linear_invoice_input.setVisibility(View.VISIBLE);
            tv_detail_delete.setText("收起");
        }
    }
}
