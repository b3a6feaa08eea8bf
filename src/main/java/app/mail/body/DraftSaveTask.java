/*
 * Appends a MIME draft to the server's Drafts folder, then records the new message's UID in the
 * local Drafts cache. Failures while appending close the folder and propagate. Failures after a
 * successful append are only logged, so the task still returns true once the draft is on the
 * server.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

public class DraftSaveTask extends MailManager.MailTask {
    private final MailManager owner;
    private final MimeMessage draft;

    public DraftSaveTask(MailManager owner, FolderCache.CacheStore store,
                         MailCallback fetchListener,
                         MimeMessage draft) {
        owner.super(store, fetchListener);
        this.owner = owner;
        this.draft = draft;

    }

    @Override
    public Boolean call() throws Exception {
        IMAPStore store = ensureConnected(MailManager.storeOf(owner), MailManager.settingOf(owner));
        checkCancelled();
        IMAPFolder folder = openFolder(store, "Drafts", true);
        final IMAPFolder drafts = folder;
        Message[] msgs;
        try {
            // Append and expunge happen before any cache write, so a failed append leaves the
            // local cache untouched.
            msgs = folder.addMessages(new Message[]{this.draft});
            folder.expunge();
            checkCancelled();
        } catch (Exception ex) {
            MailManager.closeFolderQuietly(drafts);
            throw ex;
        }
        try {
            // The returned array may hold no usable message; the cache write is then skipped and
            // the draft exists only on the server.
            if (msgs.length > 0 && msgs[0] != null) {
                long uid = folder.getUID(msgs[0]);
                final MailInfo info = MailInfo.fromMessage(
                        this.draft,
                        uid
                );

                MailManager.folderFor(owner,
                        "Drafts").saveMailInfo(info, true);
                checkCancelled();
            }
            MailManager.closeFolderQuietly(folder);
            // The owner may hold its own open Drafts folder; it is closed and cleared so that the
            // next use reopens it.
            folder = MailManager.currentFolderOf(owner);

            if (folder != null && "Drafts".equals(folder.getFullName())) {
                MailManager.closeFolderQuietly(folder);
                MailManager.swapFolder(this.owner, folder, null);
            }
        } catch (Exception ex) {
            MailManager.LOG.error(ex.toString());
            MailManager.closeFolderQuietly(drafts);
        }

        return true;
    }


}
