/*
 * Handles the action button of an invoice detail row. The button's current label selects the
 * behaviour: "删除" (delete) removes the row and renumbers the rest, and any other label toggles the
 * row's input area like the expand listener.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 展开或删除发票详情项目, 侦听器通知 AdvInvoiceNewFragment
 */
public class InvoiceItemToggleListener implements View.OnClickListener {

    public final AdvInvoiceNewFragment fragment;
    public final TextView tv_detail_delete;
    public final LinearLayout linear_invoice_input;
    public final ViewGroup linear_detail;

    public InvoiceItemToggleListener(AdvInvoiceNewFragment fragment, TextView tv_detail_delete, LinearLayout linear_invoice_input, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.tv_detail_delete = tv_detail_delete;
        this.linear_invoice_input = linear_invoice_input;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        // Because the mode is read from the label each time, whatever code sets this text also
        // decides whether a click deletes or toggles.
        String tip = tv_detail_delete.getText().toString();
        //如果是删除需要作出删除
        if ("删除".equals(tip)) {
            ViewGroup linear_invocie_container = AdvInvoiceNewFragment.getDetailContainer(fragment);
            linear_invocie_container.removeView(linear_detail);
            // Called after removeView so the renumbering no longer counts the removed row. The
            // remaining labels, which other listeners parse as indexes, then match what is on
            // screen.
            AdvInvoiceNewFragment.refreshDetailIndexesFor(fragment);
        } else {
            //否则, 如果没显示的就显示, 显示的就不显示
            if (linear_invoice_input.getVisibility() == View.VISIBLE) {
                linear_invoice_input.setVisibility(View.GONE);
                tv_detail_delete.setText("展开");
            } else {
                linear_invoice_input.setVisibility(View.VISIBLE);
                tv_detail_delete.setText("收起");
            }
        }
    }
}
