package app.http.interceptor;

import com.jalverix.quarolor.http.entity.MyRequestBody;

import app.net.SecTokenManager;
import app.util2.HashUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs the login and app servers' requests: the times/random/result fields go into the form
 * (url-encoded or multipart) of a POST, or into the query of any other request; the user agent
 * and user token go into the headers.
 */
public class SignedFormInterceptor implements Interceptor {

    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    @Override
    public Response intercept(Chain chain) throws IOException {
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        Request oldRequest = chain.request();
        RequestBody oldBody = oldRequest.body();
        Request.Builder newRequest = oldRequest.newBuilder();
        if (oldBody instanceof FormBody) {
            FormBody form = (FormBody) oldBody;
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            newRequest.method(oldRequest.method(), builder.build());
        } else if (oldBody instanceof MultipartBody) {
            MultipartBody multipart = (MultipartBody) oldBody;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("times", times);
            builder.addFormDataPart("random", random);
            builder.addFormDataPart("result", result);
            for (MultipartBody.Part part : multipart.parts()) {
                builder.addPart(part);
            }
            newRequest.method(oldRequest.method(), builder.build());
        } else if ("POST".equals(oldRequest.method()) && (oldBody == null || oldBody.contentLength() == 0)) {
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            newRequest.method(oldRequest.method(), builder.build());
        } else {
            HttpUrl url = oldRequest.url().newBuilder()
                    .addQueryParameter("times", times)
                    .addQueryParameter("random", random)
                    .addQueryParameter("result", result)
                    .build();
            newRequest.url(url);
        }
        newRequest.header("User-Agent", userAgent);
        newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(false));
        return chain.proceed(newRequest.build());
    }
}
