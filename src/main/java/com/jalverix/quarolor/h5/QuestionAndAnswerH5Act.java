/*
 * Hosts a page for logged-in users and bridges it to native Alipay authorization, city lookup,
 * signed user data and sharing. onCreate sends logged-out users to the splash screen. It then
 * takes the URL from the "url" extra, else from a "url" query parameter of the launching URI, else
 * keeps the default built in the constructor. Alipay login runs in stages: the page calls
 * AlipayAuthorizedLogin, the server returns an auth string, and authAlipay runs the SDK call as a
 * background job. The result comes back to handler, which passes the auth code to the page's
 * getAlipayCode function.
 */
package com.jalverix.quarolor.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alipay.sdk.app.AuthTask;
import com.jalverix.quarolor.bean.AuthResult;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.util2.HashUtils;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.download.JobDispatcher;
import app.task.CancelableWork;
import app.util.ProvinceParser;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QuestionAndAnswerH5Act extends BaseEventWebViewActivity {
    public String url;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, QuestionAndAnswerH5Act.class);
        intent.putExtra("url", url);
        return intent;
    }

    public QuestionAndAnswerH5Act() {
        super();
        // Default page, used when neither the intent extra nor the launch URI supplies a URL.
        this.url = ServerUrls.commonServerUrl + "quarolor/h5/activity/index.html#/home";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!LoginPrefs.isLoggedIn(this)) {
            // finish is called before the splash activity starts, and the method then returns, so
            // the rest of onCreate never runs for a logged-out user.
            finish();
            Intent intent = new Intent(this, SplashActivityV2.class);
            startActivity(intent);
            return;
        }
        Intent intent = getIntent();
        String extraUrl = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(extraUrl)) {
            this.url = extraUrl;
        } else {
            // The launch URI is consulted only when the "url" extra is empty; a non-empty extra
            // always wins.
            Uri intentData = intent.getData();
            if (intentData != null) {
                String uriStr = intentData.getQueryParameter("url");
                if (!TextUtils.isEmpty(uriStr)) {
                    this.url = uriStr;
                }
            }
            if (TextUtils.isEmpty(url)) {
                BaseActivity.show(this, "地址走丢了~~!");
                return;
            }
        }
        setWebviewLayerType(View.LAYER_TYPE_SOFTWARE);
        loadUrl(url);
    }

    /**
     * Message code that handler matches to tell Alipay results apart from other messages.
     * authAlipay must be given this same value.
     */
    public static final int SDK_AUTH_FLAG = 1001;

    /**
     * Created with the activity and bound to the looper of the thread that constructs it. The
     * toast and the JavaScript call for an Alipay result therefore run there, not on the
     * background job.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        BaseActivity.show(QuestionAndAnswerH5Act.this, "授权成功");
                        // Passes the auth code into the page as a single-quoted string argument to
                        // getAlipayCode.
                        evaluateJavascript(String.format("javascript:%s('%s')", "getAlipayCode", authResult.getAuthCode()), null);
                    } else {
                        // 其他状态值则为授权失败
                        BaseActivity.show(QuestionAndAnswerH5Act.this, "授权失败");
                    }
                    return true;
                default:
                    // Unknown codes return false, so the Handler falls back to its own
                    // handleMessage for them.
                    return false;
            }
        }
    });

    @JavascriptInterface
    public void AlipayAuthorizedLogin() {
        // Fetches the auth parameters on an IO thread and handles the reply on the main thread.
        // BaseObserver carries the activity context for the callback.
        HttpClientFactory.getInstance().createServiceApi(true).getAppAuthorizeParam("YOUR_ALIPAY_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(mContext, null, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody result) throws Exception {
                        JSONObject json = new JSONObject(result.string());
                        // A true "result" field means the auth string is in "param" and is handed
                        // to the SDK. Otherwise the server's "message" text is shown.
                        if (json.optBoolean("result")) {
                            String p = json.optString("param");
                            authAlipay(QuestionAndAnswerH5Act.this, p, handler, SDK_AUTH_FLAG);
                        } else {
                            BaseActivity.show(QuestionAndAnswerH5Act.this, json.optString("message"));
                        }
                    }

                }));
    }

    @JavascriptInterface
    public String getCityCode() {
        // Looks up the province entry for the default station's name and returns the second
        // element of the array it gives back.
        return ProvinceParser.findProvince(mContext, LoginPrefs.getDefaultStation(mContext).getName())[1];
    }

    @JavascriptInterface
    public String getEncryptData() {
        String userId = LoginPrefs.getCurrentUser(this).getCUserId();
        String times = String.valueOf(System.currentTimeMillis());

        // The random part is a number from 0 to 99999 followed by one lowercase letter. For
        // example, 4821 and letter index 10 give "4821k".
        Random random = new Random();
        String radom = String.valueOf(random.nextInt(100000)) + (char) (random.nextInt(26) + 97);
        // Hashes user ID, timestamp, random part and sign key joined in that fixed order. For
        // example, "u1", "123" and "4821k" give a hash input of "u11234821k" followed by the key.
        String result = HashUtils.hash(String.format("%s%s%s%s", userId, times, radom, "YOUR_SIGN_KEY"));

        // The JSON carries every hash input except the key, so a receiver needs the key to
        // recompute and compare "result".
        Map<String, String> map = new HashMap<>(16);
        map.put("times", times);
        map.put("random", radom);
        map.put("result", result);
        map.put("data", userId);

        return new JSONObject(map).toString();
    }

    @Override
    @JavascriptInterface
    public void share(String title, String imgUrl, String content, String shareUrl) {
        doShare(title, imgUrl, content, shareUrl, new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals("ShortMessage")) {
                    paramsToShare.setText(String.format("%s %s", content, shareUrl));
                }
            }
        }, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                BaseActivity.show(mContext, "分享成功");
                evaluateJavascript(String.format("javascript:%s()", "enjoySuccess"), null);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                BaseActivity.show(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
    }

    /**
     * Adds the work to the tail of the job dispatcher so the SDK call runs off the calling thread.
     * The result map is sent to the given handler with flag as its what value, so the handler must
     * switch on that same flag.
     */
    public static void authAlipay(Activity activity, String authInfo, Handler handler, int flag) {
        JobDispatcher.getInstance().addJobToTail(new CancelableWork() {
            @Override
            public void doWork() throws Exception {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = flag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }
}
