/*
 * Handles the write screen's overflow menu: position 2 closes the screen, and position 3, only
 * when composing a new mail, builds the message and saves it as a draft in the background, with
 * SaveDoneCallback reporting the result and closing the screen.
 */
package app.mail.ui;

import app.home.popup.ActionMenu;
import app.mail.body.MailComposer;
import app.mail.body.MailManager;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import javax.mail.internet.MimeMessage;

public class EmailWriteMenuListener implements ActionMenu.BottomPopClickListener {
    public final EmailWriteActivity activity;

    public EmailWriteMenuListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int position) {
        if (position == 2) {
            this.activity.finish();
        } else if (MailComposer.ComposeType.write.equals(EmailWriteActivity.getMailType(this.activity)) && position == 3) {
            MimeMessage mimeMessage = this.activity.buildMimeMessage();
            // A null message means it could not be built, so the failure message is shown and the
            // screen stays open.
            if (mimeMessage == null) {
                BaseActivity.show( this.activity,"保存失败");
            } else {
                MailManager.getInstance().saveDraft(this.activity, this.activity.loddingProgress , mimeMessage,  new SaveDoneCallback(this));
            }
        }
    }

}
