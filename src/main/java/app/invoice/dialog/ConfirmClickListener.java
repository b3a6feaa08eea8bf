/*
 * Confirms an InvoiceSelectPopup: while its popup window is showing, the window is dismissed, and
 * the selected index and the trimmed start and end date texts go to the callback.
 */
package app.invoice.dialog;

import android.view.View;

/**
 * "确定"按钮点击事件对象
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final InvoiceSelectPopup invoiceSelectPopup;
    public final InvoiceSelectPopup.InvoiceSelectCallback callback;

    public ConfirmClickListener(InvoiceSelectPopup invoiceSelectPopup, InvoiceSelectPopup.InvoiceSelectCallback callback) {
        this.invoiceSelectPopup = invoiceSelectPopup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A click while the popup is not showing does nothing, so onConfirm fires at most once
        // each time the popup is shown.
        if (InvoiceSelectPopup.getPopup(invoiceSelectPopup).isShowing()) {

            //关闭弹出框
            InvoiceSelectPopup.getPopup(invoiceSelectPopup).dismiss();

            String selectedIndex = InvoiceSelectPopup.getSelectedIndex(invoiceSelectPopup);

            String dateStart = InvoiceSelectPopup.getStartDateView(invoiceSelectPopup).getText().toString().trim();
            String dateEnd = InvoiceSelectPopup.getEndDateView(invoiceSelectPopup).getText().toString().trim();

            callback.onConfirm(dateStart, dateEnd, selectedIndex);
        }
    }
}
