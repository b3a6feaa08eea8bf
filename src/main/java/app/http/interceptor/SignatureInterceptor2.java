/*
 * Signs each request with times, random and result fields, and places them according to the body.
 * Form bodies are rebuilt with the fields appended. Multipart bodies get them as leading parts.
 * GET requests and non-empty non-form bodies carry them in the query, and other bodies are
 * replaced by a form holding only them. Every path sets User-Agent and a User-Token from
 * SecTokenManager. intercept runs executeRequest once, and if the JSON response has code 400 or
 * 404 it closes that response and runs it again with tokenExpire true. Form requests to
 * ServerUrls.oaServerUrl also follow one 301/302 redirect, and responses from listed endpoints are
 * scanned for an upgrade notice.
 */
package app.http.interceptor;

import okio.BufferedSource;

import okio.Buffer;

import android.content.Context;

import com.jalverix.quarolor.http.entity.MyRequestBody;

import app.update.AppUpdater;
import app.net.SecTokenManager;
import app.crm.service.ServerUrls;
import app.util2.HashUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInterceptor2 implements Interceptor {

    /**
     * Held weakly, so get() may return null after the context is collected; it stays null when the
     * no-argument constructor is used, until setContext assigns it.
     */
    public WeakReference<Context> contextRef;
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public SignatureInterceptor2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public SignatureInterceptor2() {
    }

    /**
     * Builds and sends one signed request; tokenExpire is only passed through to getTokenJson.
     * Each call draws a fresh timestamp and nonce, so a retry is signed with new values.
     */
    public final Response executeRequest(Chain chain, boolean tokenExpire) throws IOException {
        Request oldRequest = chain.request();
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        Request.Builder newRequest;
        if (oldRequest.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) oldRequest.body();
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                String newEncodedValue = oldBody.encodedValue(i);
                // Only values sent to the OA server are rewritten. URLDecoder turns a literal '+'
                // into a space, so only %2B-escaped plus signs reach the replace. For example
                // "a%2Bb" decodes to "a+b", becomes "a＋b", and is re-encoded as "a%EF%BC%8Bb".
                if (oldRequest.url().toString().startsWith(ServerUrls.oaServerUrl) && oldBody.encodedValue(i) != null) {
                    try {
                        // swap % and + for their full-width forms before re-encoding
                        newEncodedValue = oldBody.encodedValue(i);
                        newEncodedValue = URLDecoder.decode(newEncodedValue, "utf-8");
                        newEncodedValue = newEncodedValue.replace("%", "％");
                        newEncodedValue = newEncodedValue.replace("+", "＋");
                        newEncodedValue = URLEncoder.encode(newEncodedValue, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // On a decode or encode failure the field is sent with an empty value
                        // rather than its original one.
                        newEncodedValue = "";
                    }
                }
                builder.addEncoded(oldBody.encodedName(i), newEncodedValue);
            }
            // The signature fields go after all original fields.
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            MyRequestBody myRequestBody = builder.build();
            newRequest = oldRequest.newBuilder();
            // Keeps the original verb and URL, and swaps in the rebuilt body; the other headers
            // come from newBuilder.
            newRequest.method(oldRequest.method(), myRequestBody);
            newRequest.url(oldRequest.url());
            newRequest.header("User-Agent", userAgent);
            newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));

            Response response = chain.proceed(newRequest.build());
            // Only one redirect is followed; if the second response is also a redirect, it is
            // returned as is.
            if (response.code() == 302 || response.code() == 301) {
                String location = response.header("Location");
                // This builder is never sent. Request.Builder.url throws IllegalArgumentException
                // for a location without a scheme, which sends control to the relative-location
                // branch.
                try {
                    Request.Builder construct = new Request.Builder();
                    construct.method(oldRequest.method(), myRequestBody);
                    construct.url(location);
                } catch (IllegalArgumentException e) {
                    // relative location: prefix it with the start of the server url
                    String endpoint = ServerUrls.oaServerUrl;
                    location = String.format("%s%s", endpoint.substring(0, findSegmentOffset(endpoint, location.startsWith("/") ? 3 : 4)), location);
                }
                // The redirect request starts from an empty builder, so the original request's
                // other headers are not carried over.
                Request.Builder newRequest2 = new Request.Builder();
                newRequest2.method(oldRequest.method(), myRequestBody);
                newRequest2.url(location);
                newRequest2.header("User-Agent", userAgent);
                // The token header is attached only when the redirect target has the same host and
                // scheme as the original URL.
                if (isSameHost(oldRequest.url().toString(), location)) {
                    newRequest2.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
                }
                response = chain.proceed(newRequest2.build());
            }
            if (oldRequest.url().toString().startsWith(ServerUrls.oaServerUrl) && isListedEndpoint(oldRequest)) {
                // look for an upgrade notice in a copy of the buffered response
                response.body().source().request(Long.MAX_VALUE);
                Buffer responseBody = response.body().source().buffer();
                Buffer clone = new Buffer();
                responseBody.copyTo(clone, 0, responseBody.size());
                try {
                    String bodyText = clone.readString(Charset.forName("utf-8"));
                    // This substring test runs before parsing, so only the compact form
                    // `"upgrade":"true"` leads to a parse; a space after the colon skips the
                    // check.
                    if (bodyText.contains("\"upgrade\":\"true\"")) {
                        JSONObject jsonObject = new JSONObject(bodyText);
                        if ("true".equals(jsonObject.optString("upgrade"))) {
                            // optString yields "" for a missing message or title.
                            AppUpdater.getInstance().postOnUiThread(contextRef.get(), jsonObject.optString("upgradeMsg"), jsonObject.optString("upgradeTitle"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        } else if (oldRequest.body() instanceof MultipartBody) {
            MultipartBody oldBody = (MultipartBody) oldRequest.body();
            List<MultipartBody.Part> multiPart = oldBody.parts();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("times", times);
            builder.addFormDataPart("random", random);
            builder.addFormDataPart("result", result);
            for (MultipartBody.Part part : multiPart) {
                part.body().contentType();
                builder.addPart(part);
            }
            // Starts from an empty builder, so only User-Agent and User-Token headers are sent
            // with the rebuilt multipart request.
            newRequest = new Request.Builder();
            newRequest.method(oldRequest.method(), builder.build());
            newRequest.url(oldRequest.url());
            newRequest.header("User-Agent", userAgent);
            newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.proceed(newRequest.build());
        }
        // Reached only when the body is neither a FormBody nor a MultipartBody.
        if ("GET".equals(oldRequest.method())) {
            String charset = "UTF-8";
            // Hashes the same inputs as result, so the query carries the same signature the body
            // paths use.
            String sign = HashUtils.hash(times + random + "YOUR_SIGN_SALT");
            // These names are plain ASCII, so encoding returns them unchanged.
            String param_times = URLEncoder.encode("times", charset);
            String param_random = URLEncoder.encode("random", charset);
            String param_result = URLEncoder.encode("result", charset);
            newRequest = new Request.Builder();
            String url = new StringBuilder()
                    .append(oldRequest.url())
                    .append(oldRequest.url().query() == null ? "?" : "&")
                    .append(param_times + "=" + times + "&" + param_random + "=" + random + "&" + param_result + "=" + sign)
                    .toString();
            newRequest.url(url);
            newRequest.header("User-Agent", userAgent);
            newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.proceed(newRequest.build());
        } else {
            // A form with only the three fields is the default body; it is kept for a null body or
            // a reported length of zero.
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            newRequest = new Request.Builder();
            newRequest.url(oldRequest.url());
            newRequest.method(oldRequest.method(), builder.build());
            // A contentLength of -1, meaning unknown, counts as non-empty, so such a body is sent
            // unchanged with the fields moved to the query.
            if (oldRequest.body() != null && oldRequest.body().contentLength() != 0) {
                // 表单以外的请求体（如JSON）原样发送，签名字段放在地址上
                newRequest.url(oldRequest.url().newBuilder().addQueryParameter("times", times)
                        .addQueryParameter("random", random).addQueryParameter("result", result).build());
                newRequest.method(oldRequest.method(), oldRequest.body());
            }
            newRequest.header("User-Agent", userAgent);
            newRequest.header("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.proceed(newRequest.build());
        }
    }

    /**
     * The body is read through a cloned buffer, so the returned response is still readable. A
     * non-JSON body or any other parse failure skips the retry, and at most one retry happens.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = executeRequest(chain, false);
        boolean retry = false;
        try {
            Charset UTF8 = Charset.forName("UTF-8");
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
            int code = json.optInt("code");
            if (code == 400) {
                retry = true;
            } else if (code == 404) {
                retry = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retry) {
            response.close();
            response = executeRequest(chain, true);
        }
        return response;
    }

    public final int findSegmentOffset(String url, int offset) {
        String ret = url;
        int sum = 0;
        for (int i = 0; i < offset; i++) {
            int index = ret.indexOf("/");
            if (index == -1) {
                return index;
            } else {
                ret = ret.substring(index + 1);
                sum += index;
            }
        }
        sum += offset - 1;
        return sum;
    }

    /**
     * Matches by suffix of the full URL string, so a URL with a query string after the path does
     * not match.
     */
    public final boolean isListedEndpoint(Request request) {
        return request.url().toString().endsWith("getMyApplicationList.do")
                || request.url().toString().endsWith("searchApplicationByText.do")
                || request.url().toString().endsWith("getApplicationRecordByAdmin.do")
                || request.url().toString().endsWith("getToApproveList.do")
                || request.url().toString().endsWith("getApplicationRecord.do")
                || request.url().toString().endsWith("getApplicationInfo.do")
                || request.url().toString().endsWith("getMessageNotice.do")
                || request.url().toString().endsWith("getTheDayRecode.do")
                || request.url().toString().endsWith("getMeetingRecordinfor.do")
                || request.url().toString().endsWith("getAllMeetingList.do")
                || request.url().toString().endsWith("getMeetingRecordinfor.do")
                || request.url().toString().endsWith("getoffOperationList.do")
                || request.url().toString().endsWith("getBillList.do")
                || request.url().toString().endsWith("getInitList.do")
                || request.url().toString().endsWith("getBillMessage.do")
                || request.url().toString().endsWith("buildTask.do")
                || request.url().toString().endsWith("getAppTaskInfoList.do")
                || request.url().toString().endsWith("getAppTaskDetail.do")
                || request.url().toString().endsWith("reportTask.do")
                || request.url().toString().endsWith("workreport/save.do")
                || request.url().toString().endsWith("searchWorkreportForText.do")
                || request.url().toString().endsWith("getWorkReportList.do")
                || request.url().toString().endsWith("getWorkReportinfor.do")
                || request.url().toString().endsWith("getBillingList.do")
                || request.url().toString().endsWith("searchPrebillList.do")
                || request.url().toString().endsWith("updateBilling.do")
                || request.url().toString().endsWith("getAttendanceRule.do");
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Compares host and scheme case-insensitively and ignores the port; an unparsable URL or a
     * missing host counts as different.
     */
    private boolean isSameHost(String originalUrl, String targetUrl) {
        try {
            URI original = new URI(originalUrl);
            URI target = new URI(targetUrl);
            return original.getHost() != null
                    && original.getHost().equalsIgnoreCase(target.getHost())
                    && original.getScheme() != null
                    && original.getScheme().equalsIgnoreCase(target.getScheme());
        } catch (URISyntaxException e) {
            return false;
        }
    }

}
