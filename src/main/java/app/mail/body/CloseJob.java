/*
 * Closes a folder and then releases a store, both through MailManager helpers, as a background
 * callable that returns true once both calls have returned.
 */
package app.mail.body;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import java.util.concurrent.Callable;

class CloseJob implements Callable<Boolean> {
    private final MailManager manager;
    private final IMAPFolder folder;
    private final IMAPStore store;

    CloseJob(MailManager manager, IMAPFolder folder, IMAPStore store) {
        this.manager = manager;
        this.folder = folder;
        this.store = store;
    }

    @Override
    public Boolean call() {
        MailManager.closeFolderQuietly(folder);
        MailManager.releaseStore(store);
        return true;
    }
}
