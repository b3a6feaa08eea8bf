/*
 * Decides on each click whether to start downloading an attachment or to open the file that is
 * already present.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

public class AttachOpenClickListener implements View.OnClickListener {
    public final AttachDownLoadActivity activity;
    public final long attachId;
    public final String fileName;
    public final String fileUrl;

    public AttachOpenClickListener(AttachDownLoadActivity activity, long attachId, String fileName, String fileUrl) {
        this.activity = activity;
        this.attachId = attachId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(View v) {
        // A download starts only when the target file is missing and the button still shows the
        // download label. If the file exists, or the button shows anything else, the file is
        // opened.
        if (!AttachDownLoadActivity.getFile(activity).exists() && "下载".equals(AttachDownLoadActivity.getDownloadButton(activity).getText().toString())) {
            activity.updateButtons(true);
            AttachDownLoadActivity.invokeStartDownload(activity, attachId, fileName, fileUrl);
        } else {
            AttachDownLoadActivity.invokeOpenFile(activity);
        }
    }
}
