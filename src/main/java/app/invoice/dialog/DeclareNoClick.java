/*
 * Click handler for the no-status tab of the invoice filter popup. InvoiceSelectPopup.show creates
 * it with all three tab views so that it can restyle them together.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.TextView;

/** 待报账 */
class DeclareNoClick implements View.OnClickListener{
    private final InvoiceSelectPopup invoice;
    private final TextView ingView;
    private final TextView noView;
    private final TextView endView;

    DeclareNoClick(InvoiceSelectPopup invoice, TextView ingView, TextView noView, TextView endView) {
        this.invoice=invoice;
        this.ingView=ingView;
        this.noView=noView;
        this.endView=endView;
    }

    @Override
    public void onClick(View v) {
        // After this click the stored index is empty, and that empty value is what a later confirm
        // passes to onConfirm.
        InvoiceSelectPopup.setSelectedIndex(invoice,"");
        InvoiceSelectPopup.highlightTabOf(invoice, ingView, noView, endView, noView);
    }
}
