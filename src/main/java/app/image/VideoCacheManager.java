/*
 * Measures and empties the video cache directory, which ImageFileUtil resolves as cache/video for
 * the given context. A lazily created shared instance holds that directory. getCacheSize sums file
 * lengths recursively, and clearCache deletes the files recursively.
 */
package app.image;

import android.content.Context;

import java.io.File;

import app.media.picker.ImageFileUtil;

public class VideoCacheManager {

    public static VideoCacheManager instance;

    public File cacheDir;

    /**
     * The context from the first call fixes the directory for every later call.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    public VideoCacheManager(Context context) {
        cacheDir = new File(ImageFileUtil.getCacheDirectory(context, "cache/video"));
    }

    public long getCacheSize() {
        return computeSize(cacheDir);
    }

    /**
     * A null or missing path counts as 0, and so does a listing that returns null, as it does for
     * a plain file; e.g. files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
     */
    public final long computeSize(File dir) {
        if (dir == null) return 0;
        if (!dir.exists()) return 0;

        long size = 0;

        File[] files = dir.listFiles();
        if (files == null) return 0;

        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            } else if (file.isDirectory()) {
                size += computeSize(file);
            }
        }

        return size;
    }

    public void clearCache() {
        deleteRecursively(cacheDir);
    }

    // Deletes the files below dir; the directories themselves are kept
    public final void deleteRecursively(File dir) {
        if (dir == null) return;
        if (!dir.exists()) return;

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) return;

            for (File f : files) {
                if(f.isDirectory()){
                    deleteRecursively(f);
                }else {
                    // The result of delete is ignored, so a file that cannot be removed stays and
                    // still counts toward getCacheSize.
                    f.delete();
                }
            }
        }
    }
}
