package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class ClearFocusThenRequestTask implements Runnable {

    public final EmailWriteActivity activity;

    public ClearFocusThenRequestTask(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ccView.clearFocus();
        activity.msView.clearFocus();
        activity.sjView.clearFocus();
        EmailWriteActivity.getContentEdit(activity).requestFocus();
    }
}
