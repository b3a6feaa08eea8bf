/*
 * Closes the clicked dialog: onClick dismisses the DialogInterface handed in by the framework,
 * because its parameter hides the stored popup field.
 */
package app.invoice.dialog;

import android.content.DialogInterface;

/**
 * 关闭对话框点击事件对象
 */
public class CloseClickListener2 implements DialogInterface.OnClickListener {

    public final InvoiceSelectPopup dialog;

    public CloseClickListener2(InvoiceSelectPopup invoiceSelectDialog) {
        this.dialog = invoiceSelectDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
