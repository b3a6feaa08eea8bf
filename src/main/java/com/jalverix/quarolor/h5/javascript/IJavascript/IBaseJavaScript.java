/*
 * Declares the calls a web page in an Android WebView can make into the app: querying the user id,
 * OS type, login state, city and company, controlling the title bar and right-hand button,
 * sharing, file downloads, reloading, logout, registration, payment handoff, permission checks,
 * lock-screen state and withdrawal. Android lets page scripts call only methods marked
 * @JavascriptInterface on an object registered as a JavaScript interface. getUserCity,
 * hiddenNavigation, showImageWithUrl, scanQRCode and getCompanyId carry no such mark here.
 */
package com.jalverix.quarolor.h5.javascript.IJavascript;

import android.webkit.JavascriptInterface;

public interface IBaseJavaScript {
    @JavascriptInterface
    void downloadFiles(String url, String fileName);

    @JavascriptInterface
    int getOSType();

    /**
     *
     * @Description 获取userId回调
     */
    @JavascriptInterface
    String getUserId_2();

    @JavascriptInterface
    void h5HeadToPerson(String type, String data);

    @JavascriptInterface
    void share(String title, String desc, String url, String imgUrl);

    @JavascriptInterface
    void showNavTitle(String title);

    String getUserCity();

    void hiddenNavigation(int hidden);

    /**
     * Login state comes back as an int rather than a boolean, so page scripts compare numbers.
     */
    @JavascriptInterface
    int isLogin();

    /**
     *
     * @param json
     * @Description 跳转到支付宝
     */
    @JavascriptInterface
    void nyToAlipay(String json);

    /**
     *
     * @Description 退出登录
     */
    @JavascriptInterface
    void quit();

    /**
     *
     * @param url
     * @Description 重新加载网页
     */
    @JavascriptInterface
    void reLoad(String url);

    /**
     *
     * @param text
     * @Description 设置右上角按钮文字
     */
    @JavascriptInterface
    void showRightButton(String text);

    /**
     * 查看图片
     */
    void showImageWithUrl(String text);

    /**
     *
     * @Description 注册
     */
    @JavascriptInterface
    void register();

    @JavascriptInterface
    void setAppLockScreen(int state);

    void scanQRCode();

    @JavascriptInterface
    boolean checkPermission();

    @JavascriptInterface
    void alipayAuthorizedLogin();

    String getCompanyId();

    @JavascriptInterface
    void withdraw(String data);
}
