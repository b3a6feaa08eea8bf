/*
 * Edit button of the duplicate-customer dialog. It asks the OCR screen to focus field 0 when the
 * message text contains 税号, and field 1 otherwise.
 */
package app.crm.customer;

import android.content.DialogInterface;

public class TaxNumberFocusListener implements DialogInterface.OnClickListener {
    public final CustomerSaveCallback parent;

    public final String[] items;

    public TaxNumberFocusListener(CustomerSaveCallback parent, String[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OcrPresenter.getCallback(parent.view).requestFocus(items[0].contains("税号") ? 0 : 1);
    }
}
