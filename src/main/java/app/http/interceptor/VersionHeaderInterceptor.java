/*
 * Adds a fixed User-Agent and an X-Quarolor-Sver header to each request, leaving the URL, method
 * and body unchanged.
 */
package app.http.interceptor;

import app.util2.HashUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VersionHeaderInterceptor implements Interceptor {

    /**
     * Static and mutable, so assigning a new value changes the header for all instances on later
     * requests.
     */
    public static String serverVersion = "2005271";
    public static String appKey = "YOUR_APP_KEY";
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public VersionHeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder newRequest = oldRequest.newBuilder();
        newRequest.url(oldRequest.url());
        // header replaces any existing User-Agent value instead of adding a second one.
        newRequest.header("User-Agent", userAgent);
        newRequest.header("X-Quarolor-Sver", serverVersion);
        return chain.proceed(newRequest.build());
    }
}
