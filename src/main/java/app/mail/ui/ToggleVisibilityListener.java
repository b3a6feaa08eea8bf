/*
 * On click, shows the full recipients layout of the mail detail screen and hides the short summary
 * layout; it only expands and never switches back.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class ToggleVisibilityListener implements  View.OnClickListener{
    public final MailDetailActivity activity;
    public ToggleVisibilityListener(MailDetailActivity activity ){
        this.activity =activity;
    }
    @Override
    public void onClick(View v) {
        MailDetailActivity.getRecipientsLayout(activity).setVisibility(View.VISIBLE);
        MailDetailActivity.getBreviaryLayout(activity).setVisibility(View.GONE);
    }
}
