/*
 * Progress listener for a file download shown in OADownLoadActivity. setProgress passes each
 * progress value to the activity's file-size setter and recomputes the size text. onTick moves the
 * bar and updates the speed label only while the progress view is shown. bindItem handles the end
 * of the download: a finished file is stored, then opened for preview or, when its icon is the
 * image icon, scanned as a media file, and OADownloadRunnable is posted on the shared handler.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

import app.download.ProgressHolder;
import app.util2.AppUtils;

import java.io.File;

public class FileDownloadListener extends ProgressHolder<File> {
    public final OADownLoadActivity activity;

    public FileDownloadListener(OADownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        OADownLoadActivity.setFileSize(activity, String.valueOf(progress));
        OADownLoadActivity.setSizeText(activity, OADownLoadActivity.getFileSize(OADownLoadActivity.getFileSize2(activity)));
    }

    @Override
    public void onTick(int progress, long speed) {
        if(OADownLoadActivity.getDownloadingProgress(activity).isShown()){
            OADownLoadActivity.getProgressBar(activity).setProgress(progress);
            OADownLoadActivity.getSpeedText(activity).setText(String.format("%s/%s", OADownLoadActivity.getFileSize(String.valueOf(speed)), OADownLoadActivity.getSizeText(activity)));
        }
    }

    @Override
    public void bindItem(File result, int progress) {
        // Only a non-null file at progress 100 or more counts as done; anything else returns the
        // screen to its ready-to-download state.
        if(result != null && progress >= 100){
            OADownLoadActivity.setLocalFile(activity, result);
            if (OADownLoadActivity.isPreview(activity)) {
                OADownLoadActivity.callOpenFileForResult(activity);
            } else if (OADownLoadActivity.getFileIconRes(activity) == R.mipmap.image_icon){
                AppUtils.scanMediaFile(OADownLoadActivity.getLocalFile(activity).getPath(), activity);
            }

            // In preview mode the runnable is delayed 500 ms after the open call; otherwise it is
            // posted with no delay.
            BaseActivity.mHandler.postDelayed(new OADownloadRunnable(this), OADownLoadActivity.isPreview(activity) ? 500 : 0);
        }else {
            OADownLoadActivity.callShowDownloadReady(activity);
        }
    }
}
