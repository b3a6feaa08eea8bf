/*
 * Back-icon handler that closes the invoice popup if it is showing. It does not clear the dates or
 * the status, and it calls no callback.
 */
package app.invoice.dialog;

import android.view.View;

class LeftIconClick implements View.OnClickListener{
    private final InvoiceSelectPopup invoice;

    LeftIconClick(InvoiceSelectPopup invoice) {
        this.invoice=invoice;
    }

    @Override
    public void onClick(View v) {
        if (InvoiceSelectPopup.getPopup(invoice).isShowing()) {
            InvoiceSelectPopup.getPopup(invoice).dismiss();
        }
    }
}
