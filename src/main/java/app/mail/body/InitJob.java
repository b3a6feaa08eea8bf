/*
 * Starts a session on the inbox. It empties the manager's folder cache while holding that cache's
 * lock, connects a store from the given setting, opens INBOX and installs it as the manager's
 * current folder. It then requests a first page from index 0 with size 20 out of the folder's
 * message count, logging how long the fetch took. Cancellation is checked after connecting and
 * again after reading the count, so a cancelled job stops before the page fetch.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailSetting;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

class InitJob extends MailManager.MailTask {
    private final MailManager manager;
    /**
     * 设置
     */
    private final MailSetting setting;

    InitJob(MailManager manager, FolderCache.CacheStore currentFolder, MailCallback listener, MailSetting setting) {
        manager.super(currentFolder, listener);
        this.manager = manager;
        this.setting = setting;
    }

    @Override
    public Boolean call() throws Exception {
        synchronized (MailManager.folderCacheOf(manager)) {
            MailManager.folderCacheOf(manager).clear();
        }
        IMAPStore store = ensureConnected(null, setting);
        checkCancelled();
        IMAPFolder folder = openFolder(store, "INBOX", false);
        // No earlier folder is handed over at this point, so null is passed as the previous one.
        MailManager.swapFolder(manager, null, folder);
        int count = folder.getMessageCount();
        checkCancelled();
        long start = System.currentTimeMillis();
        MailManager.LOG.debug("cacheMessages: ");
        fetchPage(folder, 0, 20, count, true);
        MailManager.LOG.debug("cacheMessages: " + "time cost(mils): " + (System.currentTimeMillis() - start));
        return true;
    }
}
