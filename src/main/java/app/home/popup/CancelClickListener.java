/*
 * Closes the verify-code dialog on click without submitting the code or calling the dialog's
 * result callback.
 */
package app.home.popup;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public CancelClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
