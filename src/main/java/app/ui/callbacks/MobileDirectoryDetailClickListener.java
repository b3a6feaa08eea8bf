/*
 * Click handler that opens the detail view for its contact through
 * MobileDirectoryActivity.showContactDetail, using the activity held by its parent
 * MobileDirectoryAdapter2.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

import app.contacts.ContactEntry;

/** MobileDirectoryActivity 查看详情 */
public class MobileDirectoryDetailClickListener implements View.OnClickListener {
	public final MobileDirectoryAdapter2 parent;
	public final ContactEntry contact;

	public MobileDirectoryDetailClickListener(MobileDirectoryAdapter2 parent, ContactEntry contact) {
		this.parent = parent;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		MobileDirectoryActivity.showContactDetail(parent.activity, contact);
	}
}
