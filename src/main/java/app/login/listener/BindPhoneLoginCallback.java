/*
 * Finishes a bind-phone login: a successful UserInfo has its user, session token and security
 * token saved, the outside id and bind type recorded, gender initialised and the next screen
 * opened with an auth check; a false result shows the server message. Failures also clear the
 * submitting flag.
 */
package app.login.listener;

import android.content.Context;
import android.widget.Toast;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.BindPhoneAct;
import com.quarolor.data.bean.UserInfo;

import app.net.ApiCallback;
import app.chat.export.IntentNavigator;
import app.net.SecTokenManager;
import app.prefs.LoginPrefs;

import java.util.HashMap;
import java.util.concurrent.TimeoutException;

public class BindPhoneLoginCallback extends ApiCallback<UserInfo> {
    public final BindPhoneAct activity;
    public final HashMap params;

    public BindPhoneLoginCallback(BindPhoneAct activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void success(UserInfo info) throws Exception {
        // Submitting is cleared before the result is checked, so it is reset on both success and
        // rejection.
        BindPhoneAct.setSubmitting(activity, false);
        if (info.getResult()) {
            UserInfo.UserBean user = info.getUser();
            LoginPrefs.saveUserLogin(activity, info.getUser(),
                    info.getUser().getCMobile(), null);
            SecTokenManager.getInstance().saveToken(activity, user.getToken());
            SecTokenManager.getInstance().configure(user.getSectoken(),
                    user.getSectokenInvalid());
            // params must hold an "outid" entry; a missing key throws a NullPointerException here.
            LoginPrefs.saveOutIdAndType(activity, params.get("outid").toString(),
                    BindPhoneAct.getBindType(activity));
            info.getUser().initGender();
            IntentNavigator.openWithAuthCheck((Context) activity);
        } else {
            BaseActivity.show(activity, info.getMessage());
        }
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        BindPhoneAct.setSubmitting(activity, false);
        // Only a TimeoutException adds the long "connection timed out" toast, after the base
        // handling.
        if (e instanceof TimeoutException) {
            Toast.makeText(activity, "连接超时", Toast.LENGTH_LONG).show();
        }
    }
}
