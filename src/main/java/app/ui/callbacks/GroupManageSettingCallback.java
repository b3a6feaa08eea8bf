/*
 * Applies the result of changing a group's private setting. A true value moves the private switch
 * to the state that was requested. Otherwise a "setting failed" message is shown and the switch is
 * left as it was.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.GroupManageActivity;

import app.net.ValueCallback2;

public class GroupManageSettingCallback extends ValueCallback2<Boolean>
{
    public final GroupManageActivity activity;
    public final boolean enabled;

    public GroupManageSettingCallback(GroupManageActivity activity, boolean enabled)
    {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onValue(Boolean value)
    {
        if (value)
        {
            GroupManageActivity.setPrivateChecked(activity,enabled);
        }
        else
        {
            BaseActivity.show(activity,"设置失败" );
        }
    }
}
