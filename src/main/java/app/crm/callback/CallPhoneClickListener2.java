/*
 * Dialog button listener that, when pressed, dials the phone number captured at construction
 * through the activity held by its owning work-order call listener.
 */
package app.crm.callback;

import android.content.DialogInterface;

public class CallPhoneClickListener2 implements DialogInterface.OnClickListener {
    public final WorkOrderCallListener owner;
    public final String phone;

    /**
     * {@link CallPhoneClickListener2} 的构造子
     *
     * @param owner
     * @param phone
     */
    public CallPhoneClickListener2(WorkOrderCallListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.callPhone(phone);
    }
}
