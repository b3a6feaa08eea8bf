package app.auth.user;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of saving a schedule: shows the server's message and closes the form on success.
 */
public class DailyAddObserver extends ApiCallback<ResponseBody> {
    public final Context context;

    public DailyAddObserver(Context context) {
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        BaseActivity.show(context, json.optString("message"));
        if (json.optBoolean("result") && context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        }
    }
}
