/*
 * Reacts to the permission result for the large talk activity. A grant enters the conference room,
 * but only while the activity's initialized flag is set, and then clears the flag so a later grant
 * does not enter again. A refusal shows a notice, exits the conference, clears the flag and
 * finishes the activity.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

import app.home.popup.StringListCallback;

import java.util.List;

public class LargeTalkPermissionListener implements StringListCallback {

    public final LargeTalkActivity activity;

    public LargeTalkPermissionListener(LargeTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<String> permissons) {
        if (activity.initialized) {
            activity.conferenceData.enterRoom();
            activity.initialized = false;
        }
    }

    @Override
    public void onItemsReset(List<String> permissons) {
        BaseActivity.show(((BaseActivity) activity).mContext, "未获取相关权限，将无法参加会议，请设置权限后再次参加！");
        activity.conferenceData.exitConference();
        // The flag is cleared before finishing, so a later grant callback cannot enter the room.
        activity.initialized = false;
        activity.finish();
    }
}
