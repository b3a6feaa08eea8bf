/*
 * Reacts to the agreement checkbox: ticking it opens a ProtocolPopup over the activity, while
 * unticking shows nothing; either way the submit button state is recomputed afterwards.
 */
package app.login.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.login.activity.BindPhoneAct;

import app.home.popup.ProtocolPopup;

public class BindPhoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BindPhoneAct activity;

    public BindPhoneCheckedListener(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            new ProtocolPopup(activity, activity).show();
        }
        BindPhoneAct.refreshSubmitButton(activity);
    }
}
