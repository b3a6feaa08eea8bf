/*
 * Handles the meeting-creation reply for a CallLauncher. On success it stores the IM login
 * manager's id as the launcher's user id and joins the new meeting with type 0, leaving the
 * progress dialog up for joinCall. On failure it only dismisses the dialog.
 */
package app.call;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import org.json.JSONObject;

import app.net.ApiCallback;

public class CreateMeetingCallback extends ApiCallback<JSONObject> {
    public final CallLauncher launcher;

    public CreateMeetingCallback(CallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void failure() {
        CallLauncher.getProgressDialog(launcher).dismiss();
    }

    @Override
    public void success(JSONObject value) throws Exception {
        String meetingId = value.optString("meetingId");
        CallLauncher.setUserId(this.launcher, IMLoginManager.instance().getIMId());
        launcher.joinCall(meetingId, 0);
    }
}
