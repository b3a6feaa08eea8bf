/*
 * Folder picker dialog that keeps the inbox's arrow indicator in step with its visibility. It
 * reloads the folder list each time it is shown.
 */
package app.mail.ui;

import android.content.Context;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.mail.body.MailManager;
import app.ui.adapter.BaseListAdapter;
import app.ui.dialog.ListPickerDialog;

public class CompanyPopup extends ListPickerDialog<String> {
    public final CompanyMenuClickListener menu;

    public CompanyPopup(CompanyMenuClickListener menu, Context context, OnItemPickedListener<String> listener, BaseListAdapter<String> adapter) {
        super(context, listener, adapter);
        this.menu = menu;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both dismiss and hide reset the arrow to the down image, so either way of closing leaves
        // the indicator correct.
        InBoxActivity.getArrowIndicator(menu.activity).setImageResource(R.mipmap.mail_down);
    }

    @Override
    public void hide() {
        super.hide();
        InBoxActivity.getArrowIndicator(menu.activity).setImageResource(R.mipmap.mail_down);
    }

    @Override
    public void show() {
        super.show();
        InBoxActivity.getArrowIndicator(menu.activity).setImageResource(R.mipmap.mail_up);
        // The result arrives through CompanyChangeCallback, which refreshes this popup's rows
        // after the dialog is already visible.
        MailManager.getInstance().loadFolders(menu.activity,
                new CompanyChangeCallback(this));
    }
}
