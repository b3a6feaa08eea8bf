/*
 * Receives mail-loading callbacks for a MailDetailActivity and posts each one to the UI thread as
 * a small Runnable. A uid becomes the activity's current mail uid, mail info is shown, and a load
 * that failed without being stopped reports an error. The id and type fields are read later by
 * ShowErrorRunnable.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import app.mail.body.MailLoadListener;

public class MailDetailListener implements MailLoadListener {

	public final MailDetailActivity activity;

	public final long id;

	public final int type;

	/**
	 * 构造
	 */
	public MailDetailListener(MailDetailActivity activity, long id, int type) {
		this.activity = activity;
		this.id = id;
		this.type = type;
	}

	@Override
	public void onUid(long uid) {
		activity.runOnUiThread(new ShowDetailRunnable(this, uid));
	}

	@Override
	public void onDone(boolean success, boolean stop, Throwable e) {
		// A successful or stopped load posts nothing here, and e is not used.
		if (!success && !stop) {
			activity.runOnUiThread(new ShowErrorRunnable(this));
		}
	}

	@Override
	public void onInfo(MailInfo info) {
		activity.runOnUiThread(new ShowMailRunnable(this, info));
	}

}
