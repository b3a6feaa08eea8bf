/*
 * Orders directories before files and treats every other pair as equal, so a stable sort such as
 * Collections.sort keeps the existing order within each group.
 */
package app.decompress.listener;

import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

import java.io.File;
import java.util.Comparator;

/**
 * PackageName: app.decompress.listener
 * Description: 文件排序接口
 */
public class FileSortComparator implements Comparator<File> {

    public final DecompressionActivity activity;

    public FileSortComparator(DecompressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File file1, File file2) {
        if (file1.isDirectory()) {//文件夹在前
            if (file2.isFile())
                return -1;
        } else if (file1.isFile()) {//文件在后
            if (file2.isDirectory())
                return 1;
        }
        // Also reached when either path is neither a file nor a directory, for example when it no
        // longer exists.
        return 0;
    }
}
