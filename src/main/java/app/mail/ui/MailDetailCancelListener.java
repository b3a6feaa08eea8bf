/*
 * Closes the mail detail screen when the dialog it is attached to is cancelled, for example with
 * the back key.
 */
package app.mail.ui;

import android.content.DialogInterface;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class MailDetailCancelListener implements DialogInterface.OnCancelListener {


    public final MailDetailActivity activity;

    public MailDetailCancelListener(MailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
