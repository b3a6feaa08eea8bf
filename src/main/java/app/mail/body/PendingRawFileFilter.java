package app.mail.body;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the raw mail files a folder cache wrote ("-raw.tmp"), which are dropped when the cache
 * index belongs to another cache version; the index and body files are kept.
 */
class PendingRawFileFilter implements FilenameFilter {
    private final FolderCache.CacheStore store;

    PendingRawFileFilter(FolderCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.endsWith("-raw.tmp");
    }
}
