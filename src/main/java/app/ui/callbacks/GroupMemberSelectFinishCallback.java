/*
 * Ends member selection when the group call popup is confirmed by calling the activity's goFinish;
 * it does nothing else.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;

import app.call.ui3.GroupCallPopup;

public class GroupMemberSelectFinishCallback implements GroupCallPopup.ConfirmListener {
    public final GroupMemberSelectActivity activity;

    public GroupMemberSelectFinishCallback(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.goFinish();
    }
}
