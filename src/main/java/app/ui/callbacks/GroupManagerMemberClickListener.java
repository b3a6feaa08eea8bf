package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupManagerMemberActivity;

import app.chat.export.IntentNavigator;

/**
 * Opens the group's member list with mode 2.
 */
public class GroupManagerMemberClickListener implements View.OnClickListener
{
    public final GroupManagerMemberActivity activity;

    public GroupManagerMemberClickListener(GroupManagerMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        IntentNavigator.openChatMember(activity, GroupManagerMemberActivity.getGroupEntity(activity).getSessionKey(), 2);
    }
}
