/*
 * Applies the result of changing a group's @-all setting. On a true value the at-all switch takes
 * the requested state. On false the switch is not touched and a "setting failed" message appears
 * instead.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.GroupManageActivity;

import app.net.ValueCallback2;

public class GroupManageToggleCallback extends ValueCallback2<Boolean>
{
    public final GroupManageActivity activity;
    public final boolean enabled;

    public GroupManageToggleCallback(GroupManageActivity activity, boolean enabled)
    {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onValue(Boolean value)
    {
        if (value)
        {
            GroupManageActivity.setAtAllChecked(activity,enabled);
        }
        else
        {
            BaseActivity.show(activity,"设置失败" );
        }
    }
}
