/*
 * Click handler for a team member's phone number. A null or empty number does nothing. Otherwise a
 * confirmation dialog opens, and its OK button goes to a CallConfirmListener holding this
 * listener, which dials the stored number.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.R;

import app.crm.util.CrmDialogs;

/**
 * Phone click: for a non-empty number shows a call confirmation dialog.
 */
public class PhoneCallClickListener implements View.OnClickListener {
    public final CrmTeamAdapter owner;
    public final String phone;

    public PhoneCallClickListener(CrmTeamAdapter owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        if (phone != null && phone.length() != 0) {
            CrmDialogs.showDialog(CrmTeamAdapter.getContext(owner),
                    owner.activity.getResources().getString(R.string.tips_cancel),
                    phone,
                    CrmTeamAdapter.getCallContext(owner).getResources().getString(R.string.crm_call_ok),
                    new CallConfirmListener(this));
        }
    }
}
