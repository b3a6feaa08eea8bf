package app.home.popup;

import android.content.DialogInterface;

/**
 * Default negative action of a CustomDialog: just closes it.
 */
public class CustomNegativeDismissListener implements DialogInterface.OnClickListener {
    public final CustomDialog.Builder builder;

    public CustomNegativeDismissListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
