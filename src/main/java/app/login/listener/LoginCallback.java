/*
 * Receives the code from a third-party login and passes it, with the login type, to
 * LoginFlow.loginByOutId, whose result goes to a BindPhoneResultHandler holding this callback.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.LoginActivity;

import app.auth.user.ApiView;
import app.auth.user.LoginFlow;

import java.util.HashMap;

/**
 * 第三方登录回调
 */
public class LoginCallback implements ApiView {
    public final LoginActivity activity;
    public final int loginType;


    public LoginCallback(LoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String code, HashMap<String, Object> params) {
        // params are kept by the handler for use if the phone-binding screen must be opened.
        LoginFlow.loginByOutId(activity, new BindPhoneResultHandler(this, params), code, loginType);
    }

    @Override
    public void hideLoading() {
        LoginActivity.showWechatInstallDialog(activity);
    }

    @Override
    public void showLoading() {
        LoginActivity.setLoggingIn(activity, false);
    }
}
