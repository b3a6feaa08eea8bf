package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

/**
 * The positive button of a CustomDialog: closes the dialog, then runs the builder's listener.
 */
public class CustomPositiveClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;
    public final CustomDialog dialog;

    public CustomPositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDialog.Builder.getPositiveListener(builder).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
