/*
 * A WebView subclass from the com.tencent.smtt SDK. Both constructors attach a WebViewUrlClient,
 * apply one fixed group of settings and make the inner view clickable, and the one-argument
 * constructor also sets a background colour. drawChild draws each child normally, then paints a
 * translucent text overlay on top of it. The overlay shows the package name and process id, the X5
 * core version or "Sys Core", the device manufacturer and the model.
 */
package com.jalverix.quarolor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.home.popup.WebViewUrlClient;

@SuppressLint("SetJavaScriptEnabled")
public class X5WebView extends WebView {
    /**
     * The field initialiser runs right after the superclass constructor returns and before the
     * constructor body, so the client already exists when the body registers it.
     */
    public WebViewClient webClient = new WebViewUrlClient(this);

    public X5WebView(Context context) {
        super(context);
        // This constructor also sets a background, in addition to the client and settings applied by
        // the attribute constructor.
        setBackgroundColor(85621);
        this.setWebViewClient(webClient);
        this.initSettings();
        // Clickability is set on the view returned by getView(), not on this wrapper object.
        this.getView().setClickable(true);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setWebViewClient(webClient);
        this.initSettings();
        this.getView().setClickable(true);
    }


    /**
     * Enables JavaScript (including opening windows by itself), file access, zoom with built-in
     * controls, a wide viewport, multiple windows, DOM storage, geolocation and on-demand plugins.
     * App cache is on with an unbounded maximum, while the cache mode LOAD_NO_CACHE makes page
     * loads skip the HTTP cache.
     */
    public final void initSettings() {
        WebSettings webSetting = X5WebView.this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);


    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the overlay lands on top of it. save and restore keep any
        // canvas state changes from leaking, and super's result is passed back unchanged.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        Paint paint = new Paint();
        // Red at about half opacity and 24 px text, so the page stays visible under the overlay.
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);

        // A non-null extension means the X5 core is rendering, so its version is shown; otherwise
        // the system WebView core is in use.
        if (getX5WebViewExtension() != null) {
            canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10, 100, paint);
        } else {
            canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("Sys Core", 10, 100, paint);
        }

        // Overlay lines sit at x 10 with baselines 50 px apart, from 50 to 200. They are repainted
        // for every child drawn.
        canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
        canvas.drawText(Build.MODEL, 10, 200, paint);
        canvas.restore();
        return ret;

    }

}
