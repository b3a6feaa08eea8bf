/*
 * Handles the guide popup's close button: it dismisses the OaGuidePopup, then uses that popup's
 * context and guide key to call LoginPrefs.setFlagFalse.
 */
package app.invoice.dialog;

import android.view.View;

import app.prefs.LoginPrefs;

public class GuideDismissListener implements View.OnClickListener {

    public final OaGuidePopup guidePopup;

    public GuideDismissListener(OaGuidePopup guidePopup) {
        this.guidePopup = guidePopup;
    }

    @Override
    public void onClick(View view) {
        guidePopup.dismiss();
        LoginPrefs.setFlagFalse(OaGuidePopup.getContext(guidePopup),
                OaGuidePopup.getGuideKey(guidePopup));
    }
}
