/*
 * Opens a raw stream for one section of a message, identified by folder name and UID, and reports
 * through an ApiCallback. It connects the store, then reuses the manager's current folder if it
 * has the same full name and is open; otherwise it opens the named folder and swaps it in. The
 * section's input stream is restored with the retrieval listener and passed to callback.success.
 * Any exception releases the manager's store and goes to callback.failure.
 */
package app.mail.body;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.IMAPStore;
import com.sun.mail.imap.MessageUtils;

import java.io.InputStream;

import javax.mail.Folder;

import app.net.ApiCallback;

class OpenMessageStreamTask extends MailManager.MailTask {

    private final MailManager manager;
    private final String folderName;
    private final long uid;
    private final String section;
    private final com.sun.mail.imap.MessageRetrievalListener listener;
    private final ApiCallback callback;

    OpenMessageStreamTask(MailManager manager, FolderCache.CacheStore folder, MailCallback listener,
                          String folderName,
                          long uid, String section,
                          com.sun.mail.imap.MessageRetrievalListener l, ApiCallback callback) {
        manager.super(folder, listener);
        this.manager = manager;
        this.folderName = folderName;
        this.uid = uid;
        this.section = section;
        this.listener = l;
        this.callback = callback;
    }

    @Override
    public Boolean call() {
        try {
            IMAPStore store = MailManager.storeOf(manager);
            store = ensureConnected(store, MailManager.settingOf(manager));
            checkCancelled();
            IMAPFolder folder;
            IMAPFolder curr = MailManager.currentFolderOf(manager);
            if (curr == null || !folderName.equals(curr.getFullName()) || !curr.isOpen()) {
                folder = openFolder(store, folderName, false);
                MailManager.swapFolder(manager, curr, folder);
            } else {
                folder = curr;
            }
            IMAPMessage message = (IMAPMessage) folder.getMessageByUID(uid);
            InputStream ins = MessageUtils.restoreInputStream(message, section, listener);
            // The stream is handed over unread and not closed here, so closing it is up to the
            // receiver.
            callback.success(ins);
        } catch (Exception e) {
            // Releases whatever store the manager holds at this point, then reports the error; the
            // exception is not rethrown.
            MailManager.releaseStore(MailManager.storeOf(manager));
            callback.failure(e);
        }
        // Returns true on both paths, so the outcome reaches the caller only through the
        // ApiCallback.
        return true;
    }
}
