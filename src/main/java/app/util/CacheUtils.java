/*
 * Resolves, measures and empties folders under the app cache directory. Paths come from
 * FileUtils.getCacheDirectoryPath with the context held by AppContext. getCacheDirPath creates the
 * folder when it is missing, while clearCache, getCacheSize and deleteCacheDir only act on what
 * already exists. Emptying and sizing both walk the tree recursively.
 */
package app.util;

import android.content.Context;

import app.util2.FileUtils;
import app.util2.AppContext;

import java.io.File;

public class CacheUtils {

    public static String cacheFolderName = "cache";
    public static String cacheSubDir = "";
    /**
     * Computed once when the class is initialised, so AppContext must already hold a context by
     * the first use of CacheUtils.
     */
    public static final String emailCacheDir = AppContext.getContext().getCacheDir() + "/email";

    public static void clearCache(String dir) {
        deleteFolder(new File(resolveCacheDir(dir, false)));
    }

    // 清空目录内容，目录本身保留
    public static void deleteFolder(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        // Subdirectories are emptied by recursion, but only plain files are deleted, so the folder
        // tree itself stays behind as empty directories.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case the directory
            // itself is deleted.
            if (children == null) {
                file.delete();
                return;
            }
            for (File cFile : children) {
                if (cFile.isDirectory()) {
                    deleteFolder(cFile);
                } else {
                    cFile.delete();
                }
            }
        } else {
            file.delete();
        }
    }

    public static String getCacheDirPath(String dir) {
        return resolveCacheDir(dir, true);
    }

    public static String resolveCacheDir(String dir, boolean create) {
        String cachePath = FileUtils.getCacheDirectoryPath(AppContext.getContext(), String.format("", cacheFolderName, dir));
        File cacheDir = new File(cachePath);
        // With create false no folder is made, so clearCache does not create a directory just to
        // empty it.
        if (!cacheDir.exists() && create) {
            cacheDir.mkdirs();// 建立一个新的文件夹
        }
        return cacheDir.getPath();
    }

    public static long getCacheSize(String dir) {
        return getCacheSize(AppContext.getContext(), dir);
    }

    public static long getCacheSize(Context context, String dir) {
        String cachePath = FileUtils.getCacheDirectoryPath(context, String.format("", cacheFolderName, dir));
        return getFolderSize(new File(cachePath));
    }

    public static void deleteCacheDir(Context context, String dir) {
        String cachePath = FileUtils.getCacheDirectoryPath(context, String.format("", cacheFolderName, dir));
        deleteFolder(new File(cachePath));
    }

    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        if (!file.exists()) {
            return size;
        }
        // A plain file passed in gives null here and counts as 0; only a directory's contents are
        // summed.
        File[] children = file.listFiles();
        if (children == null) {
            return size;
        }
        // Example: a folder holding a 300-byte file and a subfolder with a 200-byte file totals
        // 500.
        for (File cFile : children) {
            if (cFile.isFile()) {
                size += cFile.length();
            } else if (cFile.isDirectory()) {
                size += getFolderSize(cFile);
            }
        }
        return size;
    }

}
