/*
 * Fills the meeting room info screen from a server reply. When the JSON "result" is "true", the
 * reply is parsed into a MeetingRoomBean stored on the activity. Its name, address, size and
 * devices are then copied into the edit fields, and its usable flag sets the checkbox. Any other
 * result shows the server message instead.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomBean;
import com.google.gson.Gson;

import app.net.ApiCallback;

import org.json.JSONObject;

public class MeetingRoomLoadCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final MeetingRoomInfoActivity activity;

    public MeetingRoomLoadCallback(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        // Passes the failure on to ApiCallback and adds nothing of its own.
        super.failure();
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        // A body that is not a JSON object throws JSONException out of this method.
        JSONObject object = new JSONObject(responseBody.string());

        if ("true".equals(object.optString("result"))) {
            // Gson maps the whole response object onto the bean, so the fields are read from the
            // top level of the reply.
            MeetingRoomInfoActivity.setMeetingRoom(activity, new Gson().fromJson(object.toString(), MeetingRoomBean.class));
            MeetingRoomInfoActivity.getNameEdit(activity).setText(MeetingRoomInfoActivity.getMeetingRoom(activity).getName());
            MeetingRoomInfoActivity.getAddressEdit(activity).setText(MeetingRoomInfoActivity.getMeetingRoom(activity).getAddress());
            // With "%s", String.format turns a null size into the text "null" instead of throwing.
            MeetingRoomInfoActivity.getPersonsEdit(activity).setText(String.format("%s", MeetingRoomInfoActivity.getMeetingRoom(activity).getSize()));
            MeetingRoomInfoActivity.getDevicesEdit(activity).setText(MeetingRoomInfoActivity.getMeetingRoom(activity).getDevice());
            // Only the exact string "1" checks the box; "0", null or any other value clears it.
            if ("1".equals(MeetingRoomInfoActivity.getMeetingRoom(activity).getUsable())) {
                MeetingRoomInfoActivity.getReasonCheckBox(activity).setChecked(true);
            } else {
                MeetingRoomInfoActivity.getReasonCheckBox(activity).setChecked(false);
            }
        } else {
            BaseActivity.show(activity, object.optString("message"));
        }
    }
}
