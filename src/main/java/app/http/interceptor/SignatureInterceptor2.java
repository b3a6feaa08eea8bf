package app.http.interceptor;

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

import k.C;
import k.D;
import k.E;
import k.I;
import k.N;
import k.x;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInterceptor2 implements C {

    public WeakReference<Context> contextRef;
    public final String userAgent = String.format("Android QuaroLor/%s(%s;%s;%s)", "4.1.0", HashUtils.getOsVersion(), HashUtils.getDeviceBrand(), HashUtils.getDeviceModel());

    public SignatureInterceptor2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public SignatureInterceptor2() {
    }

    public final N executeRequest(a_2 chain, boolean tokenExpire) throws IOException {
        I oldRequest = chain.S();
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String result = HashUtils.hash(times + random + "YOUR_SIGN_SALT");

        I.a_2 newRequest;
        if (oldRequest.a() instanceof x) {
            x oldBody = (x) oldRequest.a();
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                String newEncodedValue = oldBody.encodedValue(i);
                if (oldRequest.i().toString().startsWith(ServerUrls.oaServerUrl) && oldBody.encodedValue(i) != null) {
                    try {
                        // swap % and + for their full-width forms before re-encoding
                        newEncodedValue = oldBody.encodedValue(i);
                        newEncodedValue = URLDecoder.decode(newEncodedValue, "utf-8");
                        newEncodedValue = newEncodedValue.replace("%", "％");
                        newEncodedValue = newEncodedValue.replace("+", "＋");
                        newEncodedValue = URLEncoder.encode(newEncodedValue, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        newEncodedValue = "";
                    }
                }
                builder.addEncoded(oldBody.encodedName(i), newEncodedValue);
            }
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            MyRequestBody myRequestBody = builder.build();
            newRequest = new I.a_2();
            newRequest.a(oldRequest.f(), myRequestBody);
            newRequest.a(oldRequest.i());
            newRequest.b("User-Agent", userAgent);
            newRequest.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));

            N response = chain.a(newRequest.a());
            if (response.d() == 302 || response.d() == 301) {
                String location = response.a("Location");
                try {
                    I.a_2 construct = new I.a_2();
                    construct.a(oldRequest.f(), myRequestBody);
                    construct.b(location);
                } catch (IllegalArgumentException e) {
                    // relative location: prefix it with the start of the server url
                    String endpoint = ServerUrls.oaServerUrl;
                    location = String.format("%s%s", endpoint.substring(0, findSegmentOffset(endpoint, location.startsWith("/") ? 3 : 4)), location);
                }
                I.a_2 newRequest2 = new I.a_2();
                newRequest2.a(oldRequest.f(), myRequestBody);
                newRequest2.b(location);
                newRequest2.b("User-Agent", userAgent);
                if (isSameHost(oldRequest.i().toString(), location)) {
                    newRequest2.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
                }
                response = chain.a(newRequest2.a());
            }
            if (oldRequest.i().toString().startsWith(ServerUrls.oaServerUrl) && isListedEndpoint(oldRequest)) {
                // look for an upgrade notice in a copy of the buffered response
                l.g_2 responseBody = response.a().source().h();
                l.g_2 clone = new l.g_2();
                responseBody.a(clone, 0, responseBody.size());
                try {
                    String bodyText = clone.a(Charset.forName("utf-8"));
                    if (bodyText.contains("\"upgrade\":\"true\"")) {
                        JSONObject jsonObject = new JSONObject(bodyText);
                        if ("true".equals(jsonObject.optString("upgrade"))) {
                            AppUpdater.getInstance().postOnUiThread(contextRef.get(), jsonObject.optString("upgradeMsg"), jsonObject.optString("upgradeTitle"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        } else if (oldRequest.a() instanceof E) {
            E oldBody = (E) oldRequest.a();
            List<E.c_2> multiPart = oldBody.parts();
            E.a_2 builder = new E.a_2();
            builder.a(E.e);
            builder.a("times", times);
            builder.a("random", random);
            builder.a("result", result);
            for (E.c_2 part : multiPart) {
                part.a().contentType();
                builder.a(part);
            }
            newRequest = new I.a_2();
            newRequest.a(oldRequest.f(), builder.a());
            newRequest.a(oldRequest.i());
            newRequest.b("User-Agent", userAgent);
            newRequest.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.a(newRequest.a());
        }
        if ("GET".equals(oldRequest.f())) {
            String charset = "UTF-8";
            String sign = HashUtils.hash(times + random + "YOUR_SIGN_SALT");
            String param_times = URLEncoder.encode("times", charset);
            String param_random = URLEncoder.encode("random", charset);
            String param_result = URLEncoder.encode("result", charset);
            newRequest = new I.a_2();
            String url = new StringBuilder()
                    .append(oldRequest.i())
                    .append("&" + param_times + "=" + times + "&" + param_random + "=" + random + "&" + param_result + "=" + sign)
                    .toString();
            newRequest.b(url);
            newRequest.b("User-Agent", userAgent);
            newRequest.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.a(newRequest.a());
        } else {
            MyRequestBody.Builder builder = new MyRequestBody.Builder();
            builder.addEncoded("times", times);
            builder.addEncoded("random", random);
            builder.addEncoded("result", result);
            newRequest = new I.a_2();
            newRequest.a(oldRequest.i());
            newRequest.a(oldRequest.f(), builder.build());
            newRequest.b("User-Agent", userAgent);
            newRequest.b("User-Token", SecTokenManager.getInstance().getTokenJson(tokenExpire));
            return chain.a(newRequest.a());
        }
    }

    @Override
    public N intercept(a_2 chain) throws IOException {
        N response = executeRequest(chain, false);
        try {
            Charset UTF8 = Charset.forName("UTF-8");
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
            int code = json.optInt("code");
            if (code == 400) {
                response = executeRequest(chain, true);
            } else if (code == 404) {
                response = executeRequest(chain, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    public final boolean isListedEndpoint(I request) {
        return request.i().toString().endsWith("getMyApplicationList.do")
                || request.i().toString().endsWith("searchApplicationByText.do")
                || request.i().toString().endsWith("getApplicationRecordByAdmin.do")
                || request.i().toString().endsWith("getToApproveList.do")
                || request.i().toString().endsWith("getApplicationRecord.do")
                || request.i().toString().endsWith("getApplicationInfo.do")
                || request.i().toString().endsWith("getMessageNotice.do")
                || request.i().toString().endsWith("getTheDayRecode.do")
                || request.i().toString().endsWith("getMeetingRecordinfor.do")
                || request.i().toString().endsWith("getAllMeetingList.do")
                || request.i().toString().endsWith("getMeetingRecordinfor.do")
                || request.i().toString().endsWith("getoffOperationList.do")
                || request.i().toString().endsWith("getBillList.do")
                || request.i().toString().endsWith("getInitList.do")
                || request.i().toString().endsWith("getBillMessage.do")
                || request.i().toString().endsWith("buildTask.do")
                || request.i().toString().endsWith("getAppTaskInfoList.do")
                || request.i().toString().endsWith("getAppTaskDetail.do")
                || request.i().toString().endsWith("reportTask.do")
                || request.i().toString().endsWith("workreport/save.do")
                || request.i().toString().endsWith("searchWorkreportForText.do")
                || request.i().toString().endsWith("getWorkReportList.do")
                || request.i().toString().endsWith("getWorkReportinfor.do")
                || request.i().toString().endsWith("getBillingList.do")
                || request.i().toString().endsWith("searchPrebillList.do")
                || request.i().toString().endsWith("updateBilling.do")
                || request.i().toString().endsWith("getAttendanceRule.do");
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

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
