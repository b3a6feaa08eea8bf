/*
 * Handles the confirm button of the sensitive-content dialog. It closes the dialog and records the
 * acknowledgement for the current peer, which makes tryShowAlert skip the dialog for that peer
 * later. It then shows the inline tip (child 1) with the shared rtext.
 */
package app.call;

import android.app.Dialog;
import android.view.View;

import app.prefs.LoginPrefs;

public class AlertConfirmListener implements View.OnClickListener {
    public final SensitiveContentAlert alert;
    public final Dialog dialog;

    public AlertConfirmListener(SensitiveContentAlert alert, Dialog dialog) {
        this.alert = alert;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LoginPrefs.setSensitiveRecord(alert.activity, SensitiveContentAlert.getPeerId(alert));
        alert.alertView.setSafeText(SensitiveContentAlert.getSensitiveBean().getRtext());
        alert.alertView.showChild(1);
    }
}
