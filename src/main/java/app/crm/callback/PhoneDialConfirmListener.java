/*
 * Confirm button of the dial dialog built by CallListItemListener. It reaches the search activity
 * through that listener and calls callPhone with the number of the tapped item.
 */
package app.crm.callback;

import android.content.DialogInterface;

public class PhoneDialConfirmListener implements DialogInterface.OnClickListener {
    public final CallListItemListener listener;
    public final String phone;

    public PhoneDialConfirmListener(CallListItemListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.activity.callPhone(this.phone);
    }
}
