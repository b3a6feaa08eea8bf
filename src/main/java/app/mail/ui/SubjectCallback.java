package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

import app.net.ApiCallback;

public class SubjectCallback extends ApiCallback<String> {

    public final EmailWriteActivity activity;

    public SubjectCallback(EmailWriteActivity activity) {
        this.activity = activity;
    }

    /**
     * The server reply replaces the whole body text, not the subject, even though the class is
     * named for the subject.
     */
    @Override
    public void success(String body) {
        EmailWriteActivity.getContentEdit(this.activity).setText(body);
    }
}
