package app.register.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import app.home.popup.ProtocolPopup;

/**
 * Ticking the agreement box on the company form opens the protocol popup; the fragment hears the
 * answer through onAgreement and unticks the box on refusal.
 */
public class CompanyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RegCompanyFragment fragment;

    public CompanyCheckedListener(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            new ProtocolPopup(fragment.getActivity(), fragment).show();
        }
    }
}
