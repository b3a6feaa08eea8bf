package app.http.interceptor;

import android.text.TextUtils;

import app.net.SecTokenManager;
import app.util.DeviceIdUtils;
import app.util2.HashUtils;
import app.util2.AppContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import k.C;
import k.D;
import k.I;
import k.N;

import org.json.JSONObject;

public class TokenHeaderInterceptor implements C {

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public final N executeRequest(a_2 chain, boolean tokenExpire) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        I oldRequest = chain.S();
        I.a_2 newRequest = oldRequest.g();
        newRequest.b(String.format("%s?times=%s&random=%s&result=%s", oldRequest.i(), times, random, result));
        newRequest.b("User-Agent", userAgent);
        newRequest.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));

        String deviceId = DeviceIdUtils.getDeviceId(AppContext.getContext());
        if (!TextUtils.isEmpty(deviceId) && AppContext.isDeviceHeaderEnabled()) {
            newRequest.b("User-Device", deviceId);
        }

        N res = chain.a(newRequest.a());
        return res;
    }


    @Override
    public N intercept(a_2 chain) throws IOException {
        N response = executeRequest(chain, false);
        try {
            Charset UTF8 = StandardCharsets.UTF_8;
            l.k_2 source = response.a().source();
            source.request(Long.MAX_VALUE);
            l.g_2 buffer = source.h();
            D contentType = response.a().contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                charset = contentType.a(UTF8);
            }
            String responseStr = buffer.clone().a(charset);
            JSONObject json = new JSONObject(responseStr);
            Object codeObj = json.opt("code");
            // only a string code is checked here
            if (codeObj instanceof String) {
                int code = Integer.parseInt((String) codeObj);
                if (code == 400) {
                    response = executeRequest(chain, true);
                } else if (code == 404) {
                    response = executeRequest(chain, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
