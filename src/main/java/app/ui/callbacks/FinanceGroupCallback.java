/*
 * Completes a finance-group admin update. An empty server reply means success: the new admin
 * string is written to both the finance group and the group entity, a FinanceEvent with code 2 is
 * posted on the default EventBus, and the selection screen closes. A non-empty reply is treated as
 * error text and shown as a toast.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.ApiCallback;

import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.event.FinanceEvent;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;

import org.greenrobot.eventbus.EventBus;

public class FinanceGroupCallback extends ApiCallback<String> {
    public final GroupMemberSelectActivity activity;
    public final FinanceGroup group;
    public final String adminsString;

    public FinanceGroupCallback(GroupMemberSelectActivity activity, FinanceGroup group, String adminsString) {
        this.activity = activity;
        this.group = group;
        this.adminsString = adminsString;
    }

    @Override
    public void failure() {
        // Only defers to the base failure handling, so the screen stays open.
        super.failure();
    }

    @Override
    public void success(String output) throws Exception {
        if (TextUtils.isEmpty(output)) {
            group.setAdminsString(adminsString);
            GroupMemberSelectActivity.getGroupEntity(activity).setManagers(adminsString);
            EventBus.getDefault().post(new FinanceEvent(2, group));
            activity.finish();
            return;
        }
        Toast.makeText(activity, output, Toast.LENGTH_SHORT).show();
    }
}
