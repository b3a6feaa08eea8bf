/*
 * Sets the two switches on the group management screen from the group's preset data. A flag equal
 * to 1 turns a switch on, and any other value, including 0, leaves it off.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.GroupPreData;
import com.jalverix.quarolor.im.ui.activity.GroupManageActivity;

import app.net.ValueCallback2;

public class GroupPreDataCallback2 extends ValueCallback2<GroupPreData>
{
    public final GroupManageActivity activity;

    public GroupPreDataCallback2(GroupManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValue(GroupPreData value)
    {
        GroupManageActivity.setAtAllChecked(activity,value.getAtAll() == 1);
        GroupManageActivity.setPrivateChecked(activity,value.getPrivateGroup() == 1);
    }
}
