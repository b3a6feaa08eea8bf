/*
 * Sets one IMAP flag on a batch of cached messages, found by UID, in a named folder. The owner's
 * current folder is reused only when it is already that folder, open and read-write; otherwise the
 * folder is opened and becomes the owner's current one. For SEEN, the owner's unseen count for
 * that folder is lowered by the number of messages that actually changed.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;

public class FlagUpdateTask extends MailManager.MailTask {
    private final MailManager owner;
    private final String folderName;
    private final MailInfo[] messages;
    private final Flags.Flag flag;

    FlagUpdateTask(MailManager owner, FolderCache.CacheStore store,
                   MailCallback fetchListener,
                   final String folderName,
                   final MailInfo[] messages,
                   Flags.Flag flag) {
        owner.super(store, fetchListener);
        this.owner = owner;
        this.folderName = folderName;
        this.messages = messages;
        this.flag = flag;
    }


    @Override
    public Boolean call() throws Exception {
        IMAPStore store = ensureConnected(MailManager.storeOf(owner), MailManager.settingOf(owner));
        checkCancelled();
        IMAPFolder folder = MailManager.currentFolderOf(this.owner);
        if (folder == null || !folderName.equals(folder.getFullName()) ||
                !folder.isOpen() || folder.getMode() != Folder.READ_WRITE) {
            folder = openFolder(store, folderName, true);
            MailManager.swapFolder(this.owner, folder, null);
        }

        // Only messages whose flag was not yet set are counted, so repeating a request does not
        // lower the unseen count twice.
        int messagesChanged = 0;

        for (MailInfo inf : this.messages) {
            final Message m = folder.getMessageByUID(inf.getMessageUid());
            Flags fs = m.getFlags();
            if (!fs.contains(this.flag)) {
                m.setFlag(this.flag, true);
                messagesChanged++;
            }
        }
        // Example: a stored count of 5 with 3 newly seen messages becomes 2, and a count of 2
        // becomes 0, never negative. A folder with no stored count is left without one.
        if (this.flag == Flags.Flag.SEEN && messagesChanged > 0) {
            synchronized (owner.unseenCounts) {
                Integer i = owner.unseenCounts.get(folder.getFullName());
                if (i != null) {
                    owner.unseenCounts.put(folder.getFullName(),
                            Math.max(0, i - messagesChanged)
                    );
                }
            }
        }

        // Expunge removes any messages in the folder marked DELETED, which is how an update of the
        // DELETED flag takes effect.
        folder.expunge();


        return true;
    }


    /**
     * Always reports not cancelled.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }
}
