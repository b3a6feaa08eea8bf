package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

/**
 * The negative button of a CustomDialog: closes the dialog, then runs the builder's listener.
 */
public class CustomNegativeClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;
    public final CustomDialog dialog;

    public CustomNegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDialog.Builder.getNegativeListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
