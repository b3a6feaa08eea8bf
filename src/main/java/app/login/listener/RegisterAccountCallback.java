/*
 * Handles the registration reply for RegisterAct2: a successful GoRegisterModel shows a success
 * message and logs in automatically, handing the outcome to RegisterLoginFinishListener; otherwise
 * the finish button is reset and an error shown.
 */
package app.login.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.RegisterAct2;
import com.jalverix.quarolor.mine.model.GoRegisterModel;

import app.net.ApiCallback;
import app.auth.user.LoginFlow;

import org.json.JSONObject;
import okhttp3.ResponseBody;

public class RegisterAccountCallback extends ApiCallback<ResponseBody> {
    public final RegisterAct2 activity;
    public final String account;

    public RegisterAccountCallback(RegisterAct2 activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    /**
     * Failures only restore the finish button label; the base handler is not called.
     */
    @Override
    public void failure() {
        activity.btnFinish.setText("注册并登录");
    }

    @Override
    public void success(ResponseBody mode) throws Exception {
        JSONObject json = new JSONObject(mode.string());
        GoRegisterModel registerModel = new GoRegisterModel(json, null);
        if (registerModel.success) {
            activity.btnFinish.setText("登录中...");
            BaseActivity.show(RegisterAct2.getContext(activity), R.string.register_suc);
            // Personal accounts log in with the mobile number, companies with the company number;
            // account is passed next.
            LoginFlow.loginAuto(activity,
                    RegisterAct2.isPerson(activity) ? RegisterAct2.getMobile(activity) : RegisterAct2.getCompanyNum(activity),
                    account, "", new RegisterLoginFinishListener(this));
        } else {
            activity.btnFinish.setText("注册并登录");
            // An empty or null server message falls back to a generic "registration failed, try
            // later" text.
            BaseActivity.show(activity,
                    ((registerModel.message != null && !registerModel.message.isEmpty()) ?
                            registerModel.message : "注册失败，请稍后重试"));
        }
    }
}
