/*
 * Dialog button handler for the customer screen that dials the phone number captured at
 * construction through CustomerActivity.callPhone. It does not dismiss the dialog itself.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CallPhoneClickListener3 implements DialogInterface.OnClickListener {
    public final CustomerActivity activity;
    public final String phone;

    public CallPhoneClickListener3(CustomerActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.callPhone(this.phone);
    }
}
