/*
 * Click handler that stops the running download. It sets the cancelled flag, which progress
 * reports check, and clears the downloading flag.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

public class DownloadStartListener implements View.OnClickListener {
    public final AttachDownLoadActivity activity;

    public DownloadStartListener(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AttachDownLoadActivity.setCancelled(activity, true);
        AttachDownLoadActivity.setDownloading(activity, false);
    }
}
