/*
 * Confirm-button handler for the call dialog: it asks the hosting WorkInfoActivity to call the
 * number captured when the dialog was built. The owning PhoneClickListener supplies the fragment.
 */
package crm.workinfo.adapter;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;

public class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
    public final PhoneClickListener owner;
    public final String phone;

    public PhoneCallConfirmListener(PhoneClickListener phoneClickListener, String phone) {
        owner = phoneClickListener;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((WorkInfoActivity) owner.fragment.getActivity()).callPhone(phone);
    }
}
