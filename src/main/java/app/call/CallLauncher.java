/*
 * Starts or joins a video meeting from an Activity while a progress dialog is shown. startCall
 * asks the controller to create a meeting, and CreateMeetingCallback then stores the user id and
 * calls joinCall. joinCall queries room info for JoinMeetingCallback, which dismisses the dialog
 * and opens the conference. The static accessors let those callbacks read and write this
 * launcher's fields.
 */
package app.call;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;

import app.chat.api.ImActionController;
import app.crm.ui.CustomMessageDialog;

public class CallLauncher {
    /**
     * Stays 0 until CreateMeetingCallback sets it, so a direct joinCall falls back to 0 when the
     * room reports no uimid.
     */
    public int userId;
    public Context context;
    public CustomMessageDialog progressDialog;

    public CallLauncher(Activity context) {
        this.context = context;
        this.progressDialog = new CustomMessageDialog(this.context, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...");
    }

    public void startCall(String targetId) {
        progressDialog.show();
        progressDialog.setMessage("发起中..");
        ImActionController.getInstance().downloadFileSimple(
                context, targetId, new CreateMeetingCallback(this));
    }

    public void joinCall(String id, int type) {
        // When reached from startCall the dialog is already up, so it is only shown and relabelled
        // when joinCall is called directly.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage("加入中..");
        }

        ImActionController.getInstance().queryVcRoomInfo(
                context, id, type, new JoinMeetingCallback(this));
    }

    public static int getUserId(CallLauncher launcher) {
        return launcher.userId;
    }

    public static CustomMessageDialog getProgressDialog(CallLauncher launcher) {
        return launcher.progressDialog;
    }

    public static Context getContext(CallLauncher launcher) {
        return launcher.context;
    }

    public static int setUserId(CallLauncher launcher, int userId) {
        launcher.userId = userId;
        return userId;
    }

}
