/*
 * Handles the response to a security-token refresh for one SecTokenManager. On success it updates
 * the manager's interval and secToken; otherwise it logs the user out and opens the login screen.
 * Network errors change nothing.
 */
package app.net;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import app.auth.user.LoginFlow;
import app.util2.AppContext;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TokenCallback extends SafeBiConsumerObserver<ResponseBody> {
    /**
     * The manager whose refresh fields are written when a response arrives.
     */
    public final SecTokenManager manager;

    public TokenCallback(SecTokenManager manager) {
        this.manager = manager;
    }

    /**
     * Updates the manager only when "result" is true and "data" is an object. Any other
     * well-formed reply falls through to the logout.
     */
    @Override
    public void accept(ResponseBody body) throws Exception {
        try {
            JSONObject json = new JSONObject(body.string());
            if (json.optBoolean("result")) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // A missing or non-positive "invalid" (NaN from optDouble, or zero) keeps the
                    // current interval, since a casted NaN or zero would make the thread sleep 0 ms.
                    double interval = data.optDouble("invalid");
                    if (interval > 0) manager.refreshIntervalSeconds = interval;
                    // optString gives "" when "sectoken" is missing, so a reply without it blanks
                    // the stored secToken.
                    manager.secToken = data.optString("sectoken");
                    return;
                }
            }

            // Not reached if parsing throws: exceptions from the body or the JSON are printed, and
            // the session is kept.
            LoginFlow.logoutAndOpenLogin(AppContext.getContext(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch is empty, so a failed refresh leaves the tokens as they are, and the thread
     * tries again after its next sleep.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof SocketTimeoutException) {
            //超时
        } else if (throwable instanceof ConnectException) {
            //连接异常
        } else if (throwable instanceof UnknownHostException) {
            //网络异常
        } else {
            //其它错误
        }
    }
}
