/*
 * Sorts newest first by lastModified; a file at 200 comes before one at 100 because compare(100,
 * 200) is negative.
 */
package app.lab;

import java.io.File;
import java.util.Comparator;

public final class PatchFileComparator implements Comparator<File> {
    @Override
    public int compare(File f1, File f2) {
        //根据时间进行排序
        Long ct1 = f1.lastModified();
        Long ct2 = f2.lastModified();

        return Long.valueOf(ct2).compareTo(ct1);
    }
}
