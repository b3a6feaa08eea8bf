/*
 * Collapses the recipient details in a MailDetailActivity by hiding the recipients layout and
 * showing the breviary layout in its place; this listener never reverses the switch.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class ToggleViewClickListener implements View.OnClickListener {

	public final MailDetailActivity activity;

	/**
	 * 构造
	 */
	public ToggleViewClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MailDetailActivity.getRecipientsLayout(activity).setVisibility(View.GONE);
		MailDetailActivity.getBreviaryLayout(activity).setVisibility(View.VISIBLE);
	}

}
