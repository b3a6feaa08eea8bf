/*
 * Handles the bottom action menu on the download screen. Position 1 forwards the file as an IM
 * file message to a chosen contact, position 2 opens the file, and any other position does
 * nothing.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.quarolor.data.entity.UserEntity;

import app.cache2.ForwardRouter;
import app.home.popup.ActionMenu;
import app.prefs.LoginPrefs;

public class OADownloadPopClickListener implements ActionMenu.BottomPopClickListener {
    public final OADownLoadActivity activity;

    public OADownloadPopClickListener(OADownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int buttomPosition) {
        if (buttomPosition == 1) {
            // An employee id of "-1" ends the forward with no message.
            if ("-1".equals(LoginPrefs.getCurrentUser(activity).getEmployeeId())) {
                return;
            }

            // A file with no URL is not forwarded; a long toast is shown instead.
            if (TextUtils.isEmpty(OADownLoadActivity.getUrl(activity))) {
                Toast.makeText(activity.getBaseContext(), activity.getBaseContext().getString(R.string.file_path_avaluable), Toast.LENGTH_LONG).show();
                return;
            }

            /** 开始转发 **/
            UserEntity loginInfo = IMLoginManager.instance().getLoginInfo();
            // An empty size string is sent as "0", and the login info is passed for both of the
            // last two arguments.
            FileMessage fileMessage = FileMessage.buildForSend(OADownLoadActivity.getFileName(activity), OADownLoadActivity.getUrl(activity), TextUtils.isEmpty(OADownLoadActivity.getFileSize2(activity)) ? "0" : OADownLoadActivity.getFileSize2(activity), loginInfo, loginInfo);
            // When a local copy exists on disk, its path is written into the file content and the
            // message content is rebuilt from it; otherwise the content stays as built.
            if (fileMessage != null && OADownLoadActivity.getLocalFile(activity) != null) {
                if (OADownLoadActivity.getLocalFile(activity).exists()) {
                    TFileContent tContent = fileMessage.getTContent();
                    tContent.setPath(OADownLoadActivity.getLocalFile(activity).getPath());
                    fileMessage.setContent(tContent.toString());
                }
            }
            // The forward selection screen is started for a result under request code 1001, with
            // the current user wrapped as an employee bean.
            ForwardRouter.startForwardSelectWithEntity(activity, new EmployeeInfoBean(LoginPrefs.getCurrentUser(activity)), fileMessage, 1001);

        } else if (buttomPosition == 2) {
            OADownLoadActivity.callOpenFile(activity);
        }
    }
}
