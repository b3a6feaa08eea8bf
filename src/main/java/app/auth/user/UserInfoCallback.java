/*
 * Loads the home tax list after login and caches it, then completes the login as SUCCESS whether
 * the load worked or not. A failed request or a false result only skips the cache write.
 */
package app.auth.user;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.mine.model.LoginResult;
import com.google.gson.Gson;
import com.quarolor.data.bean.UserInfo;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取并缓存 HomeTaxListItem 列表，完成后回调登录成功
 */
public class UserInfoCallback extends ApiCallback<ResponseBody> {
    public final String cacheKey;
    public final UserInfo.UserBean user;
    public final LoginTask loginTask;

    public UserInfoCallback(LoginTask loginTask, String cacheKey, UserInfo.UserBean user) {
        this.loginTask = loginTask;
        this.cacheKey = cacheKey;
        this.user = user;
    }

    @Override
    public void failure() {
        super.failure();
        loginTask.listener.finish(new LoginResult(user, LoginResult.Result.SUCCESS));
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject json = new JSONObject(result.string());
        // optString turns a JSON boolean true into "true", so both the boolean and the string
        // pass.
        if ("true".equals(json.optString("result"))) {
            String data = json.optString("data");
            Gson gson = new Gson();
            // The data is parsed into typed items and re-serialized before caching under cacheKey,
            // so the stored JSON is Gson's own form of the list.
            ArrayList<HomeTaxListItem> taxList = gson.fromJson(data, new HomeTaxListTypeToken(this).getType());
            LoginPrefs.setTaxList(loginTask.context, cacheKey, new Gson().toJson(taxList));// 缓存
        }
        loginTask.listener.finish(new LoginResult(user, LoginResult.Result.SUCCESS));
    }
}
