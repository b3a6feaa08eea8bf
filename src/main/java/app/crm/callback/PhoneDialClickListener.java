/*
 * Dialog button listener that dials its stored phone number through the dispatch map activity,
 * reached via the MapCallItemListener that created it.
 */
package app.crm.callback;

import android.content.DialogInterface;

public class PhoneDialClickListener implements DialogInterface.OnClickListener {
    public final MapCallItemListener owner;
    public final String phone;

    public PhoneDialClickListener(MapCallItemListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.callPhone(phone);
    }
}
