package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

/**
 * 正文回调处理
 */
public class TextContentCallable implements Callable<String> {

    public final EmailWriteActivity activity;

    public final MimeMessage message;

    public TextContentCallable(EmailWriteActivity activity, MimeMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public String call() throws Exception {
        return MailInfo.getTextContent(message);
    }
}
