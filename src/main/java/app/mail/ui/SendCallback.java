package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

import javax.mail.event.TransportEvent;

import app.mail.body.MailComposer;

/**
 * 邮件发送回调
 */
public class SendCallback implements MailComposer.SendCallback {
    public final EmailWriteActivity activity;

    public SendCallback(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(TransportEvent event, Exception e) {
        this.activity.runOnUiThread(new SendResultTask(this, e, event));
    }
}
