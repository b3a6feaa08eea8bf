/*
 * Download progress callback: once progress reaches 100 with a file present, it asks the media
 * scanner to index the file and shows a toast.
 */
package app.util;

import android.content.Context;

import app.download.ProgressHolder;

import java.io.File;
import app.util2.AppUtils;

public final class FileCacheCallback extends ProgressHolder<File> {

    public final Context context;

    public FileCacheCallback(Context context) {
        this.context = context;
    }

    public void bindItem(File ret, int progress) {
        if(ret != null){
            if(progress >= 100){
                AppUtils.scanMediaFile(ret.getPath(),context);
                AppUtils.showToast(context,String.format("",ret.getAbsolutePath()));
            }
        }
    }
}
