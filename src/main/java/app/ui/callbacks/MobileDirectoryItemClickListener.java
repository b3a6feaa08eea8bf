/*
 * Sends an invitation to the tapped phone-book contact by handing it to
 * MobileDirectoryActivity.inviteContact for the activity held by the row's adapter.
 */
package app.ui.callbacks;

import android.view.View;

import app.contacts.ContactEntry;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

public class MobileDirectoryItemClickListener implements View.OnClickListener {

    public final MobileDirectoryAdapter holder;
    public final ContactEntry contact;
    public MobileDirectoryItemClickListener(MobileDirectoryAdapter holder, ContactEntry contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        MobileDirectoryActivity.inviteContact(this.holder.activity,this.contact);
    }
}
