/*
 * Callback that receives an opened IMAP folder with counts, plus cached and updated MailInfo
 * arrays.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.sun.mail.imap.IMAPFolder;

public interface FolderListener extends MailCallback {
    void onFolder(IMAPFolder imapFolder, int messageNumber, int total);

    void onCachedUpdate(MailInfo[] allMsg);

    void onLoadCache(MailInfo[] cacheMsg);
}
