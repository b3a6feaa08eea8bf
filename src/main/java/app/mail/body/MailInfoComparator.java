/*
 * Orders MailInfo objects by message UID from highest to lowest, so a page merged from cache hits
 * and server fetches comes back newest first.
 */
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
        // Descending by UID.
        return Long.compare(o2.getMessageUid(), o1.getMessageUid());
    }
}
