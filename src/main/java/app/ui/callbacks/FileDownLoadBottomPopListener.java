/*
 * Handles the bottom popup on the file download screen. Option 1 forwards the file to another
 * chat, option 2 calls the activity's openFileIntent, and any other position does nothing.
 * Forwarding is skipped when the current user's employee id is "-1". A toast is shown instead when
 * the message has neither a local path nor a remote URL.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;

import app.chat.export.IntentNavigator;
import app.home.popup.BottomPopClickListener;
import app.prefs.LoginPrefs;

public class FileDownLoadBottomPopListener implements BottomPopClickListener {
    public final FileDownLoadActivity activity;

    public FileDownLoadBottomPopListener(FileDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int position) {
        FileMessage msg;
        if (position == 1) {
            if ("-1".equals(LoginPrefs.getCurrentUser(activity).getEmployeeId())) {
                return;
            }
            if (TextUtils.isEmpty(FileDownLoadActivity.getFileMessage(activity).getPath()) && TextUtils.isEmpty(FileDownLoadActivity.getFileMessage(activity).getUrl(false))) {
                Toast.makeText(activity.getBaseContext(), activity.getBaseContext().getString(R.string.file_path_avaluable), Toast.LENGTH_LONG).show();
            } else {
                msg = (FileMessage) FileDownLoadActivity.getFileMessage(activity).copyForForward(FileDownLoadActivity.getLoginUser(activity));
                // When the downloaded file exists locally, its path replaces the one in the
                // forwarded message's content, which is then written back as a string.
                if (FileDownLoadActivity.getLocalFile(activity) != null && FileDownLoadActivity.getLocalFile(activity).exists()) {
                    TFileContent fileContent = msg.getTContent();
                    fileContent.setPath(FileDownLoadActivity.getLocalFile(activity).getPath());
                    msg.setContent(fileContent.toString());
                }
                IntentNavigator.openChooseSend(activity, msg, activity.getString(R.string.title_change_chat));
            }
        } else if (position == 2) {
            activity.openFileIntent();
        }
    }
}
