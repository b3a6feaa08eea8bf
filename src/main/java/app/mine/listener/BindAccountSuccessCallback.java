/*
 * Handles the bind-account response. On success it saves the returned user, that user's token, and
 * the bound outid with the request code, then reloads the bind status; otherwise it shows the
 * server message.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.BindAccountActivity;
import com.quarolor.data.bean.UserInfo;

import java.util.Map;

import app.prefs.LoginPrefs;
import app.net.ApiCallback;
import app.net.SecTokenManager;

public class BindAccountSuccessCallback extends ApiCallback<UserInfo> {
    public final BindAccountActivity activity;
    /**
     * Must hold an "outid" entry, because its value is read with toString() without a null check.
     */
    public final Map params;
    public final int requestCode;

    public BindAccountSuccessCallback(BindAccountActivity activity, Map params, int requestCode) {
        this.activity = activity;
        this.params = params;
        this.requestCode = requestCode;
    }

    @Override
    public void success(UserInfo userInfo) throws Exception {
        if (userInfo.getResult()) {

            UserInfo.UserBean user = userInfo.getUser();

            LoginPrefs.saveUserLogin(activity, userInfo.getUser(),
                    userInfo.getUser().getCMobile(), null);

            SecTokenManager.getInstance().saveToken(activity, user.getToken());

            LoginPrefs.saveOutIdAndType(activity, params.get("outid").toString(), requestCode);

            // Runs only after all three saves have been made.
            BindAccountActivity.loadBindStatus(activity);
        } else
            BaseActivity.show(activity, userInfo.getMessage());
    }


}
