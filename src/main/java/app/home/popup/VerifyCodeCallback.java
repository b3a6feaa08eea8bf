/*
 * Receives the outcome of submitting a verification code and updates its dialog to match.
 */
package app.home.popup;

import android.text.TextUtils;

import app.net.ValueCallback2;

public class VerifyCodeCallback extends ValueCallback2<String> {
    public final VerifyCodeDialog dialog;

    public VerifyCodeCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    // An empty result means the code was accepted; otherwise it is the error message.
    @Override
    public void onValue(String result) {
        // TextUtils.isEmpty also treats null as empty, so a null result counts as success too.
        if (TextUtils.isEmpty(result)) {
            // The dialog closes before the outer callback runs, and that callback receives the
            // same empty result.
            dialog.dismiss();
            VerifyCodeDialog.getCallback(dialog).onValue(result);
        } else {
            // On failure a new image is requested, the message goes into the tips view and the
            // input is cleared, so the user types a code for the new image.
            VerifyCodeDialog.reloadCode(dialog);
            VerifyCodeDialog.getTipsText(dialog).setText(result);
            VerifyCodeDialog.getCodeInput(dialog).setText("");
        }
    }
}
