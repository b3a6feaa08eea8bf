/*
 * Receives the users chosen in a group call popup and appends them to the member adapter. It then
 * refreshes the list and shows the picker helper at the bottom, anchored to the member list.
 */
package app.ui.callbacks;

import android.view.Gravity;

import app.call.ui3.GroupCallPopup;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class GroupMemberSelectDataListener implements GroupCallPopup.MemberSelectionListener {
    public final GroupMemberSelectActivity activity;

    public GroupMemberSelectDataListener(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<UserEntity> users) {
        GroupMemberSelectActivity.getMemberAdapter(activity).addItems(users);
        // notifyDataSetChanged comes after addItems, so the list redraws with the appended users.
        GroupMemberSelectActivity.getMemberAdapter(activity).notifyDataSetChanged();
        GroupMemberSelectActivity.getPickerHelper(activity).showAtBottom(GroupMemberSelectActivity.getMemberListView(activity), users, Gravity.BOTTOM);
    }
}
