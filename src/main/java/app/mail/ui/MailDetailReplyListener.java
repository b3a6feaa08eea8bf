/*
 * Carries out the choice made in the mail detail reply menu, reaching the activity through the
 * click listener that built the menu. Position 1 edits a draft or replies, position 2 deletes a
 * draft or replies to all, position 3 asks to confirm a forward, and any other position is logged
 * as an error.
 */
package app.mail.ui;

import app.home.popup.ActionMenu;
import app.mail.body.MailComposer;
import app.mail.body.MailManager;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class MailDetailReplyListener implements ActionMenu.BottomPopClickListener {
    public final MailDetailMenuClickListener outer;


    public MailDetailReplyListener(MailDetailMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onButtomPopClick(int position) {
        switch (position) {
            case 1:
                // Drafts open in edit mode instead of reply; no forward list is passed.
                MailDetailActivity.openWriteScreen(this.outer.activity, MailDetailActivity.isDraft(this.outer.activity)?MailComposer.ComposeType.edit:MailComposer.ComposeType.reply, MailDetailActivity.getMailInfo(this.outer.activity).getMimeMessage(), null,1);
                break;
            case 2:
                if (MailDetailActivity.isDraft(this.outer.activity)){
                    // For a draft, the mail is deleted from the current folder through the shared
                    // MailManager instead of opening the write screen.
                    MailManager.getInstance().deleteMail(this.outer.activity, MailDetailActivity.getFolder(this.outer.activity), MailDetailActivity.getMailInfo(this.outer.activity));
                }else {
                    MailDetailActivity.openWriteScreen(this.outer.activity, MailComposer.ComposeType.replyAll, MailDetailActivity.getMailInfo(this.outer.activity).getMimeMessage(), null,2);
                }
                break;
            case 3:
                MailDetailActivity.invokeConfirmForward(this.outer.activity);
                break;
            default:
                MailDetailActivity.getLogger().error("未知位置：" + position, new Object[0]);
        }

    }

}
