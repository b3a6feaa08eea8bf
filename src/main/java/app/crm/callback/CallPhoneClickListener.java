/*
 * Dialog button listener that, when pressed, dials the phone number captured at construction
 * through the work-info activity held by its owning call-list listener.
 */
package app.crm.callback;

import android.content.DialogInterface;

public class CallPhoneClickListener implements DialogInterface.OnClickListener {
    public final WorkInfoCallListListener owner;
    public final String phone;

    /**
     * {@link CallPhoneClickListener} 的构造子
     *
     * @param owner
     * @param phone
     */
    public CallPhoneClickListener(WorkInfoCallListListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.callPhone(phone);
    }
}
