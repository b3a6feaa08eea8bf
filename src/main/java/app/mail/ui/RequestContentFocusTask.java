package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class RequestContentFocusTask implements  Runnable {

    public final EmailWriteActivity activity;

    public RequestContentFocusTask(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EmailWriteActivity.getContentEdit(activity).requestFocus();
    }
}
