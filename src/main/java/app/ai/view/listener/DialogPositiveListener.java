/*
 * Positive-button handler that dismisses the confirmation dialog and then forwards the click to
 * the caller's listener.
 */
package app.ai.view.listener;

import android.view.View;

public final class DialogPositiveListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final View.OnClickListener listener;

    public DialogPositiveListener(ConfirmDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the callback runs, so anything the callback shows appears
        // without the dialog over it.
        dialog.dismiss();
        listener.onClick(v);
    }
}
