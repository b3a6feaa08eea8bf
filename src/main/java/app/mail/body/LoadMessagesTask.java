/*
 * Loads a page of a folder's message list in two stages: cached summaries first, then a server
 * fetch. From the cache it reads UIDs newest first and delivers the MailInfo entries in the
 * requested range through onLoadCache. When pageSize marks read-only mode, it then reports the
 * cached totals and stops. Otherwise it connects, reopens the folder when needed, stores the
 * unseen count in the manager's shared map, reports the folder totals and delivers the fetched
 * page through onCachedUpdate.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import java.util.ArrayList;
import java.util.List;

class LoadMessagesTask extends MailManager.MailTask {
    private final MailManager manager;
    private final int startIndex;

    private final int pageSize;
    private final int count;
    private final String folderName;

    LoadMessagesTask(MailManager manager, FolderCache.CacheStore folder, MailCallback loadListener,
                                   int startIndex, int pageSize, int count,
                                   String folderName) {
        manager.super(folder, loadListener);
        this.manager = manager;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.count = count;
        this.folderName = folderName;
    }

    private void notifyFolder(IMAPFolder folder, int total, int unseen) {
        FolderListener loadListener = (FolderListener) getListener();
        if (loadListener != null)
            loadListener.onFolder(folder, total, unseen);
    }

    /**
     * 将缓存返回
     */
    private void notifyCacheLoaded(MailInfo[] cached) {
        FolderListener loadListener = (FolderListener) getListener();
        if (loadListener != null)
            loadListener.onLoadCache(cached);
    }

    @Override
    public Boolean call() throws Exception {
        IMAPStore store = MailManager.storeOf(manager);
        int total = cache.getCount();
        // Without a live store, the cache's UID list is requested in offline form.
        boolean offline = store == null;
        Long[] uids = cache.getUidsDescending(offline);
        List<MailInfo> cachedList = new ArrayList<>();
        // Cached entries are shown only for the first page or in read-only mode; later online
        // pages come from the server alone.
        if (startIndex == 0 || MailManager.isReadOnlyMode(pageSize)) {
            // Clamps the range to the cached UIDs. For example, with startIndex 20, count 20 and
            // 30 cached UIDs, entries 20 to 29 are read.
            int end = Math.min(startIndex + count, uids.length);
            FolderCache.CacheStore cachedFolder = this.cache;
            for (int i = startIndex; i < end; i++) {
                MailInfo cached = cachedFolder.loadMailInfo(uids[i], null);
                // UIDs whose info the cache can't load are skipped, so the delivered array can be
                // shorter than the range.
                if (cached != null) cachedList.add(cached);
            }
            if (!cachedList.isEmpty()) {
                notifyCacheLoaded(cachedList.toArray(MailManager.EMPTY_INFOS));
            }
        }
        if (MailManager.isReadOnlyMode(pageSize)) {
            // No folder is open in this mode, so null is passed and unseen is given as 0. The
            // total is the smaller of the cache's count and its UID list length.
            notifyFolder(null, Math.min(uids.length, total), 0);
            return true;
        }
        store = ensureConnected(store, MailManager.settingOf(manager));
        checkCancelled();
        final IMAPFolder folder;
        IMAPFolder curr = MailManager.currentFolderOf(manager);
        // 首页或文件夹不可用时重新打开
        if (startIndex == 0 || curr == null || !folderName.equals(curr.getFullName()) || !curr.isOpen()) {
            // The old folder is closed before the new one is opened and swapped in.
            MailManager.closeFolderQuietly(curr);
            folder = openFolder(store, folderName, false);
            MailManager.swapFolder(manager, curr, folder);
        } else folder = curr;
        // From here on, the server's count replaces the cached one and bounds the page fetch.
        total = folder.getMessageCount();
        int unseen = folder.getUnreadMessageCount();
        // unseenCounts is keyed by folder name and lives on the manager, so every write takes its
        // lock.
        synchronized (manager.unseenCounts) {
            manager.unseenCounts.put(folder.getFullName(), unseen);
        }
        notifyFolder(folder, total, unseen);
        MailInfo[] messages;
        long stat = System.currentTimeMillis();
        MailManager.LOG.debug("loadMessages  start: " + startIndex);
        //拉取更多
        messages = fetchPage(folder, startIndex, count, total, false);
        MailManager.LOG.debug("loadMessages  start: " + startIndex + " time cost(mils): " + (System.currentTimeMillis() - stat));
        notifyCachedUpdate(messages);
        return true;
    }

    private void notifyCachedUpdate(MailInfo[] cached) {
        FolderListener loadListener = (FolderListener) getListener();
        if (loadListener != null)
            loadListener.onCachedUpdate(cached);
    }
}
