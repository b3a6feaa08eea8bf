/*
 * Asks MailDetailActivity.loadMail for the mail in direction -1 from the current uid, the
 * counterpart of NextPageClickListener's 1.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class PrevPageClickListener implements View.OnClickListener {

	public final MailDetailActivity activity;

	/**
	 * 构造
	 */
	public PrevPageClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MailDetailActivity.loadMail(activity, MailDetailActivity.getMailUid(activity), -1);
	}

}
