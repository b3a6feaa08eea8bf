package app.mail.body;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the raw mail files of a folder cache (named "<hex uid>-raw.tmp"). */
class RawTempFileFilter implements FilenameFilter {
    private final FolderCache.CacheStore store;

    RawTempFileFilter(FolderCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.endsWith("-raw.tmp");
    }
}
