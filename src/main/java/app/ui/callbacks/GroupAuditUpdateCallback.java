/*
 * Handles the server reply to saving a group's audit settings.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.GroupCheckActivity;

import app.net.ApiCallback;

/**
 * 修改群审核配置
 */
public class GroupAuditUpdateCallback extends ApiCallback<String> {
    public final GroupCheckActivity activity;
    /**
     * The submitted question text, stored on the group only after the server accepts the change.
     */
    public final String question;

    public GroupAuditUpdateCallback(GroupCheckActivity activity, String question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void failure() {
        super.failure();
        Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(String data) throws Exception {
        // An empty reply means success: the local group copy takes the activity's current audit
        // mode and this question, and the screen closes. Any other reply text is shown as the
        // message.
        if (TextUtils.isEmpty(data)) {
            GroupCheckActivity.getFinanceGroup(activity).setGaudit(GroupCheckActivity.getAuditMode(activity));
            GroupCheckActivity.getFinanceGroup(activity).setGauditQuestion(question);
            Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
        }
    }
}
