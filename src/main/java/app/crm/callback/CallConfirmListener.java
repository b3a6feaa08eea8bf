package app.crm.callback;

import android.content.DialogInterface;

/**
 * OK button of the call confirmation dialog: calls the phone number.
 */
public class CallConfirmListener implements DialogInterface.OnClickListener {
    public final PhoneCallClickListener holder;

    public CallConfirmListener(PhoneCallClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls the phone number held by the PhoneCallClickListener that opened this dialog.
        holder.owner.activity.callPhone(holder.phone);
    }
}
