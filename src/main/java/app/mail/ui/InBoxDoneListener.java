package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.mail.body.MailCallback;
import app.mail.body.MailManager;

public class InBoxDoneListener implements MailCallback {

    public final InBoxActivity activity;

    public InBoxDoneListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(boolean success, boolean timeout, Throwable error) {
        InBoxActivity.updateTitle(this.activity, MailManager.getInstance()
                .getUnseenCount(InBoxActivity.getCurrentFolder(this.activity)));
    }
}
