/*
 * Click handler for one contact, chosen by the directory screen's type. Type 0 opens the
 * person-info screen looked up by phone, type 1 does nothing, and type 2 recommends the contact
 * through ImActionController.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.contacts.ContactEntry;

/** MobileDirectoryActivity 电话点击事件 */
public class MobileDirectoryCallClickListener implements View.OnClickListener {
	public final MobileDirectoryAdapter2 parent;
	public final ContactEntry contact;

	public MobileDirectoryCallClickListener(MobileDirectoryAdapter2 parent, ContactEntry contact) {
		this.parent = parent;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		switch (MobileDirectoryActivity.getType(parent.activity)) {
			case 0:
				IntentNavigator.openPersonInfoByPhone(parent.activity, contact.getPhone(), contact.getName(), "");
				break;
			case 1:
				break;
			case 2:
				// For a recommendation, a UserEntity is built from the name and phone only, with
				// an empty user id and avatar and an IM id of 0. It is sent together with the
				// screen's message entity.
				UserEntity userEntity = new UserEntity();
				userEntity.setMainName(contact.getName());
				userEntity.setUserTel(contact.getPhone());
				userEntity.setUserId("");
				userEntity.setImId(0);
				userEntity.setAvatar("");
				ImActionController.getInstance().recommendMessage(parent.activity, userEntity,
						MobileDirectoryActivity.getMessageEntity(parent.activity));
				break;
		}
	}
}
