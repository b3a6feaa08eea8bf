/*
 * Close handler for the popup's right-hand area; its effect depends on which icon show made
 * visible.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.TextView;

class TbtRightClick implements View.OnClickListener{
    private final InvoiceSelectPopup invoice;
    private final TextView ingView;
    private final TextView noView;
    private final TextView endView;
    private final InvoiceSelectPopup.InvoiceSelectCallback callback;
    TbtRightClick(InvoiceSelectPopup invoice, TextView ingView, TextView noView, TextView endView,
                  InvoiceSelectPopup.InvoiceSelectCallback callback) {
        this.invoice=invoice;
        this.ingView=ingView;
        this.noView=noView;
        this.endView=endView;
        this.callback=callback;
    }

    @Override
    public void onClick(View v) {
        // When the right icon is visible (show was called with isLeftIcon false), closing also
        // clears both dates and the status, unhighlights all tabs and calls cancel. All of this
        // happens only if the popup was still showing.
        if (InvoiceSelectPopup.getRightIcon(invoice).getVisibility()==View.VISIBLE){
            if (InvoiceSelectPopup.getPopup(invoice).isShowing()) {
                InvoiceSelectPopup.getPopup(invoice).dismiss();
                InvoiceSelectPopup.setDateMode(invoice,"1");
                InvoiceSelectPopup.getStartDateView(invoice).setText("");
                InvoiceSelectPopup.getEndDateView(invoice).setText("");
                InvoiceSelectPopup.setSelectedIndex(invoice,"");
                InvoiceSelectPopup.resetTabsOf(invoice, ingView, noView, endView);
                callback.cancel();
            }
        }else {
            // With the left-icon layout, closing only dismisses the popup: the entered values are
            // kept and the callback is not notified.
            if (InvoiceSelectPopup.getPopup(invoice).isShowing()) {
                InvoiceSelectPopup.getPopup(invoice).dismiss();
            }
        }
    }
}
