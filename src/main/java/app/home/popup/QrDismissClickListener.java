/*
 * Click handler set on the QR popup's root view; any tap on that view dismisses the QrCodePopup.
 */
package app.home.popup;

import android.view.View;

public class QrDismissClickListener implements View.OnClickListener {
    public final QrCodePopup popup;

    public QrDismissClickListener(QrCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
