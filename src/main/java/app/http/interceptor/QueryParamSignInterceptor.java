package app.http.interceptor;

import app.util2.HashUtils;

import java.io.IOException;
import java.util.Random;

import k.C;
import k.I;
import k.N;

public class QueryParamSignInterceptor implements C {

    public String userToken;
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public QueryParamSignInterceptor(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public N intercept(a_2 chain) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        I oldRequest = chain.S();
        I.a_2 newRequest = oldRequest.g();

        String newUrl = String.format("%s?times=%s&random=%s&result=%s", oldRequest.i(), times, random, result);
        newRequest.b(newUrl);
        newRequest.b("User-Agent", userAgent);
        newRequest.b("User-Token", userToken);

        return chain.a(newRequest.a());
    }
}
