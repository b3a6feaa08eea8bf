/*
 * Shows loaded MailInfo in its MailDetailActivity on the UI thread. It skips the update when the
 * activity is finishing or destroyed, because the mail can arrive after the screen has gone.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

public class ShowMailRunnable implements Runnable {

	public final MailDetailListener owner;

	public final MailInfo info;

	/**
	 * 构造
	 */
	public ShowMailRunnable(MailDetailListener owner, MailInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
			return;
		}
		MailDetailActivity.showMail(owner.activity, info);
	}

}
