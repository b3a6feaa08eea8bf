package app.http.interceptor;

import app.util2.HashUtils;

import java.io.IOException;

import k.C;
import k.I;
import k.N;

public class VersionHeaderInterceptor implements C {

    public static String serverVersion = "2005271";
    public static String appKey = "YOUR_APP_KEY";
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public VersionHeaderInterceptor() {
    }

    @Override
    public N intercept(a_2 chain) throws IOException {
        I oldRequest = chain.S();
        I.a_2 newRequest = oldRequest.g();
        newRequest.a(oldRequest.i());
        newRequest.b("User-Agent", userAgent);
        newRequest.b("X-Quarolor-Sver", serverVersion);
        return chain.a(newRequest.a());
    }
}
