/*
 * When the download progress dialog is canceled, marks the download as cancelled and closes the
 * attachment screen.
 */
package app.mail.ui;

import android.content.DialogInterface;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

public class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final AttachDownLoadActivity activity;

    public DownloadCancelListener(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Progress reports and failure handling read this flag.
        AttachDownLoadActivity.setCancelled(activity, true);
        activity.finish();
    }
}
