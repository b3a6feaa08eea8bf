/*
 * Handles the password-change reply as raw JSON: a "result" of "true" shows the success string,
 * returns RESULT_OK and closes RegisterAct2; otherwise the "message" field is shown.
 */
package app.login.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.RegisterAct2;

import app.net.ApiCallback;

import org.json.JSONObject;
import okhttp3.ResponseBody;

public class ModifyPasswordFinishCallback extends ApiCallback<ResponseBody> {
    public final RegisterAct2 activity;

    public ModifyPasswordFinishCallback(RegisterAct2 activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody model) throws Exception {
        // The body is read once as text; optString gives "" for missing keys, so a reply without
        // result counts as failure.
        JSONObject json = new JSONObject(model.string());
        if (json.optString("result").equals("true")) {
            BaseActivity.show(RegisterAct2.getContext(activity), R.string.modify_suc);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            BaseActivity.show(activity, json.optString("message"));
        }
    }
}
