/*
 * On click, asks the verify-code dialog to fetch a fresh code image through
 * VerifyCodeDialog.reloadCode, leaving any typed input untouched.
 */
package app.home.popup;

import android.view.View;

public class ImageRefreshClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public ImageRefreshClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeDialog.reloadCode(dialog);
    }
}
