/*
 * Handles the response to a group nickname change. A successful result updates the cached group
 * remark for that user and closes the edit screen.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNicknameActivity;
import app.net.ApiCallback;
import com.quarolor.data.entity.GroupRemarkEntity;
import app.contact.db.UserCache;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModifyGroupNicknameCallback extends ApiCallback<ResponseBody> {
    public final GroupNicknameSubmitListener parent;
    public final int userId;
    public final String remarkName;

    public ModifyGroupNicknameCallback(GroupNicknameSubmitListener parent, int userId, String remarkName) {
        this.parent = parent;
        this.userId = userId;
        this.remarkName = remarkName;
    }

    @Override
    public void failure(Throwable e) {
        // After the base failure handling, shows a fixed failure text.
        super.failure(e);

        BaseActivity.show(parent.activity.mContext, "更新失败");
    }

    @Override
    public void success(ResponseBody bodyResp) throws Exception {
        JSONObject resp = new JSONObject(bodyResp.string());
        // The server message is shown whether or not the update succeeded.
        BaseActivity.show(parent.activity.mContext, resp.getString("message"));
        boolean result = resp.optBoolean("result");

        if (result) {
            // The remark is keyed by the screen's group id and the edited user's id, so later
            // cache lookups show the new name.
            GroupRemarkEntity entity = new GroupRemarkEntity(ModifyGroupNicknameActivity.getGroupImid(parent.activity), userId);
            entity.setRemarkName(remarkName);
            UserCache.getInstance().updateGroupRemark(entity);

            parent.activity.finish();
        }
    }

}
