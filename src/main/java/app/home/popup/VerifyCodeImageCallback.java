/*
 * Puts a fetched code image into the dialog's image view; a null bitmap leaves the previous image,
 * or the layout's default, in place.
 */
package app.home.popup;

import android.graphics.Bitmap;

import app.net.ValueCallback2;

public class VerifyCodeImageCallback extends ValueCallback2<Bitmap> {
    public final VerifyCodeDialog dialog;

    public VerifyCodeImageCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValue(Bitmap result) {
        if (result != null) {
            VerifyCodeDialog.getCodeImage(dialog).setImageBitmap(result);
        }
    }
}
