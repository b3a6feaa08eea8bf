/*
 * Click handler on the group manager screen that hands the group's IM id to the member selection
 * screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupManagerMemberActivity;

import app.chat.export.IntentNavigator;

/**
 * Opens the group's member picker in its set-managers mode (type 2).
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
        // The group entity is read when the click happens, so the activity must have loaded it
        // before the button can be used.
        IntentNavigator.openGroupMemberSelect(activity, GroupManagerMemberActivity.getGroupEntity(activity).getImId(), 2);
    }
}
