/*
 * Handles a tap on a phone-book contact row, choosing the action by the directory activity's type.
 * Type 0 opens the person's info page by phone number and name. Type 1 and any other type do
 * nothing. Type 2 recommends the activity's held message to a UserEntity built from the contact.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.contacts.ContactEntry;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.quarolor.data.entity.UserEntity;

public class MobileDirectoryContactClickListener implements View.OnClickListener {
    public final MobileDirectoryAdapter holder;
    public final ContactEntry contact;

    public MobileDirectoryContactClickListener(MobileDirectoryAdapter holder, ContactEntry contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        switch(MobileDirectoryActivity.getType(this.holder.activity)) {
            case 0: {
                IntentNavigator.openPersonInfoByPhone(holder.activity, contact.getPhone(), contact.getName(), "");
                break;
            }
            case 1: {
                break;
            }

            case 2: {
                // The user is built only from the contact's name and phone, with an empty user ID
                // and avatar and IM ID 0.
                UserEntity user = new UserEntity();
                user.setMainName(contact.getName());
                user.setUserTel(contact.getPhone());
                user.setUserId("");
                user.setImId(0);
                user.setAvatar("");
                ImActionController.getInstance().recommendMessage(this.holder.activity, user, MobileDirectoryActivity.getMessageEntity(holder.activity));
                break;
            }
        }
    }
}
