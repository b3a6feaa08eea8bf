/*
 * Requests the current user's sskey. The user id is XOR-Base64 encoded with the app key and sent
 * to the secret-swap service on an IO thread. The response is handled on the main thread by
 * SskeyResponseCallback, which reports to the listener.
 */
package app.auth.user;

import android.content.Context;

import app.http.interceptor.VersionHeaderInterceptor;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.util.CipherUtils;
import io.reactivex.schedulers.Schedulers;

import com.jalverix.quarolor.http.entity.BaseObserver;

/**
 * 获取 sskey
 */
public class SskeyLoader {
    public static void fetchSskey(Context context, final SskeyListener listener) {
        final String userId = LoginPrefs.getCurrentUser(context).getCUserId();
        String p = LoginPrefs.getCurrentUser(context).getCUserId();
        String encodeUserId = CipherUtils.encodeXorBase64(p, VersionHeaderInterceptor.appKey);
        HttpClientFactory.getInstance().createSecretSwapService(true).swapSecret(encodeUserId)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, new SskeyResponseCallback(listener, userId)));
    }

    /**
     * onSuccess receives the plain, unencoded user id with the key; onFailure covers request
     * errors and non-200 replies.
     */
    public interface SskeyListener {
        void onSuccess(String userId, String sk);

        void onFailure();
    }
}
