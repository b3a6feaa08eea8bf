/*
 * Dialog button handler that only dismisses the dialog; the contract presenter it holds takes no
 * part in the click.
 */
package app.oa.entry;

import android.content.DialogInterface;

public class EntryDetailDismissListener implements DialogInterface.OnClickListener {

    public final ContractPresenter presenter;

    public EntryDetailDismissListener(ContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
