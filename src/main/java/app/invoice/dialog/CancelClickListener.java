/*
 * Dismisses the dialog that delivered the click, because the onClick parameter shadows the stored
 * popup field, so the framework's DialogInterface is the one closed.
 */
package app.invoice.dialog;

import android.content.DialogInterface;

/**
 * 对话框"取消"按钮点击事件对象
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final InvoiceSelectPopup dialog;

    public CancelClickListener(InvoiceSelectPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
