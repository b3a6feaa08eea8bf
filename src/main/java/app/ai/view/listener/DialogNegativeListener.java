/*
 * Negative-button handler that only dismisses the confirmation dialog.
 */
package app.ai.view.listener;

import android.view.View;

public final class DialogNegativeListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DialogNegativeListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
