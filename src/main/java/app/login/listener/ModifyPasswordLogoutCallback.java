/*
 * Handles a password-change reply that ends the session: on a "true" result it toasts success and
 * logs out to the login screen, otherwise it shows the server message.
 */
package app.login.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.RegisterAct2;

import app.net.ApiCallback;
import app.auth.user.LoginFlow;
import app.util2.AppUtils;

import org.json.JSONObject;
import okhttp3.ResponseBody;

public class ModifyPasswordLogoutCallback extends ApiCallback<ResponseBody> {
    public final RegisterAct2 activity;

    public ModifyPasswordLogoutCallback(RegisterAct2 activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody model) throws Exception {
        JSONObject json = new JSONObject(model.string());
        // A body that is not valid JSON throws from the JSONObject constructor before either
        // branch runs.
        if (json.optString("result").equals("true")) {
            AppUtils.showInfoToast(activity.mContext, "修改成功");
            LoginFlow.logoutAndOpenLogin(activity.mContext, true);
        } else {
            BaseActivity.show(activity.mContext, json.optString("message"));
        }
    }
}
