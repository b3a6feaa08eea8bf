/*
 * Reset-button handler for the invoice popup. It clears both dates and the status choice,
 * unhighlights all tabs and notifies the callback, while leaving the popup open.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.TextView;

/** 重置 */
class ResetClick implements View.OnClickListener{
    private final InvoiceSelectPopup invoice;
    private final TextView ingView;
    private final TextView noView;
    private final TextView endView;
    private final InvoiceSelectPopup.InvoiceSelectCallback callback;
    ResetClick(InvoiceSelectPopup invoice, TextView ingView, TextView noView, TextView endView,
               InvoiceSelectPopup.InvoiceSelectCallback callback) {
        this.invoice=invoice;
        this.ingView=ingView;
        this.noView=noView;
        this.endView=endView;
        this.callback=callback;
    }

    @Override
    public void onClick(View v) {
        // Unlike TbtRightClick, this handler does not dismiss the popup, and the callback receives
        // reset rather than cancel.
        InvoiceSelectPopup.setDateMode(invoice,"1");
        InvoiceSelectPopup.getStartDateView(invoice).setText("");
        InvoiceSelectPopup.getEndDateView(invoice).setText("");
        InvoiceSelectPopup.setSelectedIndex(invoice,"");
        InvoiceSelectPopup.resetTabsOf(invoice, ingView, noView, endView);
        callback.reset();
    }
}
