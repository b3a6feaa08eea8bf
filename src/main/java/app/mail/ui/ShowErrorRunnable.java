/*
 * Reports a failed load to the activity unless it is finishing or destroyed. It passes the load
 * type and whether the requested id differs from the current uid; for example, requested 10
 * against current 9 passes true.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class ShowErrorRunnable implements Runnable {

	public final MailDetailListener owner;

	/**
	 * 构造
	 */
	public ShowErrorRunnable(MailDetailListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
			return;
		}
		owner.activity.onRequestResult(owner.id != MailDetailActivity.getMailUid(owner.activity), owner.type);
	}

}
