/*
 * Click handler for a file message. When the view has a file URL, it opens the download activity
 * with the file name, the URL and a hash of that URL.
 */
package app.ai.view.message.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.ai.v.view.message.AiMessageFileView;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

import app.util2.HashUtils;

public class FileClickListener implements View.OnClickListener {
    public final AiMessageFileView fileView;

    public FileClickListener(AiMessageFileView fileView) {
        this.fileView = fileView;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL makes the click do nothing.
        if (!TextUtils.isEmpty(AiMessageFileView.getFileUrl(fileView))) {
            // The third argument is HashUtils.hash of the same URL. The last two arguments are
            // empty strings.
            fileView.getContext().startActivity(OADownLoadActivity.OnCreateIntent(fileView.getContext(),
                    AiMessageFileView.getFileName(fileView), AiMessageFileView.getFileUrl(fileView),
                    HashUtils.hash(AiMessageFileView.getFileUrl(fileView)), "", ""));
        }
    }
}
