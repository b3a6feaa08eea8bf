/*
 * When the dialog button it is attached to is pressed, dials the stored number through the owning
 * listener's activity. The button index is ignored.
 */
package app.login.listener;

import android.content.DialogInterface;

public class PhoneCallDialogListener implements DialogInterface.OnClickListener {
    public final PwdSecurityPhoneClickListener owner;
    public final String phone;

    public PhoneCallDialogListener(PwdSecurityPhoneClickListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.callPhone(phone);
    }
}
