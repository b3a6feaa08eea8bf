/*
 * On the UI thread, records the uid reported through MailDetailListener.onUid as the activity's
 * current mail uid, which ShowErrorRunnable later compares with the requested id.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class ShowDetailRunnable implements Runnable {

	public final MailDetailListener owner;

	public final long id;

	/**
	 * 构造
	 */
	public ShowDetailRunnable(MailDetailListener owner, long id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public void run() {
		MailDetailActivity.setMailUid(owner.activity, id);
	}
}
