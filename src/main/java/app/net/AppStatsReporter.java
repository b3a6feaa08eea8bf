/*
 * Sends one device-and-user report to the login server. report reads the current user from
 * LoginPrefs, and buildReportJson turns that user and a function id into JSON. EncodeUtils then
 * encodes the text, and post sends it through the login service, with DisposeErrorHandler
 * receiving the outcome. The enabled flag lets the first report call through and blocks later ones
 * until setEnabled(true) is called.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.quarolor.data.bean.UserInfo;

import app.util2.HashUtils;
import app.net.rx.MainThreadScheduler;
import app.util.EncodeUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报设备与用户信息
 */
public class AppStatsReporter {

    /**
     * Created lazily by getInstance without any locking.
     */
    public static AppStatsReporter instance;

    public static AppStatsReporter getInstance() {
        if (instance == null) {
            instance = new AppStatsReporter();
        }
        return instance;
    }

    public boolean enabled = true;

    public void report(Context context, int funcId) {
        if (!enabled) {
            return;
        }
        // The flag is cleared before the JSON is built, so a call that stops at the empty-JSON
        // check still blocks later reports.
        enabled = false;
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(context);
        String reportJson = buildReportJson(user, funcId);
        // The text is empty only when buildReportJson caught a JSONException.
        if (TextUtils.isEmpty(reportJson)) {
            return;
        }
        String encoded = EncodeUtils.encode(reportJson);
        post(encoded);
    }

    public final void post(String body) {
        // Subscribes on Schedulers.io() and delivers on the main thread.
        HttpClientFactory.getInstance().createLoginService(true).loginApp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new DisposeErrorHandler(this));
    }

    /**
     * With a null user the JSON holds just the type, version and device fields.
     */
    public final String buildReportJson(UserInfo.UserBean userBean, int funcId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "1");
            jsonObject.put("version", "4.1.0");
            jsonObject.put("einfo", HashUtils.getDeviceInfo());
            jsonObject.put("os", String.format("android %s", HashUtils.getOsVersion()));
            jsonObject.put("mac", HashUtils.getMacAddress());
            if (userBean != null) {
                jsonObject.put("userid", userBean.getCUserId());
                jsonObject.put("userType", userBean.getCUserType());
                jsonObject.put("username", userBean.getCUserName());
                // A user type of 2 sends the company name as realname; any other type sends the
                // real name.
                jsonObject.put("realname",
                        userBean.getCUserType() == 2 ? userBean.getCCompanyName() : userBean.getcRealName());
                jsonObject.put("mobile", userBean.getCMobile());
            }
            // A funcId of -1 leaves the "imid" field out entirely; any other value is written as a
            // number.
            if (funcId != -1) {
                jsonObject.put("imid", funcId);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
