/*
 * Maps position 2 of the write screen's option menu to sending the mail; every other position is
 * ignored.
 */
package app.mail.ui;

import app.home.popup.ActionMenu;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class EmailWriteOptionListener implements ActionMenu.BottomPopClickListener {


    public final EmailWriteActivity activity;

    public EmailWriteOptionListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int position) {
        switch (position) {
            case 2:
                EmailWriteActivity.triggerSend(this.activity);
                break;
            default:
                break;
        }

    }

}
