/*
 * Asks MailDetailActivity.loadMail for the mail in direction 1 from the current uid, the
 * counterpart of PrevPageClickListener's -1.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class NextPageClickListener implements View.OnClickListener{

	public final MailDetailActivity activity;

	/**
	 * 构造
	 */
	public NextPageClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MailDetailActivity.loadMail(activity, MailDetailActivity.getMailUid(activity), 1);
	}
	
}
