/*
 * Confirms a forward from the mail detail screen by opening the write screen in forward mode with
 * the current message and the list given at construction.
 */
package app.mail.ui;

import android.content.DialogInterface;

import app.mail.body.MailComposer;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

import java.util.List;

public class ForwardDialogListener implements DialogInterface.OnClickListener {
    public final MailDetailActivity activity;
    public final List forwardList;

    public ForwardDialogListener(MailDetailActivity activity, List forwardList) {
        this.activity = activity;
        this.forwardList = forwardList;
    }// end constructor

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The button id is not checked, so any button this listener is attached to starts the
        // forward.
        MailDetailActivity.openWriteScreen(this.activity, MailComposer.ComposeType.forword, MailDetailActivity.getMailInfo(this.activity).getMimeMessage(), this.forwardList,3);
    }// end method


}
