package app.http.interceptor;

import android.text.TextUtils;

import app.net.SecTokenManager;
import app.util.DeviceIdUtils;
import app.util2.AppContext;
import app.util2.HashUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request of the account, user-centre and app APIs: the times/random/result query
 * parameters, the user agent, the user token and, where allowed, the device id.
 */
public class ApiRequestInterceptor implements Interceptor {

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public Request sign(Request oldRequest, boolean tokenExpire) {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        HttpUrl url = oldRequest.url().newBuilder()
                .addQueryParameter("times", times)
                .addQueryParameter("random", random)
                .addQueryParameter("result", result)
                .build();
        Request.Builder newRequest = oldRequest.newBuilder().url(url);
        newRequest.header("User-Agent", userAgent);
        newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
        String deviceId = AppContext.getContext() == null ? null : DeviceIdUtils.getDeviceId(AppContext.getContext());
        if (!TextUtils.isEmpty(deviceId) && AppContext.isDeviceHeaderEnabled()) {
            newRequest.header("User-Device", deviceId);
        }
        return newRequest.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(sign(chain.request(), false));
    }
}
