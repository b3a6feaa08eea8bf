/*
 * Closes the invoice screen's dialog when one of its buttons is pressed.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;

public class InvoiceInfoCancelListener implements DialogInterface.OnClickListener {
    public final InvoiceInfoActivity activity;

    public InvoiceInfoCancelListener(InvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog held by the activity is closed, not the DialogInterface passed to this
        // method.
        InvoiceInfoActivity.getDialog(activity).dismiss();
        InvoiceInfoActivity.getDialog(activity).cancel();
    }
}
