package app.http.interceptor;

import app.util2.HashUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs the CRM server's requests: the times/random/result query parameters and the user agent. */
public class SignatureInterceptor implements Interceptor {

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    @Override
    public Response intercept(Chain chain) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        Request oldRequest = chain.request();
        HttpUrl url = oldRequest.url().newBuilder()
                .addQueryParameter("times", times)
                .addQueryParameter("random", random)
                .addQueryParameter("result", result)
                .build();
        Request newRequest = oldRequest.newBuilder()
                .url(url)
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(newRequest);
    }
}
