/*
 * Applies the result of setting group managers from GroupMemberSelectActivity. A non-empty
 * response string is treated as a message and only toasted. An empty one counts as success: the
 * finance group, if present, gets the new admin string and a FinanceEvent is posted. Then the
 * activity's group entity gets the manager ids, a GroupEvent announcing the member change is
 * posted, and the activity closes.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.event.FinanceEvent;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;

public class GroupManagerSetCallback extends ApiCallback<String> {
    public final GroupMemberSelectActivity activity;
    public final FinanceGroup group;
    public final String managerIds;

    public GroupManagerSetCallback(GroupMemberSelectActivity activity, FinanceGroup group, String managerIds) {
        this.activity = activity;
        this.group = group;
        this.managerIds = managerIds;
    }

    @Override
    public void success(String json) throws Exception {

        if (!TextUtils.isEmpty(json)) {
            Toast.makeText(activity, json, Toast.LENGTH_SHORT).show();
        } else {
            if (group != null) {
                group.setAdminsString(managerIds);
                EventBus.getDefault().post(new FinanceEvent(2, this.group));
            }
            GroupMemberSelectActivity.getGroupEntity(activity).setManagers(managerIds);
            EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS,
                    GroupMemberSelectActivity.getGroupEntity(activity).getImId(),
                    GroupMemberSelectActivity.getGroupEntity(activity)));

            // Both events are posted before finishing, so subscribers receive the updated group
            // while this screen closes.
            this.activity.finish();

        }
    }
}
