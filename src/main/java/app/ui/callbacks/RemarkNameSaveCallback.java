/*
 * Handles the reply to saving a user's remark name. The server's message is always toasted. When
 * result is the string "true", the remark from the reply data is tagged with the user's id and a
 * status flag, cached and posted as an event. It is then returned to the caller as the activity
 * result before the screen closes.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.ui.activity.ModifyRemarkNameActivity;
import com.quarolor.data.bean.UserRemark;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.contact.db.UserCache;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class RemarkNameSaveCallback extends ApiCallback<ResponseBody> {
    public final ModifyRemarkNameActivity activity;
    public final String remarkName;

    public RemarkNameSaveCallback(ModifyRemarkNameActivity activity, String remarkName) {
        this.activity = activity;
        this.remarkName = remarkName;
    }

    @Override
    public void failure() {

    }

    @Override
    public void success(ResponseBody obj) throws Exception {
        JSONObject jsonObject = new JSONObject(obj.string());
        Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
        if ("true".equals(jsonObject.optString("result"))) {
            Intent respIntent = new Intent();
            // An empty remark name is returned as a null extra, and the same check sets status to
            // false only for an empty name.
            respIntent.putExtra("remarkName", TextUtils.isEmpty(remarkName) ? null : remarkName);
            UserRemark remark = new UserRemark(jsonObject.optJSONObject("data"));
            remark.userId = ModifyRemarkNameActivity.getUser(activity).getUserId();
            remark.status = !TextUtils.isEmpty(remarkName);
            UserCache.getInstance().saveRemark(remark);
            EventBus.getDefault().post(new RemarkEvent(remark));
            activity.setResult(Activity.RESULT_OK, respIntent);
            activity.finish();
        }
    }
}
