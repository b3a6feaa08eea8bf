/*
 * Routes archive extraction: extract queues an ExtractTask at the tail of the JobDispatcher queue,
 * and that task later calls back here for the file extension and a matching Extractor. computeSize
 * adds up file lengths under a folder, skipping subfolders whose name contains extFolderName and
 * files named exactly infoFileName.
 */
package app.decompress.extract;

import android.text.TextUtils;
import android.util.Log;

import app.download.JobDispatcher;

import java.io.File;

/**
 * PackageName: app.decompress.extract
 * Description: 解压缩管理类
 */
public class ExtractManager extends Extractor {

    public static String extFolderName = "quarolor-ext";
    public static String infoFileName = "etc-info.quarolor";
    public static volatile ExtractManager instance;

    public static ExtractManager getInstance() {
        if (instance == null)
            synchronized (ExtractManager.class) {
                instance = new ExtractManager();
            }
        return instance;
    }

    public static long computeSize(File file) {
        long total = 0;
        try {
            long thisSize;
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // exception is swallowed and the running total is returned, so a plain file yields 0.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    if (files[i].getName().contains(extFolderName))
                        continue;
                    thisSize = computeSize(files[i]);
                } else {
                    if (files[i].getName().equals(infoFileName))
                        continue;
                    thisSize = files[i].length();
                }
                total += thisSize;
            }
        } catch (Exception e) {
        }
        return total;
    }

    // accessors used by ExtractTask
    public static String fileTypeOf(ExtractManager outer, String archivePath) {
        return outer.getFileType(archivePath);
    }

    public static Extractor getExtractor(ExtractManager outer, String fileType) {
        return outer.pickExtractor(fileType);
    }

    public final String getFileType(String filePath) {
        Log.i(tag, "getFileType: "+filePath);
        if (TextUtils.isEmpty(filePath)) return null;
        // The type is whatever follows the last dot, e.g. /a/b.tar.7z gives 7z; a path with no dot
        // returns the whole path, which pickExtractor then rejects.
        String[] arr = filePath.split("\\.");
        return arr[arr.length - 1];
    }

    @Override
    public void extract(String filePath, String outputDir, String password, ExtractListener callback) {
            JobDispatcher.getInstance().addJobToTail(new ExtractTask(this, filePath, outputDir, password, callback));
    }

    public final Extractor pickExtractor(String ftype) {
        // Matching ignores case, so ZIP and Rar are accepted; 7z and rar share the command-line
        // extractor, and any other type gets null.
        switch (ftype.toLowerCase()) {
            case "zip":
                return new Zip4jExtractor();

            case "7z":
                return new CommandExtractor();

            case "rar":
                return new CommandExtractor();

            default:
                // extractor is not supported
                return null;
        }
    }
}
