package app.register.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.login.fragment.RegPersonFragment;

import app.home.popup.ProtocolPopup;

/**
 * Ticking the agreement box on the person form opens the protocol popup; the fragment hears the
 * answer through onAgreement and unticks the box on refusal.
 */
public class PersonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RegPersonFragment fragment;

    public PersonCheckedListener(RegPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            new ProtocolPopup(fragment.getActivity(), fragment).show();
        }
    }
}
