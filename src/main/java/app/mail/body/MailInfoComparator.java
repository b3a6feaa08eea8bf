package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;

import java.util.Comparator;

public class MailInfoComparator implements Comparator<MailInfo> {

    public final MailManager.MailTask task;

    public MailInfoComparator(MailManager.MailTask mailTask) {
        this.task=mailTask;
    }

    @Override
    public int compare(MailInfo o1, MailInfo o2) {
        // Descending by UID. The difference is cast to int, so UIDs more than the int range apart
        // can give the wrong sign.
        return -(int) (o1.getMessageUid()-o2.getMessageUid());
    }
}
