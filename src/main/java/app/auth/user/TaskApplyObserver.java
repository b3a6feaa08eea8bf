package app.auth.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.net.ApiCallback;
import app.oa.event.NotifyResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Answer of submitting a task form: on success says so and closes the form; otherwise shows the
 * server's message.
 */
public class TaskApplyObserver extends ApiCallback<ResponseBody> {
    public final Context context;
    public final String description;

    public TaskApplyObserver(Context context, String description) {
        this.context = context;
        this.description = description;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            BaseActivity.show(context, "提交成功");
            EventBus.getDefault().postSticky(new NotifyResult("quarolor.oa.task.add.broadcast"));
            if (context instanceof Activity) {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        } else {
            String message = json.optString("message");
            BaseActivity.show(context, TextUtils.isEmpty(message) ? "提交失败" : message);
        }
    }
}
