/*
 * Hosts the page of a BaseWebViewFragment and gives page scripts native calls through
 * @JavascriptInterface methods: user and login data, signed request parameters, Alipay payment and
 * authorisation, QR scanning, sharing, file download and preview, saving images, invoice
 * reimbursement and Bluetooth ticket printing. Results go back to the page as "javascript:" calls
 * to page functions, through evaluateJavascript or loadUrl on the fragment. Bridge calls arrive on
 * a WebView background thread, so view work is posted to mHandler or runOnUiThread, and blocking
 * SDK calls run on RxJava io threads or a separate thread. Permission-gated actions first store
 * their arguments in fields (orderInfo, strData with isPay, printContest with isPrint), then
 * request permission. The @PermissionGranted or @PermissionDenied method with the matching request
 * code later reads those fields. onCreate must find the fragment before any bridge call, because
 * almost every method goes through mBaseWebViewFg.
 */
package com.jalverix.quarolor.h5.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.AuthResult;
import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.WBH5FaceVerifySDK;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.h5.javascript.IJavascript.IBaseJavaScript;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.login.activity.RegisterAct;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.InvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.utils.PrinterManager;
import com.quarolor.data.bean.UserInfo;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.auth.user.LoginFlow;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.util.ShareHelper;
import app.util.CallSmsUtils;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.analytics.CountlyBuilder;
import logging.Logger;
import app.home.popup.CustomDialog;
import ui.picbrowse.BigPicBuilder;
import app.share.SharePopup;
import app.chat.export.IntentNavigator;
import app.util2.FileUtils;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;
import app.net.ApiCallback;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewActivity extends BaseActivity implements IBaseJavaScript {

    public static final String WebViewTitle = "WebViewTitle";
    public static final String WebViewUrl = "WebViewUrl";
    /**
     * Permission request codes. Each value must equal the requestCode of its annotated handler
     * below: ALIPAY_IN (3) leads to onPerssiomAlipay, and SAVE_BLUETOOTH_PRINT (5) leads to
     * onPerssiomPrint or onPerssiomDenyPrint. SAVE_IMAGE_TO_LOACL (4) is the code sent when saving
     * a base64 image lacks storage permission.
     */
    public final int ALIPAY_IN = 3;
    public final int SAVE_IMAGE_TO_LOACL = 4;
    public final int SAVE_BLUETOOTH_PRINT = 5;
    /**
     * Message.what that payHandler acts on. Messages with any other what value fall to the default
     * branch and are ignored.
     */
    public static final int SDK_PAY_FLAG = 1;
    public Logger logger = Logger.getLogger(BaseWebViewActivity.class);

    /**
     * Last address passed to loadUrl or postUrl. reLoad calls the fragment directly, so it does
     * not update this field.
     */
    public String url;
    public View titleRoot;
    public TextView mTvRight;
    public TextView mTvBackText;
    public String titleName = "";
    /**
     * startActivityForResult code for the fragment's file chooser. onActivityResult hands the
     * result to the fragment unless the face-verify SDK consumes it first.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Scan type given to HomeScanImpl when a plain scanQRCode capture opens. Pay captures always
     * use 1 instead.
     */
    public int scanType = 1;
    public BaseWebViewFragment mBaseWebViewFg;
    /**
     * Order string kept between nyToAlipay and the permission grant, because onPerssiomAlipay
     * reads it only after the request completes.
     */
    public String orderInfo = "";
    /**
     * Set by scanPayQRCode and cleared once the pay capture opens. The shared camera request code
     * 1 therefore leads to the pay scanner only once, and the next grant opens the plain scanner.
     */
    public boolean isPay;
    public boolean isModifiable = false;
    public boolean bNeedCallOnLogin = false;
    public String strData;
    /**
     * Content and mode for the Bluetooth printer. They are read when localInitBluetooth's runnable
     * runs, not when it is posted, so a later bridge call that changes them first wins.
     */
    public String printContest;
    public PrinterManager printerManager;
    public boolean isPrint = false;
    /**
     * Created on the first printing permission grant and reused after that. onDestroy quits it and
     * sets it back to null.
     */
    private HandlerThread printThread;

    /**
     * 更新页面标题
     */
    public Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads titleName when it runs, not when it is posted, so the delayed post in
            // setTitleName always shows the newest title.
            setTitle(titleName);
        }
    };
    /**
     * Second condition for showing the close button. Even when updateTvClose(true) is called, the
     * button stays hidden while this is false.
     */
    public boolean isHandleClose = true;

    /**
     * 支付宝支付业务
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity,
        // which is the main thread. That lets the worker thread in onPerssiomAlipay hand its
        // result back to the UI.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the Map that PayTask.payV2 returned. PayResult pulls the
                    // status code out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both branches pass the raw status to the page. For example "9000"
                        // becomes javascript:NYCallBack.nyAlipayResult('9000'), and "6001" is
                        // passed the same way, so the page decides what each code means.
                        loadUrl("javascript:NYCallBack.nyAlipayResult('" + resultStatus + "')");
                    } else {
                        loadUrl("javascript:NYCallBack.nyAlipayResult('" + resultStatus + "')");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list.size() > 0;
    }

    private void init() {
        // The fragment is declared in act_base_webview with id fragment_webview, so it exists once
        // setContentView has run. The cast requires it to be a BaseWebViewFragment.
        mBaseWebViewFg = (BaseWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
        setWebSettings(mBaseWebViewFg.getWebSettings());
    }

    /**
     * Empty here. An override receives the fragment's WebSettings once, during onCreate, before
     * listeners are attached.
     */
    public void setWebSettings(WebSettings webSettings) {

    }

    private void initListener() {

        //点击右侧按钮
        getDefaultTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tap to the page's clickRightButton only while the right view is on
                // screen, so a hidden button triggers nothing.
                if (getDefaultTitleBar().getRightView().isShown()) {
                    evaluateJavascript("javascript:clickRightButton()", null);
                }
            }
        });
        //返回、后退
        getDefaultTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the fragment, the same path as onBackPressed, rather than
                // finishing the activity. Only the close view calls finish directly.
                mBaseWebViewFg.goBack();
            }
        });

        getDefaultTitleBar().getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The back text, top bar and right button all live in the default title bar's contentView.
        // The top bar and right button start hidden until the page calls showNavTitle or
        // showRightButton.
        mTvBackText = getDefaultTitleBar().contentView.findViewById(R.id.tv_back_text);
        mTvBackText.setText("返回");
        mTvBackText.setVisibility(View.VISIBLE);
        ((TextView) getDefaultTitleBar().getCloseView()).setText("关闭");

        titleRoot = getDefaultTitleBar().contentView.findViewById(R.id.topbar);
        titleRoot.setVisibility(View.GONE);

        mTvRight = getDefaultTitleBar().contentView.findViewById(R.id.tvRight);
        mTvRight.setVisibility(View.GONE);
    }

    public void webViewLoadEnd() {
    }


    @JavascriptInterface
    public void nyOpenAppSchemeWithUrl(String appURL) {
        // Opens whatever activity the system resolves for the page-supplied URL, such as another
        // app's custom scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appURL));
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView needs the layout, init needs the fragment from that layout, and
        // initListener's back handler uses mBaseWebViewFg.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_webview);
        initView();
        init();
        initListener();
    }

    public void activedocking(String response) {
        // JSONObject.quote turns the response into a quoted, escaped JavaScript string. For
        // example, {"a":1} becomes activedocking("{\"a\":1}"), so quotes or newlines in the server
        // body cannot break the script.
        evaluateJavascript("javascript:activedocking(" + JSONObject.quote(response) + ")", null);
    }

    public void previewFiles(String url, String fileName) {
        logger.debug("lxm----share %s %s ", url, fileName);

        Intent intent = OADownLoadActivity.previewIntent(this, url, fileName);
        startActivity(intent);
    }

    /**
     * 阿里授权
     */
    @JavascriptInterface
    @Override
    public void alipayAuthorizedLogin() {
        // Stops with a toast when Alipay is not installed. Otherwise it fetches signed auth
        // parameters from the server on an io thread. A response with result=true passes its data
        // string to callBackAlipayCode; otherwise the server's message is shown.
        if (!ShareHelper.isAlipayInstalled(this)) {
            Toast.makeText(this, "未安装支付宝，请安装后再试!", Toast.LENGTH_LONG).show();
            return;
        }

        HttpClientFactory.getInstance().createBindService(true).getAppAuthorizeParam("YOUR_ALIPAY_APP_ID")
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(mContext, null, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody result) throws Exception {
                        JSONObject jsonBack = new JSONObject(result.string());
                        boolean boolResult = jsonBack.optBoolean("result");
                        if (boolResult) {
                            String orderInfo = jsonBack.optString("data");
                            callBackAlipayCode(orderInfo);
                        } else {
                            String message = jsonBack.optString("message");
                            show(BaseWebViewActivity.this, message);
                        }
                    }
                }));
    }

    @JavascriptInterface
    public void appCallUp(String number) {
        logger.debug("getUserInfo---->" + number);
        CallSmsUtils.dial(this, number);
    }

    /**
     * 阿里授权响应
     */
    public void callBackAlipayCode(String param) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //获取到authInfo
                AuthTask authTask = new AuthTask(BaseWebViewActivity.this);
                // authV2 blocks until the Alipay app returns, which is why this emitter is
                // subscribed on Schedulers.io.
                Map<String, String> result = authTask.authV2(param, true);
                AuthResult authResult = new AuthResult(result, true);
                // A code is emitted only when resultStatus is "9000" and resultCode is "200".
                // Every other outcome emits "", which the consumer treats as failure.
                if (TextUtils.equals(authResult.getResultStatus(), "9000") &&
                        TextUtils.equals(authResult.getResultCode(), "200")) {
                    emitter.onNext(authResult.getAuthCode());
                } else {
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Runs on the main thread because of observeOn. A non-empty code shows a
                        // success toast and reaches the page as callBackAlipayCode('<code>').
                        if (TextUtils.isEmpty(result)) {
                            show(BaseWebViewActivity.this, "授权失败");
                        } else {
                            show(BaseWebViewActivity.this, "授权成功");
                            evaluateJavascript(String.format("javascript:callBackAlipayCode('%s')", result), null);
                        }
                    }
                });
    }

    @JavascriptInterface
    public String getLocation() {
        // Name of the default station stored in LoginPrefs.
        return LoginPrefs.getDefaultStation(mContext).getName();
    }

    @Override
    @JavascriptInterface
    public String getCompanyId() {
        String companyId;
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(mContext);
        // Maps the user type to a company id: type 2 returns the user's own id, type 1 returns the
        // default company id, and type 0 or any unknown type returns "".
        switch (user.getCUserType()) {
            case 0:
                companyId = "";
                break;
            case 2:
                companyId = user.getCUserId();
                break;
            case 1:
                companyId = user.getDefCompanyId();
                break;
            default:
                companyId = "";
                break;
        }
        return companyId;
    }

    @JavascriptInterface
    public String getAppTextSize() {
        // The text size multiple stored in LoginPrefs, returned as a string for the page.
        return String.valueOf(LoginPrefs.getAppSizeMultiple(mContext));
    }

    public void updateTvClose(boolean close) {
        // The close view is visible only when both flags are true. For example, close=true with
        // isHandleClose=false gives GONE.
        getDefaultTitleBar().getCloseView().setVisibility((close && isHandleClose) ? View.VISIBLE : View.GONE);
    }

    public void setHandleCloseState(boolean isHandle) {
        isHandleClose = isHandle;
    }

    @Override
    public void onDestroy() {
        // The printer manager and the print thread are released before super.onDestroy. The thread
        // reference is set to null, so a later grant would create a new thread.
        if (printerManager != null) {
            printerManager.destroy();
        }
        if (printThread != null) {
            printThread.quit();
            printThread = null;
        }
        super.onDestroy();
    }

    @Override
    @JavascriptInterface
    public void hiddenNavigation(int hidden) {

    }

    /**
     * 是否横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity is declared to handle itself. Landscape
        // removes the status bar, and portrait restores it. Other orientations leave the window
        // flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除屏幕顶部状态栏，设置无状态栏活动标志
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 恢复显示状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    @JavascriptInterface
    public int getOSType() {
        logger.debug("lxm----getOSType");
        // Fixed platform code reported to the page; it is always 0 here.
        return 0;
    }

    @Override
    @JavascriptInterface
    public String getUserId_2() {
        logger.debug("lxm----getUserId");

        UserInfo.UserBean user = LoginPrefs.getCurrentUser(this);
        return user.getCUserId();
    }

    @JavascriptInterface
    public String getUserType() {

        UserInfo.UserBean user = LoginPrefs.getCurrentUser(this);
        // The numeric user type returned as a string. getCompanyId and getUserCity branch on the
        // same 0/1/2 values.
        return String.valueOf(user.getCUserType());
    }

    @Override
    @JavascriptInterface
    public void register() {
        logger.debug("lxm----register");
        // Bridge calls run off the main thread, so starting the register screen is posted to
        // mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseWebViewActivity.this.startActivity(RegisterAct.createIntent(mContext, true));
            }
        });
    }

    @JavascriptInterface
    public void doVerify(String url) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(action);
        } else {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setMessage("是否下载并安装支付宝完成认证?");
            customBuilder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent action = new Intent(Intent.ACTION_VIEW);
                    action.setData(Uri.parse(
                            "https://m.alipay.com"));
                    startActivity(action);
                }
            });
            customBuilder.setNegativeButton("算了", null);
            customBuilder.createSimple().show();
        }
    }

    @Override
    @JavascriptInterface
    public void scanQRCode() {
        // Camera permission uses request code 1. The grant lands in onScanPerssiomGrant, which
        // scanPayQRCode shares.
        requetPermission(1, false, Manifest.permission.CAMERA);
    }

    @PermissionGranted(requestCode = 1)
    public void onScanPerssiomGrant() {
        // isPay chooses the scanner: after scanPayQRCode the pay capture opens with strData and
        // the flag is cleared; otherwise the plain capture opens with scanType.
        if (isPay) {
            //扫描支付二维码
            IntentNavigator.openPayCapture(BaseWebViewActivity.this, strData, new HomeScanImpl(1));
            isPay = false;
        } else {
            IntentNavigator.openCapture(BaseWebViewActivity.this, new HomeScanImpl(scanType));
        }
    }

    @JavascriptInterface
    public void openGravitySensor(boolean enable) {
        if (enable) {
            // true lets the sensor rotate the screen, and false locks portrait. The resulting
            // rotation then reaches onConfigurationChanged, which toggles fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//竖屏切换为横屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    public void openNewURLBySlogin(String r) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(r);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Login runs only when r does not parse as a JSON object. For example, "abc" fails to
        // parse and is handed to verifyAndLogin, while "{}" parses and nothing further happens. On
        // success the returned URL opens through gotoWeb.
        if (jsonObject == null) {
            LoginFlow.verifyAndLogin(this, 1, r, null, new IMListener<String>() {
                @Override
                public void onSuccess(String url) {
                    gotoWeb(url);
                }
            });
        }
    }

    /**
     * 启动一个新的网页
     */
    @JavascriptInterface
    public void gotoWeb(String url) {
        // Opens the URL in a new WebViewActivity on top of this one. The current page stays in the
        // back stack.
        startActivity(WebViewActivity.createIntent(BaseWebViewActivity.this, url));
    }

    /**
     * 打开人员详情
     *
     * @param empId
     * @param cmpId
     */
    @Override
    @JavascriptInterface
    public void h5HeadToPerson(String empId, String cmpId) {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        intent.putExtra("empId", empId);
        // Type 6 and the company id tell PersonInfoActivity which employee record to show.
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", cmpId);
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void quit() {
        logger.debug("lxm----quit");
        finish();
    }

    @Override
    @JavascriptInterface
    public String getUserCity() {
        String userCity = "";
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(mContext);
        switch (user.getCUserType()) {
            case 2:
            case 0:
                userCity = LoginPrefs.getDefaultStation(mContext).getName();
                break;
        }
        return userCity;
    }

    @JavascriptInterface
    public String getUserPhoto() {
        return IMLoginManager.instance().getLoginInfo().getAvatar();
    }

    @JavascriptInterface
    public String getG2Token() {
        // Builds "g2:<now>:<userId>" before encoding. For example, time 1000 and user 42 give
        // "g2:1000:42". The time comes from IMMessageManager rather than System.currentTimeMillis.
        String content = String.format("g2:%s:%s", IMMessageManager.instance().getNowTime() + "",
                IMLoginManager.instance().getUserId());
        return EncodeUtils.encode(content);
    }

    @Override
    @JavascriptInterface
    public void reLoad(String url) {
        logger.debug("lxm----reLoad");
        // Loads through the fragment directly, so the url field keeps the previous address.
        mBaseWebViewFg.loadUrl(url);
    }

    @JavascriptInterface
    public String getToken(String token) {
        return EncodeUtils.encode(token);
    }

    /**
     * 检测权限
     *
     * @return
     */
    @Override
    @JavascriptInterface
    public boolean checkPermission() {
        logger.debug("lxm----checkPermission");
        // Always returns true; no permission is actually checked.
        return true;
    }

    /**
     * 是否已登录，1已登录，0未登录
     *
     * @return
     */
    @Override
    @JavascriptInterface
    public int isLogin() {
        logger.debug("lxm----isLogin");
        // Reports 1 when LoginPrefs holds a logged-in user and 0 otherwise, since the bridge
        // exchanges a number.
        return LoginPrefs.isLoggedIn(this) ? 1 : 0;
    }

    /**
     * 分享
     */
    @Override
    @JavascriptInterface
    public void share(final String title, String imageUrl, final String content, final String shareUrl) {
        logger.debug("lxm----share %s %s %s %s", title, imageUrl, content, shareUrl);
        ShareContentCustomizeCallback callback = new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only for the SMS platform, the image is dropped and the link is appended to the
                // text. For example, content "Hi " and link "L" send "Hi L". Other platforms use
                // the fields doShare set.
                if ("ShortMessage".equals(platform.getName())) {
                    paramsToShare.setImageUrl(null);
                    paramsToShare.setText(content + shareUrl);
                }
            }
        };
        doShare(title, imageUrl, content, shareUrl, callback, null);
    }


    @Override
    @JavascriptInterface
    public void showImageWithUrl(String url) {
        logger.debug("showImageWithUrl %s", url);
        BigPicBuilder builder = BigPicBuilder.with(mContext);
        builder.addUrl(url);
        builder.start();
    }

    /**
     * 通知原生显示分享
     */
    public void doShare(final String title, final String imageUrl, final String content,
                           final String shareUrl,
                           final ShareContentCustomizeCallback callback,
                           final PlatformActionListener listener) {
        // Building and showing the popup touches views, so it is posted to the main thread. The
        // title, image, text and link are passed through unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SharePopup.SharePopupBuilder builder = new SharePopup.SharePopupBuilder(mContext);

                // The popup offers five targets: WX, WXC, QQ, NY and SMS. The ShortMessage branch
                // in share customises the SMS one.
                builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.WX);
                builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.WXC);
                builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.QQ);
                builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.NY);
                builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.SMS);

                builder.setTitle(title);
                builder.setImageUrl(imageUrl);
                builder.setText(content);
                builder.setUrl(shareUrl);
                builder.setContentCallback(callback);
                builder.setPlatformListener(listener);
                builder.build().showWithDim();
            }
        });
    }

    // 1保持屏幕常亮，其他取消常亮
    @Override
    public void setAppLockScreen(int number) {
        // A value of 1 keeps the screen on while the WebView is shown. Any other value, including
        // 0 or negative numbers, clears that.
        if (number == 1) {
            getWebView().setKeepScreenOn(true);
        } else {
            getWebView().setKeepScreenOn(false);
        }
    }


    @Override
    @JavascriptInterface
    public void withdraw(String content) {
        final JSONObject object = new JSONObject();
        try {
            // appTimes is the current millisecond time. appRandom is a number from 0 to 99999
            // followed by one lowercase letter, for example "4821k". appSign hashes times, then
            // random, then the salt, in that order.
            long tempTime = System.currentTimeMillis();
            String timesNOw = String.valueOf(tempTime);
            String random = String.valueOf((int) (Math.random() * 100000))
                    + (char) ('a' + new Random().nextInt(26));
            // Parsing happens before any put. If content is not a JSON object, the catch leaves
            // object empty and "{}" is still posted below.
            JSONObject jsonObject = new JSONObject(content);

            object.put("appRandom", random);
            object.put("appSign", HashUtils.hash(timesNOw + random + "YOUR_WITHDRAW_SALT"));
            object.put("appTimes", timesNOw);
            object.put("content", jsonObject.optString("content"));
            object.put("method", "campaign.lottery.withdraw");
            object.put("random", jsonObject.optString("random"));
            object.put("sign", jsonObject.optString("sign"));
            object.put("token", jsonObject.optString("token"));
            object.put("userId", LoginPrefs.getCurrentUser(this).getCUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content, random, sign and token are copied from the page's JSON as they are, with "" for
        // missing keys. The raw response body goes back to the page through activedocking.
        HttpClientFactory.getInstance().createBindService(true).withdraw(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, null, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody result) throws Exception {
                        activedocking(result.string());
                    }
                }));
    }


    @Override
    @JavascriptInterface
    public void showNavTitle(String titleName) {
        logger.debug("lxm----showNavTitle %s", titleName);
        setShowNavTitle(titleName);
    }

    public void setIsModifiable(boolean isModifiable) {
        this.isModifiable = isModifiable;
    }

    public void setTitleName(String titleName) {
        // Rapid calls are debounced: each call cancels the pending runnable and posts it again 200
        // ms later. For example, calls at 0 ms and 100 ms show only the second title, at 300 ms.
        this.titleName = titleName;
        if (titleRunnable != null) {
            mHandler.removeCallbacks(titleRunnable);
        }
        mHandler.postDelayed(titleRunnable, 200);
    }

    public boolean isTitleShow() {
        // isShown is true only if the bar and every ancestor are visible.
        return titleRoot.isShown();
    }

    @Override
    @JavascriptInterface
    public void showRightButton(final String rightText) {
        logger.debug("lxm----rightText %s", rightText);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvRight.setText(rightText);
                // Empty text hides the button. The text "评价" gets the evaluate colour, and any
                // other text gets the evaluated colour.
                mTvRight.setVisibility(AppUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
                mTvRight.setTextColor(getResources().getColor("评价".equals(rightText) ? R.color.fuzhou_guoshui_evaluate : R.color.fuzhou_guoshui_haveevaluation));
            }
        });
    }

    public void onPageFinishedListener(String url) {
    }

    public void setShowNavTitle(final String showNavTitle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty title hides the whole top bar instead of showing it blank. A non-empty
                // title shows the bar and goes through the debounced setTitleName.
                if (TextUtils.isEmpty(showNavTitle)) {
                    titleRoot.setVisibility(View.GONE);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    setTitleName(showNavTitle);
                }
            }
        });
    }

    public void postUrl(String url, String param) {
        // Records the address before the fragment loads it, so url reflects the last request sent
        // through this path.
        this.url = url;
        mBaseWebViewFg.postUrl(url, param);
    }

    public void loadUrl(String url) {
        this.url = url;
        mBaseWebViewFg.loadUrl(url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mBaseWebViewFg.evaluateJavascript(script, callback);
    }

    public WebView getWebView() {
        return mBaseWebViewFg.getWebView();
    }

    public void setWebviewLayerType(int layerType) {
        WebView webView = getWebView();
        if (webView != null) {
            webView.setLayerType(layerType, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The face-verify SDK gets the first look at every result. When it consumes one, the
        // fragment never sees it.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, intent)) {
            return;
        }

        mBaseWebViewFg.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super here; what happens is decided by the fragment's goBack.
        mBaseWebViewFg.goBack();
    }

    @JavascriptInterface
    public String getDefTaxData() {
        logger.debug("----getDefTaxData");
        JSONObject srcJson = new JSONObject();
        try {
            srcJson.put("userid", LoginPrefs.getCurrentUser(this).getCUserId());

            // Tax fields are added only when the home screen has a selected item of type "1".
            // Otherwise the JSON holds just userid.
            HomeTaxListItem selectedItem = HomeParentFragment.getSelectedItem();
            if (selectedItem != null
                    && "1".equals(selectedItem.getType())) {
                srcJson.put("taxnum", selectedItem.getTaxnum());
                srcJson.put("companyname", selectedItem.getCompanyname());
                srcJson.put("taxId", selectedItem.getServiceid());
                srcJson.put("taxName", selectedItem.getServicename());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // JSONObject.toString escapes "/" as "\/". The replace undoes that, so URLs and paths
        // reach the page as written.
        return srcJson.toString().replace("\\/", "/");
    }

    @JavascriptInterface
    public String getParameter() {

        // Same scheme as withdraw, but the salt comes first. The result looks like
        // "times=1000&random=123a&result=<hash>".
        String times = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000))
                + (char) ('a' + new Random().nextInt(26));
        String result = HashUtils.hash("YOUR_SYNC_SALT" + times + random);
        return String.format("times=%s&random=%s&result=%s",
                times, random, result);
    }


    @Override
    @JavascriptInterface
    public void downloadFiles(final String title, final String url) {
        logger.debug("lxm----share %s %s ", title, url);
        // Passes a hash of the URL along with the title and URL to the download screen.
        Intent intent = OADownLoadActivity.OnCreateIntent(this, title, url, HashUtils.hash(url), "", "");
        startActivity(intent);
    }

    @JavascriptInterface
    public void invoiceH5ToReimburse(String response) {
        // The invoice key is the page value plus the user id. For example, "INV1" and user 42 give
        // "INV1-42".
        String barCode = response + "-" + LoginPrefs.getCurrentUser(this).getCUserId();
        EmployeeInfoBean mEmployeeInfoBean = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        HttpClientFactory.getInstance().createOaService(true, this).getInvoiceDetail(mEmployeeInfoBean.getCompanyId(),
                mEmployeeInfoBean.getEmployeeId(),
                barCode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ApiCallback<InvoiceDetailBean>() {
                    @Override
                    public void success(InvoiceDetailBean obj) throws Exception {
                        // The invoice is rejected with a toast when reimbursement status is "1" or
                        // "2", or when status is "0" and invoice state is "1" or "2". Any other
                        // combination, including unknown statuses, goes on to the apply screen.
                        if ("true".equals(obj.getResult())) {
                            LinkedInvoiceBean mLinkedInvoiceBean = obj.change();
                            if ("1".equals(mLinkedInvoiceBean.getReimbursementStatus())) {
                                AppUtils.showToast(BaseWebViewActivity.this, "发票报销中，无法报销");
                                return;
                            }

                            if ("2".equals(mLinkedInvoiceBean.getReimbursementStatus())) {
                                AppUtils.showToast(BaseWebViewActivity.this, "发票已报销，无法报销");
                                return;
                            }

                            if ("0".equals(mLinkedInvoiceBean.getReimbursementStatus()) &&
                                    "1".equals(obj.getInvoiceState())) {
                                AppUtils.showToast(BaseWebViewActivity.this, "发票已冲红，无法报销");
                                return;
                            }

                            if ("0".equals(mLinkedInvoiceBean.getReimbursementStatus()) &&
                                    "2".equals(obj.getInvoiceState())) {
                                AppUtils.showToast(BaseWebViewActivity.this, "发票已作废，无法报销");
                                return;
                            }

                            // Records the analytics event before the apply screen opens. The
                            // invoice is marked selected and sent as a one-item list with type 2.
                            CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
                            countlyBuilder.withUserParams();
                            countlyBuilder.recordEventByResId(R.string.billing_reimbursed);
                            mLinkedInvoiceBean.setSelect(true);
                            ArrayList<LinkedInvoiceBean> mSelectReimbursedLinkedInvoice = new ArrayList<>();
                            mSelectReimbursedLinkedInvoice.add(mLinkedInvoiceBean);
                            startActivity(EntryApplyActivity.createIntent(BaseWebViewActivity.this,
                                    2,
                                    mEmployeeInfoBean,
                                    "",
                                    mSelectReimbursedLinkedInvoice, null));

                        } else {
                            AppUtils.showToast(BaseWebViewActivity.this, obj.getMessage());
                        }
                    }
                }));
    }


    @JavascriptInterface
    public void nyPrintSmallTicket(String printContest) {
        this.printContest = printContest;
        // Printing mode. initBluetoothStatus runs the same flow with isPrint false.
        isPrint = true;
        try {
            if (PermissionUtils.isAllGrantedFor(this, new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION})) {
                // With all three permissions already granted, the printer starts on the calling
                // bridge thread. Otherwise the request with code 5 leads to onPerssiomPrint, which
                // uses the print thread.
                localInitBluetooth();
            } else {
                PermissionRequester requester = PermissionRequester.with(BaseWebViewActivity.this);
                requester.setRequestCode(SAVE_BLUETOOTH_PRINT);
                requester.setShowSettingsDialog(false);
                requester.setPermissions(new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION});
                requester.request();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void initBluetoothStatus(String printContest) {
        this.printContest = printContest;
        // Same permission flow as nyPrintSmallTicket, with isPrint false so the manager only
        // initialises and reports status.
        isPrint = false;
        try {
            if (PermissionUtils.isAllGrantedFor(this, new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION})) {
                localInitBluetooth();
            } else {
                PermissionRequester requester = PermissionRequester.with(BaseWebViewActivity.this);
                requester.setRequestCode(SAVE_BLUETOOTH_PRINT);
                requester.setShowSettingsDialog(false);
                requester.setPermissions(new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION});
                requester.request();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void localInitBluetooth() {
        //非UI线程
        final Handler myHandler = new Handler(Looper.myLooper());
        Runnable myRunnableThread = new Runnable() {
            public void run() {
                // The manager is created on first use, and the same field is released in
                // onDestroy.
                if (printerManager == null) {
                    printerManager = PrinterManager.getInstance(BaseWebViewActivity.this);
                }
                printerManager.setCallback(new ApiCallback<String>() {
                    @Override
                    public void success(final String resultState) throws Exception {
                        // Printer callbacks may arrive off the main thread, so each status is
                        // moved to the UI thread. It reaches the page as
                        // nyPrinterStatus('<state>').
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(String.format("javascript:nyPrinterStatus('%s')", resultState), null);
                            }
                        });
                    }
                });
                printerManager.initBluetooth(printContest, isPrint);
            }
        };
        myHandler.post(myRunnableThread);
    }

    @Override
    @JavascriptInterface
    public void nyToAlipay(String orderInfo) {
        // Stores the order for onPerssiomAlipay, then asks for phone-state and storage permission
        // with code 3. Payment starts only from the grant handler.
        this.orderInfo = orderInfo;
        PermissionRequester requester = PermissionRequester.with(BaseWebViewActivity.this);
        requester.setRequestCode(ALIPAY_IN);
        requester.setShowSettingsDialog(false);
        requester.setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requester.request();

    }

    @PermissionGranted(requestCode = ALIPAY_IN)
    public void onPerssiomAlipay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
                // map travels to the main thread through payHandler with SDK_PAY_FLAG.
                PayTask alipay = new PayTask(BaseWebViewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @PermissionGranted(requestCode = SAVE_BLUETOOTH_PRINT)
    public void onPerssiomPrint() {
        Runnable myRunnableThread = new Runnable() {
            public void run() {
                localInitBluetooth();
            }
        };
        // One HandlerThread is shared by every grant after the first. getLooper waits until the
        // started thread has prepared its looper.
        if (printThread == null) {
            printThread = new HandlerThread("bluetooth_print");
            printThread.start();
        }
        new Handler(printThread.getLooper()).post(myRunnableThread);
    }

    @PermissionDenied(requestCode = SAVE_BLUETOOTH_PRINT)
    public void onPerssiomDenyPrint() {
        // On denial, fixed codes -3 and 1 are reported through the printer manager, which is
        // created first if needed.
        if (printerManager == null) {
            printerManager = PrinterManager.getInstance(BaseWebViewActivity.this);
        }
        printerManager.reportStatus(-3, 1);
    }

    @JavascriptInterface
    public void scanPayQRCode(String strData) {
        // isPay and strData must be set before the camera request, because onScanPerssiomGrant
        // reads them when code 1 is granted.
        isPay = true;
        this.strData = strData;
        requetPermission(1, false, Manifest.permission.CAMERA);
    }

    @PermissionGranted(requestCode = 2)
    public void onReadExtetnalPerssiomGrant() {
        // When code 2 is granted, the fragment's chooser opens. Its result comes back through
        // onActivityResult with INPUT_FILE_REQUEST_CODE.
        startActivityForResult(mBaseWebViewFg.createChooseIntent(), INPUT_FILE_REQUEST_CODE);
    }

    @PermissionDenied(requestCode = 2)
    public void onReadExtetnalPerssiomDeny() {
        // On denial the fragment receives null results, so the page's pending file request
        // completes empty.
        mBaseWebViewFg.returnResult(null, null);
    }

    @JavascriptInterface
    public boolean saveImageToPhotoWithBase64(String content) {
        try {
            if (PermissionUtils.isAllGrantedFor(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                File storgeFile = FileUtils.getCacheDirectory(this, "LumenImage");
                File distFile = new File(storgeFile, String.valueOf(System.currentTimeMillis()) + ".png");
                // Everything up to and including "base64," is dropped. For example,
                // "data:image/png;base64,AAAA" leaves "AAAA" for decoding. The file gets a
                // millisecond-time name with a .png suffix.
                content = content.substring(content.indexOf("base64,") + "base64,".length());
                byte[] cameraData = Base64.decode(content, Base64.DEFAULT);
                FileOutputStream fos = new FileOutputStream(distFile.getPath());
                fos.write(cameraData);
                fos.close();
                AppUtils.scanMediaFile(distFile.getPath(), this);
            } else {
                PermissionRequester requester = PermissionRequester.with(BaseWebViewActivity.this);
                requester.setRequestCode(SAVE_IMAGE_TO_LOACL);
                requester.setShowSettingsDialog(false);
                requester.setRationaleMessage("因您未允许鹿鸣获取文件读写权限,图片无法保存，请授权后再次尝试！");
                requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                requester.request();
                // Without storage permission the request is sent and false is returned at once, so
                // the page must call again after granting. Any exception also returns false, and
                // true means the file was written and handed to the media scanner.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void requetPermission(final int requestCode, final boolean isForceShow, final String... permissions) {
        // PermissionRequester is used from the main thread, so the request is posted. Because the
        // three arguments are final, a bridge caller can pass them across threads.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PermissionRequester requester = PermissionRequester.with(BaseWebViewActivity.this);
                requester.setShowSettingsDialog(isForceShow);
                requester.setRequestCode(requestCode);
                requester.setPermissions(permissions);
                requester.request();
            }
        });
    }
}
