/*
 * Signs each request by appending times, random and result to the query string, and sets
 * User-Agent, User-Token and, when allowed, User-Device headers. intercept sends the request once
 * and inspects the JSON body. If its code is the string "400" or "404", it closes that response
 * and sends again with tokenExpire true, which is passed to SecTokenManager.
 */
package app.http.interceptor;

import okio.BufferedSource;

import okio.Buffer;

import android.text.TextUtils;

import app.net.SecTokenManager;
import app.util.DeviceIdUtils;
import app.util2.HashUtils;
import app.util2.AppContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenHeaderInterceptor implements Interceptor {

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public final Response executeRequest(Chain chain, boolean tokenExpire) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        Request oldRequest = chain.request();
        // newBuilder keeps the original method, body and headers; only the URL and the named
        // headers change.
        Request.Builder newRequest = oldRequest.newBuilder();
        newRequest.url(String.format("%s%stimes=%s&random=%s&result=%s", oldRequest.url(), oldRequest.url().query() == null ? "?" : "&", times, random, result));
        newRequest.header("User-Agent", userAgent);
        newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));

        String deviceId = DeviceIdUtils.getDeviceId(AppContext.getContext());
        // The device header is sent only when an ID is available and AppContext enables it.
        if (!TextUtils.isEmpty(deviceId) && AppContext.isDeviceHeaderEnabled()) {
            newRequest.header("User-Device", deviceId);
        }

        return chain.proceed(newRequest.build());
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = executeRequest(chain, false);
        boolean retry = false;
        try {
            Charset UTF8 = StandardCharsets.UTF_8;
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            MediaType contentType = response.body().contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String responseStr = buffer.clone().readString(charset);
            JSONObject json = new JSONObject(responseStr);
            // A numeric code such as 400 is ignored. A non-numeric string throws
            // NumberFormatException, which is caught below, so no retry happens.
            Object codeObj = json.opt("code");
            // only a string code is checked here
            if (codeObj instanceof String) {
                int code = Integer.parseInt((String) codeObj);
                if (code == 400) {
                    retry = true;
                } else if (code == 404) {
                    retry = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At most one retry. The first response is closed before the second call, and its buffered
        // body is discarded.
        if (retry) {
            response.close();
            response = executeRequest(chain, true);
        }
        return response;
    }
}
