/*
 * Shows H5 pages in a WebView hosted by a BaseWebViewActivity, and wires that page to native
 * features. onCreateView loads a client key and certificate chain from a raw PKCS12 resource,
 * binds the views, configures settings, JavaScript bridges and the two clients, then sets
 * listeners. The WebViewClient records load failures in isErrorPage, and onPageFinished turns that
 * flag into the visible error layout through showErrorView. The chrome client drives the progress
 * bar, page titles, fullscreen video and file choosing; chooser callbacks are parked in fields
 * until onActivityResult completes them through returnResult. Downloads, non-http schemes and
 * user-tapped links to another host are handed to an outside app by goToSystemBrowser, which also
 * records the URL in downloadFileUrl so the aborted main-frame load is not reported as a page
 * failure.
 */
package com.jalverix.quarolor.h5.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.h5.WBH5FaceVerifySDK;

import app.util2.AppUtils;
import logging.Logger;
import app.util2.FileUtils;
import app.util2.OrientationUtils;
import app.util2.AppContext;
import app.prefs.LoginPrefs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public class BaseWebViewFragment extends BaseFragment {
    public Logger logger = Logger.getLogger(BaseWebViewFragment.class);
    /**
     * Holds "file:" plus the absolute path of the temporary photo made by createChooseIntent;
     * onActivityResult returns it when the chooser result carries no intent data, which is how a
     * camera capture comes back.
     */
    public String mCameraPhotoPath;

    /**
     * Request code for the chooser that openFileChooser starts; onActivityResult only builds a
     * file result when it sees this code.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    // 商城登录的请求码
    public static final int RESULTCODE_MALL_LOGIN = 7;

    /**
     * Non-null only while a custom (fullscreen) view is shown: created in onShowCustomView,
     * attached to the window decor view, then removed and nulled in onHideCustomView.
     */
    public FrameLayout fullscreenContainer;
    public WebView mWebView;
    public WebSettings mWebSettings;
    public ProgressBar mProgressBar;
    public LinearLayout mLlErrorPage;
    /**
     * Single-Uri callback from the older openFileChooser path, while mFilePathCallback below is
     * the array callback from onShowFileChooser; returnResult answers whichever is pending and
     * nulls it.
     */
    public ValueCallback<Uri> mFilePathCallback2;
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Non-null marks fullscreen mode; onShowCustomView refuses a second view and goBack leaves
     * fullscreen instead of navigating while it is set.
     */
    public View xCustomView;
    public WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Set by the onReceivedError overloads during a load, read and reset by showErrorView when the
     * page finishes, and cleared by loadUrl and postUrl before each new load.
     */
    public boolean isErrorPage;
    /**
     * Shared fill-parent params, used both to place the custom view inside its holder and the
     * holder inside the decor view.
     */
    public final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * 客户端证书
     */
    public X509Certificate[] mX509Certificates;
    /**
     * Filled by initPrivateKeyAndX509Certificate and offered with mX509Certificates in
     * onReceivedClientCertRequest; both stay null if loading the keystore failed.
     */
    public PrivateKey mPrivateKey;
    /**
     * 证书密码
     */
    public static String CERTFILE_PASSWORD = "<cert-password>";

    /**
     * Key loading runs first and its failures are only logged, so the page still opens, just
     * without a client certificate; initView must precede initWebView and initListener because
     * both dereference the view fields it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            initPrivateKeyAndX509Certificate();
        } catch (Exception e) {
            logger.logException(e);
        }
        // Inflated with no parent, so the view is not attached here; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_base_webview, null);
        // 初始化View
        initView(view);
        // 初始化webView
        initWebView();
        // 监听
        initListener();

        return view;
    }

    /**
     * Loads the raw resource as a PKCS12 keystore through the "BC" provider and walks every alias;
     * mPrivateKey is reassigned on each alias, so its final value comes from the last alias, while
     * the chain is replaced only when that alias has a key. A missing provider, a wrong password
     * or a bad file throws to the caller, which logs it.
     */
    private void initPrivateKeyAndX509Certificate() throws Exception {
        KeyStore clientStore = KeyStore.getInstance("PKCS12", "BC");
        // try-with-resources closes the resource stream as soon as the keystore has read it.
        try (InputStream in = requireContext().getResources().openRawResource(R.raw.client)) {
            clientStore.load(in, CERTFILE_PASSWORD.toCharArray());
        }

        Enumeration<String> enumeration = clientStore.aliases();

        while (enumeration.hasMoreElements()) {
            String aliasKey = enumeration.nextElement();
            mPrivateKey = (PrivateKey) clientStore.getKey(aliasKey, CERTFILE_PASSWORD.toCharArray());
            if (mPrivateKey != null) {

                // The chain is copied into an X509Certificate array because
                // ClientCertRequest.proceed takes that type; a non-X.509 entry would throw
                // ClassCastException here.
                Certificate[] certificates = clientStore.getCertificateChain(aliasKey);
                mX509Certificates = new X509Certificate[certificates.length];

                for (int i = 0; i < mX509Certificates.length; i++) {
                    mX509Certificates[i] = (X509Certificate) certificates[i];
                }
            }
        }
    }

    /**
     * Last URL handed to goToSystemBrowser; a main-frame error for exactly this URL does not mark
     * the page as failed, and the field is cleared on page finish and after each request-based
     * error.
     */
    public String downloadFileUrl = "";

    private void initListener() {
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                // Downloads are not handled in-app; the URL goes to an outside viewer and is
                // recorded in downloadFileUrl. Tapping the error layout reloads the WebView's
                // current URL, and if that is null loadUrl only shows its invalid-address message.
                logger.debug("onDownloadStart %s", url);
                goToSystemBrowser(url); // 跳出到系统浏览器
            }
        });

        // 错误页面，
        mLlErrorPage.setOnClickListener(v -> loadUrl(mWebView.getUrl()));
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.web_view);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mLlErrorPage = view.findViewById(R.id.ll_error_page);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // The user agent keeps the stock string and appends an app tag and Build.VERSION.RELEASE,
        // so a device on Android 13 ends the string with "/13".
        mWebSettings = mWebView.getSettings();
        //设置webview的UA
        mWebSettings.setUserAgentString(String.format("%s Android NuoYan/QuaroLor/%s/%s",
                mWebSettings.getUserAgentString(), "4.1.0", Build.VERSION.RELEASE));

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE sends every load to the network; mixed-content mode is only set on API 21
        // and up, where the method exists.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        /**
         * 支持缩放
         */
        mWebSettings.setSupportZoom(true);
        /**
         * 启用内置缩放，不显示缩放按钮
         */
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);


        // H5调用Native
        mWebView.addJavascriptInterface(getActivity(), "AppAccountJavaScript");
        // The same activity object is registered under six names, so page scripts reach it through
        // any of them; which of its methods are callable is decided by the activity class, and on
        // API 17 and up only @JavascriptInterface methods are visible.
        mWebView.addJavascriptInterface(getActivity(), "quarolorAPP");
        mWebView.addJavascriptInterface(getActivity(), "AppMallJavaScript");
        mWebView.addJavascriptInterface(getActivity(), "JsWebView");
        mWebView.addJavascriptInterface(getActivity(), "AnnouncementJS");
        mWebView.addJavascriptInterface(getActivity(), "window");

        // Both clients route callbacks back into this fragment's fields, so they must be set
        // before the first load.
        mWebView.setWebChromeClient(new MyBaseWebChromeClient());
        mWebView.setWebViewClient(new MyBaseWebViewClient());

        // On what LoginPrefs reports as first run, expired and session cookies are dropped and
        // cookies accepted; on later runs only third-party cookies are enabled, and only on API 21
        // and up.
        if (LoginPrefs.isAppFirstRun(AppContext.getContext())) {
            CookieManager.getInstance().removeExpiredCookie();//移除过期cookie
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().removeSessionCookie();//移除会话cookie
        } else {//非第一次启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

            }
        }

        // Runs after every setting above, so any value the face-verify SDK changes takes
        // precedence over them.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, AppContext.getContext());
    }

    /**
     * 能否后退
     */
    private boolean isGoBack() {
        // True only when history has a previous entry and the host activity's isHandleClose is
        // set; API 26 and up use canGoBackOrForward(-1) for the same check. requireActivity throws
        // if detached, and the cast requires a BaseWebViewActivity host.
        boolean flag = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (mWebView.canGoBack() && ((BaseWebViewActivity) requireActivity()).isHandleClose) {
                flag = true;
            }
        } else {
            if (mWebView.canGoBackOrForward(-1) && ((BaseWebViewActivity) requireActivity()).isHandleClose) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Applies isErrorPage to visibility, then resets it so a failure affects only the load that
     * reported it: an error during a load hides the WebView, shows the error layout and sets the
     * nav title, and the next clean finish shows the WebView again.
     */
    public void showErrorView() {
        logger.debug("showErrorView");
        mWebView.setVisibility(isErrorPage ? View.GONE : View.VISIBLE);
        mLlErrorPage.setVisibility(isErrorPage ? View.VISIBLE : View.GONE);
        if (isErrorPage && getActivity() != null)
            ((BaseWebViewActivity) getActivity()).setShowNavTitle("网页无法打开");
        isErrorPage = false;
    }

    /**
     * Reports load progress and failures into the fragment's fields and decides which URLs stay
     * inside the WebView.
     */
    class MyBaseWebViewClient extends WebViewClient {

        public MyBaseWebViewClient() {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            logger.debug("doUpdateVisitedHistory url:%s  isReload:%s", url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            logger.debug("onLoadResource   %s", url);
        }

        /**
         * Legacy overload: any URL containing /favicon.ico gets an image response with a null
         * body, so no favicon is fetched; an exception falls back to default loading.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                if (url.toLowerCase().contains("/favicon.ico")) {
                    return new WebResourceResponse("image/png", null, null);
                }
            } catch (Exception e) {
                return super.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Only sub-frame favicon requests are answered, from the empty_favicon.ico asset;
         * main-frame requests and a failure to open the asset fall through to default loading.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                String path = request.getUrl().getPath();
                if (!request.isForMainFrame() && path != null && path.endsWith("/favicon.ico")) {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } catch (Exception e) {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logger.debug("onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing here ends the download exemption for the next load. The close-button
            // update, the activity hook and showErrorView only run when the host is a
            // BaseWebViewActivity; otherwise isErrorPage stays set until loadUrl or postUrl clears
            // it.
            downloadFileUrl = "";
            String title = view.getTitle();
            logger.debug("onPageFinished %s title %s", url, title);
            Activity activity = getActivity();
            if (activity instanceof BaseWebViewActivity) {
                BaseWebViewActivity webViewActivity = (BaseWebViewActivity) activity;
                webViewActivity.updateTvClose(isGoBack());
                webViewActivity.onPageFinishedListener(url);
                showErrorView();
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // With a loaded key and a non-empty chain the request proceeds with them; otherwise it
            // is cancelled, so a server that demands a client certificate refuses the connection.
            logger.debug("onReceivedClientCertRequest");
            //Android API 21才支持
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //有已加载的PrivateKey和X509Certificate时用它们proceed，否则cancel
                if (mPrivateKey != null && mX509Certificates != null && mX509Certificates.length != 0) {
                    request.proceed(mPrivateKey, mX509Certificates);
                } else {
                    //无证书，就直接cancel本次请求
                    request.cancel();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            logger.debug(String.format("shouldOverrideUrlLoading--->%s", url));
            // For http(s) URLs the payment SDK gets the first look; if it intercepts, navigation
            // stops here and a non-empty return URL from its callback is loaded later. Every other
            // scheme goes to an outside app and true is returned; with no attached activity the
            // navigation is simply blocked.
            if (url.startsWith("http") || url.startsWith("https")) {
                /***支付宝h5支付**/
                Activity activity = getActivity();
                if (activity == null) {
                    return true;
                }

                final PayTask task = new PayTask(activity);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // runOnUiThread makes the WebView load run on the UI thread, whatever
                            // thread the payment callback arrives on.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });

                // 支持支付宝的h5跳转
                if (isIntercepted) {
                    return true;
                } else {
                    /**
                     * x.eqxiu.com 下除 http://x.eqxiu.com/s 以外的链接则返回上一页
                     */
                    if (url.contains("x.eqxiu.com")) {
                        // For the host named above, any link outside its /s path calls goBack();
                        // the method still returns false, so the WebView also loads that link.
                        if (!url.contains("http://x.eqxiu.com/s")) {
                            goBack();
                        }
                    }
                }
            } else {
                //非http,https外跳
                goToSystemBrowser(url);
                return true;
            }

            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 overload: the string rules apply first, then a user-tapped, non-redirect,
            // main-frame link to another host leaves the WebView. A page on a.example tapping
            // b.example gives hosts a.example and b.example, which differ, so it opens outside;
            // when getUrl() is null, Uri.parse("null") has no host, so any link with a host also
            // opens outside.
            String url = request.getUrl().toString();
            if (shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            // 用户点开的其他站点链接跳出到系统浏览器，不在挂有原生接口的WebView里打开
            if (request.hasGesture() && !request.isRedirect() && request.isForMainFrame()
                    && !TextUtils.equals(Uri.parse(String.valueOf(view.getUrl())).getHost(), request.getUrl().getHost())) {
                goToSystemBrowser(url);
                return true;
            }
            return false;
        }

        //error
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On API 23 and up the framework calls the request-based overload, which is overridden
            // without super, so this one only runs on older versions and marks every error as a
            // page failure.
            logger.debug("onReceivedError %d %s %s", errorCode, description, failingUrl);
            isErrorPage = true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            logger.debug("onReceivedError 1");
            // The bar is hidden for any failing request, but only a main-frame failure whose URL
            // differs from downloadFileUrl marks the page as failed; sub-resource errors leave the
            // page shown.
            if (mProgressBar != null && mProgressBar.isShown()) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && req.isForMainFrame()
                    && !TextUtils.equals(req.getUrl().toString(), downloadFileUrl)) {
                isErrorPage = true;
            }
            downloadFileUrl = "";
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            logger.debug("onReceivedHttpAuthRequest");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            logger.debug("onReceivedHttpError");
        }

        // 证书错误
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            logger.debug("onReceivedSslError --> %s", error.getUrl());

            // Every SSL error refuses the load; there is no per-error exception.
            handler.cancel();// 证书无效时拒绝加载
        }
    }

    /**
     * Handles page-driven UI: progress, titles, fullscreen video, geolocation and file choosing.
     */
    class MyBaseWebChromeClient extends WebChromeClient {

        public MyBaseWebChromeClient() {
        }

        @Override
        public View getVideoLoadingProgressView() {//视频加载时进程loading

            // Supplies an empty full-size FrameLayout as the video loading view; requireActivity
            // throws if the fragment is detached.
            FrameLayout frameLayout = new FrameLayout(requireActivity());
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            logger.debug("onConsoleMessage %s", consoleMessage.message());
            // Returning false lets the WebView also apply its default console handling.
            return false;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //定位权限
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onHideCustomView() {
            // Posted so it runs on the UI thread after the current callback; it does nothing
            // outside fullscreen or when detached. The holder is removed and the fields cleared
            // before the WebView's callback is told, and the WebView is then made visible again.
            mWebView.post(() -> {
                Activity activity = getActivity();
                if (xCustomView == null || activity == null) {
                    return;
                }

                //退出全屏时切换屏幕
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                setStatusBarVisibility(true);

                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                decorView.removeView(fullscreenContainer);
                fullscreenContainer = null;
                xCustomView = null;
                xCustomViewCallback.onCustomViewHidden();
                mWebView.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            logger.debug("onJsAlert %s", message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            logger.debug("onProgressChanged %d", newProgress);
            // Returns early once the activity is gone, so the bar and activity are not touched
            // after teardown; 100 hides the bar and tells the activity the load ended, and any
            // lower value shows and updates the bar.
            Activity activity = getActivity();
            if (activity == null)
                return;

            if (!OrientationUtils.isActivityAlive(activity))
                return;

            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                ((BaseWebViewActivity) activity).webViewLoadEnd();
            } else {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            logger.debug("onReceivedTitle %s", title);

            Activity activity = getActivity();
            // The title reaches the activity only when its isModifiable flag is set and the title
            // is neither empty nor the literal "title"; the cast requires a BaseWebViewActivity
            // host.
            if (!OrientationUtils.isActivityAlive(activity))
                return;

            if (!TextUtils.isEmpty(title)) {
                BaseWebViewActivity activity1 = (BaseWebViewActivity) activity;
                if (activity1.isModifiable && !"title".equals(title) && !TextUtils.isEmpty(title)) {
                    activity1.setTitleName(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Posted to the UI thread. Orientation switches to landscape before the duplicate
            // check, so a second request while a view is already shown still rotates but is
            // answered at once through its own onCustomViewHidden.
            mWebView.post(() -> {

                Activity activity = getActivity();
                if (activity == null)
                    return;

                //切换成横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (xCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                View decorView = activity.getWindow().getDecorView();
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                // The black holder covers the whole decor view, and the callback is kept so
                // onHideCustomView and goBack can end fullscreen later.
                fullscreenContainer = new FullscreenHolder(activity);
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
                xCustomView = view;

                setStatusBarVisibility(false);
                xCustomViewCallback = callback;
            });
        }

        // For Android > 5.0
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            // A false return when the activity is not alive lets the WebView cancel the chooser
            // itself; the face-verify SDK gets the first chance to take the request as a video
            // capture.
            Activity activity = getActivity();
            if (!OrientationUtils.isActivityAlive(activity))
                return false;

            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(view, filePathCallback, getActivity(),
                    fileChooserParams)) {
                return true;
            }
            // Any earlier callback is answered with null first, because the WebView expects each
            // chooser callback to be completed before it will ask again.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            ((BaseWebViewActivity) activity).requetPermission(2, false, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
            return true;
        }

        // For Android < 5.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Not an override: older WebViews find this method by name. The chooser is started
            // from the activity with FILECHOOSER_RESULTCODE, so the result is delivered to the
            // activity rather than to this fragment directly.
            Activity activity = getActivity();
            if (!OrientationUtils.isActivityAlive(activity))
                return;

            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, getActivity())) {
                return;
            }
            mFilePathCallback2 = uploadMsg;
            requireActivity().startActivityForResult(createChooseIntent(), FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * Black fullscreen backdrop that consumes every touch, so nothing behind the custom view
     * receives input.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * 隐藏、显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask touches only that bit: visible passes 0 and
        // clears it, hidden passes the flag and sets it.
        Activity activity = getActivity();
        if (activity != null) {
            int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    private File createImageFile() throws IOException {
        // Names look like JPEG_yyyyMMdd_HHmmss_ followed by the random part createTempFile adds,
        // with a .jpg suffix, in the app cache folder from FileUtils; an IOException propagates if
        // the file cannot be made.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final File albumDir = new File(FileUtils.getCacheDirectoryPath(getActivity(), "QuaroLorImage"));
        return File.createTempFile(imageFileName, ".jpg", albumDir);
    }

    public Intent createChooseIntent() {
        Intent intent = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                Log.e(TAG, "Unable to create Image File", ex);
            }
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(getContext(), photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "拍照");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        intent = chooserIntent;
        return intent;
    }

    public void postUrl(String url, String params) {
        // Empty url or params shows a message and stops; otherwise the error flag is cleared and
        // the POST is posted to the UI thread with the params as UTF-8 bytes. Nothing happens
        // while mWebView is null.
        logger.debug("url %s params %s", url, params);
        if (TextUtils.isEmpty(url)) {
            show(getActivity(), "无效地址");
            return;
        }
        if (TextUtils.isEmpty(params)) {
            show(getActivity(), "无效参数");
            return;
        }
        isErrorPage = false;
        if (mWebView != null)
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.postUrl(url, params.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    }
                }
            });
    }

    public void loadUrl(final String url) {
        // Same rules as postUrl: an empty url shows a message, a real one clears isErrorPage and
        // loads on the UI thread, and a null WebView is skipped silently.
        logger.debug("url %s", url);
        if (TextUtils.isEmpty(url)) {
            show(getActivity(), "无效地址");
            return;
        }
        isErrorPage = false;
        if (mWebView != null)
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                }
            });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    /**
     * API 19 and up runs the script with its result callback; older versions load the string as a
     * URL, so it runs only with a javascript: prefix and the callback is never called.
     */
    public void evaluateJavascript(String js, ValueCallback<String> result) {
        if (mWebView == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, result);
        } else {
            mWebView.loadUrl(js);
        }
    }

    public void goBack() {
        // Fullscreen is left first without navigating; otherwise the keyboard is hidden and, if
        // isGoBack allows, the WebView steps back after 100 ms, and if not the host activity
        // finishes.
        if (xCustomView != null) {
            xCustomViewCallback.onCustomViewHidden();
        } else if (getActivity() != null) {
            AppUtils.hideKeyboard(getActivity());
            if (isGoBack()) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mWebView.goBack();
                        } else {
                            mWebView.goBackOrForward(-1);
                        }
                    }
                }, 100);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Answers whichever chooser callback is pending and nulls it, so each is completed once; null
     * values tell the page the choice was cancelled.
     */
    public void returnResult(Uri[] results, Uri result) {
        if (mFilePathCallback2 != null) {
            mFilePathCallback2.onReceiveValue(result);
            mFilePathCallback2 = null;
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that reaches here calls returnResult, so a pending chooser is always
        // completed: a cancel gives null, a camera capture with no data gives mCameraPhotoPath,
        // and a picker result gives its data string. RESULT_OK with the mall-login code
        // additionally sets bNeedCallOnLogin on the host activity.
        Uri[] results = null;
        Uri result = null;
        if (Activity.RESULT_OK == resultCode) {

            if (RESULTCODE_MALL_LOGIN == requestCode) {
                if (getActivity() instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) getActivity()).bNeedCallOnLogin = true;
                }
            }

            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (data == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        result = Uri.parse(mCameraPhotoPath);
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                        result = Uri.parse(dataString);
                    }
                }
            }
        }

        returnResult(results, result);
    }

    private void goToSystemBrowser(String url) {
        try {
            // Recorded before launching so the matching main-frame error is exempted; a missing
            // handler, a bad URI or a detached fragment throws into the catch and is only logged.
            downloadFileUrl = url;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            logger.debug("goToSystemBrowserError   %s", e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super so its resources go with the view hierarchy; later
        // posts through loadUrl or postUrl would then reach a destroyed WebView.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroyView();
    }

}
