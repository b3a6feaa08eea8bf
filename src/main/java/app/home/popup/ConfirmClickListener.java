/*
 * Forwards a click to VerifyCodeDialog.submitCode, which runs the dialog's empty-input check and
 * then the network submission.
 */
package app.home.popup;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public ConfirmClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeDialog.submitCode(dialog);
    }
}
