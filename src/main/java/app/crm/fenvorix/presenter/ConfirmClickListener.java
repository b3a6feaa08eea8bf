/*
 * Dialog click listener that starts the cancel request through WorkCancelPresenter.confirmCancel;
 * it ignores the which argument.
 */
package app.crm.fenvorix.presenter;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WorkCancelPresenter presenter;

    public ConfirmClickListener(WorkCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WorkCancelPresenter.confirmCancel(presenter);
    }
}
