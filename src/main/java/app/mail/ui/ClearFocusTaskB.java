package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class ClearFocusTaskB implements  Runnable {

    public final EmailWriteActivity activity;

    public ClearFocusTaskB(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ccView.clearFocus();
        activity.msView.clearFocus();
        activity.sjView.resetFlow();
    }
}
