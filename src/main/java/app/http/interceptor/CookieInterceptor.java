package app.http.interceptor;

import android.text.TextUtils;

import app.prefs.LoginPrefs;
import app.util2.AppContext;
import app.util2.HashUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the signed-in user's session of the collection server: the cookies it sets are kept per host and sent
 * back with the next requests to that host.
 */
public class CookieInterceptor implements Interceptor {

    /** host -> (cookie name -> "name=value") */
    public static final Map<String, Map<String, String>> cookies = new LinkedHashMap<>();
    /** The signed-in user the kept cookies belong to: another user's (or no user's) requests start without them. */
    public static String cookieUser = "";

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String host = oldRequest.url().host();
        Request.Builder newRequest = oldRequest.newBuilder();
        newRequest.header("User-Agent", userAgent);
        synchronized (cookies) {
            String user = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
            if (!TextUtils.equals(user, cookieUser)) {
                cookies.clear();
                cookieUser = user;
            }
            Map<String, String> hostCookies = cookies.get(host);
            if (hostCookies != null && !hostCookies.isEmpty()) {
                newRequest.header("Cookie", TextUtils.join("; ", hostCookies.values()));
            }
        }
        Response response = chain.proceed(newRequest.build());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            synchronized (cookies) {
                Map<String, String> hostCookies = cookies.get(host);
                if (hostCookies == null) {
                    hostCookies = new LinkedHashMap<>();
                    cookies.put(host, hostCookies);
                }
                for (String header : setCookies) {
                    String pair = header.split(";", 2)[0].trim();
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        hostCookies.put(pair.substring(0, eq), pair);
                    }
                }
            }
        }
        return response;
    }
}
