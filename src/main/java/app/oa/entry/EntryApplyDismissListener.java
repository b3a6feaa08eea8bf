/*
 * Dialog button handler that only dismisses the dialog; the stored presenter takes no part in the
 * click.
 */
package app.oa.entry;

import android.content.DialogInterface;

public class EntryApplyDismissListener implements DialogInterface.OnClickListener {

    public final PayConfirmPresenter presenter;

    public EntryApplyDismissListener(PayConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
