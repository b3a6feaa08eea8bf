/*
 * Adds a signature to each outgoing request by appending times, random and result to the query
 * string, and sets fixed User-Agent and User-Token headers on a copy of the original request.
 */
package app.http.interceptor;

import app.util2.HashUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class QueryParamSignInterceptor implements Interceptor {

    /**
     * Read on every intercept call, so assigning a new token affects later requests without
     * rebuilding the interceptor.
     */
    public String userToken;
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public QueryParamSignInterceptor(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        // The nonce is 0 to 99999 without zero padding, followed by one lowercase letter 'a'..'z';
        // for example 4213 and 10 give "4213k".
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        Request oldRequest = chain.request();
        Request.Builder newRequest = oldRequest.newBuilder();

        // An existing query gets '&', otherwise '?' starts one; "/list" becomes "/list?times=...",
        // and "/list?p=1" becomes "/list?p=1&times=...".
        String separator = oldRequest.url().encodedQuery() == null ? "?" : "&";
        String newUrl = String.format("%s%stimes=%s&random=%s&result=%s", oldRequest.url(), separator, times, random, result);
        newRequest.url(newUrl);
        newRequest.header("User-Agent", userAgent);
        newRequest.header("User-Token", userToken);

        return chain.proceed(newRequest.build());
    }
}
