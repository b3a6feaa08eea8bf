/*
 * Switches the inbox to the folder the user picked in the folder popup. Only the folder name is
 * used, not the pick index.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.ui.dialog.ListPickerDialog;

public class CompanySelectListener implements ListPickerDialog.OnItemPickedListener<String> {
    public final CompanyMenuClickListener menu;

    public CompanySelectListener(CompanyMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onItemPicked(int which, String item) {
        InBoxActivity.switchFolder(menu.activity, item);
    }
}
