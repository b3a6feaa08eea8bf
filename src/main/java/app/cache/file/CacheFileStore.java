/*
 * Keeps an in-memory index of the cache files in one directory, keyed by each file's start offset
 * in a LongSparseArray and filled by scanning for .tmp files on construction. findFile and
 * getOrCreateFile look up the file covering an offset and add a new entry, named after the offset,
 * when none covers it. openStreamAt returns a decoded stream positioned at an absolute offset
 * inside one file.
 */
package app.cache.file;

import android.util.LongSparseArray;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public class CacheFileStore {

  public final String dir;
  public final LongSparseArray<CacheFile> cacheFiles = new LongSparseArray<>();

  public CacheFileStore(String dir) {
    this.dir = dir;
    scan();
  }

  /**
   * 扫描缓存目录获取所有缓存文件.
   */
  public void scan() {
    FilenameFilter filter = new TmpFileFilter(this);
    File[] files = new File(dir).listFiles(filter);
    // listFiles returns null when the directory is missing or unreadable, leaving the index empty.
    if (files == null) {
      return;
    }
    for (File file : files) {
      final CacheFile cf = CacheFile.fromFile(file);
      // 可能出现重复,但不予处理
      if (cf != null) {
        cacheFiles.put(cf.start, cf);
      }
    }
  }

  public final String tmpPath(long offset) {
    return new File(dir, offset + ".tmp").getPath();
  }

  /**
   * 查找包含指定偏移的CacheFile, 否则返回其后的CacheFile或EMPTY.
   */
  public CacheFile findFile(long rangeStart) {
    CacheFile cf = null;
    // A negative result is taken as the bitwise complement of the insertion point; for keys 0 and
    // 1000 and offset 500 it yields 1, so file 0 is checked first.
    int idx = cacheFiles.indexOfKey(rangeStart);
    if (idx >= 0) {
      return cacheFiles.valueAt(idx);
    }
    idx = ~idx;
    if (idx > 0) {
      cf = cacheFiles.valueAt(idx - 1);
      if (cf.contains(rangeStart)) {
        return cf;
      }
    }
    // When no preceding file covers the offset, the next file is returned; with no later file
    // EMPTY is returned.
    if (idx  < cacheFiles.size()) {
      return cacheFiles.valueAt(idx);
    }
    return CacheFile.EMPTY;
  }

  public CacheFile getOrCreateFile(long rangeStart, long total) {
    CacheFile cf = findFile(rangeStart);
    if (cf.contains(rangeStart)) {
      return cf;
    }
    // The new file exists only in memory until openOutputStream creates it, and it replaces any
    // entry with the same start.
    cf = new CacheFile(rangeStart, tmpPath(rangeStart), total);
    cacheFiles.put(rangeStart, cf);
    return cf;
  }

  /**
   * 从指定的偏移量创建输入流(已处理加密问题).
   */
  public InputStream openStreamAt(CacheFile cacheFile, long offset) throws IOException {
    final InputStream is = cacheFile.openInputStream();
    // For example, start 1000 and offset 1500 skip 500 content bytes; an offset before start
    // fails.
    long skip = offset - cacheFile.start;
    if (skip > 0) {
      if (skip != is.skip(skip)) {
        is.close();
        throw new IOException("cf:"+cacheFile+" offset:"+offset);
      }
    } else if (skip != 0) {
      is.close();
      throw new IOException("cf:"+cacheFile+" offset:"+offset);
    }
    return is;
  }
}
