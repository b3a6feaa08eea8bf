/*
 * Fetches unseen-message counts for every folder the owner lists and merges them into the owner's
 * shared count map. The map is locked as in FlagUpdateTask, so these overwrites and that task's
 * decrements do not interleave. It connects with the owner's cached settings.
 */
package app.mail.body;

import com.sun.mail.imap.IMAPStore;
import com.sun.mail.imap.StoreUtils;

import java.util.Arrays;
import java.util.Map;

public class UnseenCountTask extends MailManager.MailTask {

    private final MailManager owner;

    public UnseenCountTask(MailManager owner, FolderCache.CacheStore store, MailCallback fetchListener) {
        owner.super(store, fetchListener);
        this.owner = owner;
    }

    @Override
    public Boolean call() throws Exception {

        IMAPStore store = ensureConnected(MailManager.storeOf(owner), MailManager.cachedSettingOf(owner));

        checkCancelled();
        Map<String, Integer> counts = StoreUtils.getUnseen(store, Arrays.asList(owner.getFolderNames()));
        synchronized (owner.unseenCounts) {
            owner.unseenCounts.putAll(counts);
        }
        return true;
    }
}
