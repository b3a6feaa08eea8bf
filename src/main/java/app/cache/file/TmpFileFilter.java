/*
 * Filename filter used by CacheFileStore.scan that accepts only names ending in ".tmp", the suffix
 * that tmpPath gives to cache files.
 */
package app.cache.file;

import java.io.File;
import java.io.FilenameFilter;

public class TmpFileFilter implements FilenameFilter {

    public final CacheFileStore store;

    public TmpFileFilter(CacheFileStore store) {
      this.store = store;
    }

    @Override
    public boolean accept(File file, String filename) {
      if(filename.endsWith(".tmp")) return true;
      return false;
    }
}
