package app.mail.body;

import java.util.Comparator;

/** Orders UIDs from the highest (newest) down. */
class DescendingLongComparator implements Comparator<Long> {
    private final FolderCache.CacheStore store;

    DescendingLongComparator(FolderCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public int compare(Long a, Long b) {
        return Long.compare(b, a);
    }
}
