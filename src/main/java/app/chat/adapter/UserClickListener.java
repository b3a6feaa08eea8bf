/*
 * Opens the profile of the group member whose row was tapped. The member's IM id, the holder's
 * avatar view and the user's type value are passed to IntentNavigator.openPersonInfo, with the
 * adapter's activity as context. The user and holder are captured when the listener is created.
 */
package app.chat.adapter;

import android.view.View;

import com.quarolor.data.entity.UserEntity;
import app.chat.export.IntentNavigator;

public class UserClickListener implements View.OnClickListener {
    public final GroupMemberAdapter2 owner;
    public final UserEntity user;
    public final GroupMemberAdapter2.GroupMemberHolder memberHolder;

    public UserClickListener(GroupMemberAdapter2 owner, UserEntity user, GroupMemberAdapter2.GroupMemberHolder memberHolder) {
        this.owner = owner;
        this.user = user;
        this.memberHolder = memberHolder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openPersonInfo(GroupMemberAdapter2.getActivity(this.owner), this.user.getImId(), this.memberHolder.avatar, this.user.getcType());
    }

}
