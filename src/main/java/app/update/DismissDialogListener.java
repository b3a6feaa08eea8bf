package app.update;

import android.app.AlertDialog;
import android.view.View;

/**
 * The close mark of an optional update's dialog: just closes it.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final AppUpdater updater;
    public final AlertDialog dialog;

    public DismissDialogListener(AppUpdater updater, AlertDialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
