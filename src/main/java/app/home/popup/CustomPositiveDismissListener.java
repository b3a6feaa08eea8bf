package app.home.popup;

import android.content.DialogInterface;

/**
 * Default positive action of a CustomDialog: just closes it.
 */
public class CustomPositiveDismissListener implements DialogInterface.OnClickListener {
    public final CustomDialog.Builder builder;

    public CustomPositiveDismissListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
