/*
 * Passes a file job's outcome on to an upload callback. On success it clears the fragment's
 * selected paths, puts each result file into the given map under a generated key and hands the map
 * on. On error it hands on the fragment's own upload file set instead, and any exception goes to
 * the callback's failure.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.PicOneFragment;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.net.ApiCallback;
import app.download2.RefreshJob;

public class PicUploadCallback implements RefreshJob {
    public final PicOneFragment fragment;
    public final Map files;
    public final ApiCallback callback;

    public PicUploadCallback(PicOneFragment fragment, Map files, ApiCallback callback) {
        this.fragment = fragment;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<File> result) {
        try {
            PicOneFragment.getSelectedPaths(fragment).clear();
            for (File file : result) {
                // The key is the prefix, then the current millis, then a random 0 to 99999 value,
                // then ".png"; millis 1000 and random 42 give AndroidApp/OA/100042.png.
                String newKey = String.format("%s%s%s%s",
                        "AndroidApp/OA/",
                        System.currentTimeMillis(),
                        String.valueOf((int) (Math.random() * 100000)), ".png");// 上传后的文件名

                files.put(newKey, file);
            }
            callback.success(files);
        } catch (Exception ex) {
            callback.failure(ex);
        }
    }

    @Override
    public void onError(Throwable e) {

        try {
            callback.success(fragment.buildUploadFiles());
        } catch (Exception ex) {
            callback.failure(ex);
        }
    }

    @Override
    public void onStart() {

    }
}
