/*
 * Deletes a long-pressed mail once the delete option is picked. It removes the mail from the inbox
 * list, refreshes the adapter, and then asks MailManager to delete it from the current folder.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import app.mail.body.MailManager;
import app.ui.dialog.StringPickerDialog;

public class DeleteMailCallback implements StringPickerDialog.OnStringPickedListener {
    public final MailLongClickListener owner;
    public final int position;

    public DeleteMailCallback(MailLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemPicked(int which, String item) {
        // The position was captured at long-press time, and the mail is looked up at that index
        // only when the option is picked.
        MailInfo mailUI = InBoxActivity.getAdapter(owner.activity).getItems().get(position);
        InBoxActivity.getMails(owner.activity).remove(mailUI);
        InBoxActivity.getAdapter(owner.activity).notifyDataSetChanged();
        MailManager.getInstance().deleteMail(owner.activity, 
                InBoxActivity.getCurrentFolder(owner.activity), mailUI);
    }
}
