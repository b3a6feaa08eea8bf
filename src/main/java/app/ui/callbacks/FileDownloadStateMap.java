/*
 * Holds a lookup table from each download state's ordinal to a small case number: error 1,
 * downloading 2, downloaded 3, default 4. Each entry is set in its own try block, so a state
 * constant missing at run time is skipped and its slot stays 0.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;

public class FileDownloadStateMap {
    public static final int[] DOWNLOAD_STATE_CASES = new int[FileDownLoadActivity.DownloadState.values().length];

    static {
        try {
            DOWNLOAD_STATE_CASES[FileDownLoadActivity.DownloadState.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DOWNLOAD_STATE_CASES[FileDownLoadActivity.DownloadState.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DOWNLOAD_STATE_CASES[FileDownLoadActivity.DownloadState.DOWNLOADED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            DOWNLOAD_STATE_CASES[FileDownLoadActivity.DownloadState.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }

}
