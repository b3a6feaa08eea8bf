/*
 * Loads one message by UID and hands its parsed MailInfo to the callback, taking it from the
 * folder cache or from the server. A zero offset means the given UID. A nonzero offset means a
 * neighbour: in read-only mode it comes from the cache, otherwise from the server by message
 * number, and the chosen UID is reported before the info. Read-only mode uses only the cache, and
 * its result says whether the cache served the message. Otherwise the store is connected, the
 * current folder is reused if it matches and is open, or the named folder is opened and swapped
 * in, and the message is fetched.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

class LoadMessageByUidTask extends MailManager.MailTask {

    private final MailManager manager;
    private final long uid;
    private final int offset;
    private final int mode;
    private final String folderName;

    LoadMessageByUidTask(MailManager manager,
                         FolderCache.CacheStore folder,
                         MailCallback listener, long uid, int offset, int mode,
                         String folderName) {
        manager.super(folder, listener);
        this.manager = manager;
        this.uid = uid;
        this.offset = offset;
        this.mode = mode;
        this.folderName = folderName;
    }

    @Override
    public Boolean call() throws Exception {
        // The local copy can change once an offset is applied, while this.uid keeps the requested
        // UID as the anchor for the neighbour lookup.
        long uid = this.uid;
        IMAPStore store = MailManager.storeOf(manager);
        MimeMessageCache cached = null;
        // A zero offset looks up the requested message itself. A nonzero offset uses the cache's
        // neighbour only in read-only mode, where the offset's sign picks next or previous;
        // outside that mode nothing is read from the cache.
        if (offset == 0) {
            cached = cache.getMessage(uid);
        } else if (MailManager.isReadOnlyMode(mode)) {
            if (offset > 0) {
                uid = cache.getNextUid(this.uid);
            } else {
                uid = cache.getPreviousUid(this.uid);
            }
            // -2 表示缓存中没有相邻邮件
            if (uid != -2L) {
                cached = cache.getMessage(uid);
                MailLoadListener loadListener = (MailLoadListener) getListener();
                if (loadListener != null)
                    loadListener.onUid(uid);
            }
        }
        // Set only when the cached message parses and reaches onInfo. A parse failure is logged,
        // and outside read-only mode the server path still loads the message.
        boolean cacheUsed = false;
        if (cached != null) {
            MailInfo msgInfo = MailInfo.fromMessage(cached, uid);
            try {
                msgInfo.readSummary();
                msgInfo.readDetail(cached, false);
                onInfo(msgInfo);
                cacheUsed = true;
            } catch (Exception e) {
                cacheUsed = false;
                MailManager.LOG.error(e.toString());
            }
        }
        // Read-only mode never touches the server, so its result is just whether the cache served
        // the message.
        if (MailManager.isReadOnlyMode(mode)) {
            return cacheUsed;
        } else {
            IMAPFolder folder;
            // ensureConnected runs before the cache check, so a cache hit returns true only after
            // the store has been connected.
            store = ensureConnected(store, MailManager.settingOf(manager));
            if (cacheUsed) return true;
            checkCancelled();
            IMAPFolder curr = MailManager.currentFolderOf(manager);
            // The current folder is reused only if it exists, has the requested full name and is
            // open; otherwise the named folder is opened and replaces it.
            if (curr == null || !folderName.equals(curr.getFullName()) || !curr.isOpen()) {
                folder = openFolder(store, folderName, false);
                MailManager.swapFolder(manager, curr, folder);
            } else {
                folder = curr;
            }
            // The server-side neighbour is found by sequence number. For example, if the anchor is
            // message 7 and the offset is -1, message 6 is loaded. An offset that points below 1
            // or past the count returns false and delivers nothing.
            if (offset != 0) {
                Message curMessage = folder.getMessageByUID(this.uid);
                if (curMessage == null) return false;
                int total = folder.getMessageCount();
                int targetIndex = curMessage.getMessageNumber() + offset;
                if (targetIndex < 1 || targetIndex > total) {
                    return false;
                } else {
                    curMessage = folder.getMessage(targetIndex);
                    uid = folder.getUID(curMessage);
                    onUid(uid);
                }
            }
            MimeMessage message = fetchDetail(folder, uid, null);
            // A null from fetchDetail is reported as false, with no info delivered.
            if (message == null) return false;
            MailInfo msgInfo = MailInfo.fromMessage(message, uid);
            msgInfo.readSummary();
            msgInfo.readDetail(message, false);
            onInfo(msgInfo);
            return true;
        }
    }
}
