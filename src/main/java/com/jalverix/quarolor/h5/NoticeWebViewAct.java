/*
 * Shows a notice page from the "href" extra under the "title" extra, using the app name when the
 * title is null or empty. Both the title-bar back and the hardware back step through web history
 * before closing. Every finish posts a sticky NO_READ_NOTICE_EVENT and sets RESULT_OK, and
 * attachmentAuth decides whether a download from the page is only previewed.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.home.model.EventMessage;
import app.home.popup.TitleBar2;

import org.greenrobot.eventbus.EventBus;

public class NoticeWebViewAct extends BaseEventWebViewActivity {
    public String url = null;
    public String title;
    public int attachmentAuth;

    public static Intent createIntent(Context context, String href, String title) {
        Intent intent = new Intent(context, NoticeWebViewAct.class);
        intent.putExtra("href", href);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent createIntent(Context context, String href, String title, int attachmentAuth) {
        Intent intent = new Intent(context, NoticeWebViewAct.class);
        intent.putExtra("href", href);
        intent.putExtra("title", title);
        intent.putExtra("attachmentAuth", attachmentAuth);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app name is a placeholder title; it is replaced by the resolved title below.
        setShowNavTitle(getResources().getString(R.string.app_name));
        Intent intent = getIntent();
        url = intent.getStringExtra("href");
        title = intent.getStringExtra("title");
        // Defaults to 0 when the short createIntent is used, which means files are downloaded.
        attachmentAuth = intent.getIntExtra("attachmentAuth", 0);

        if (title == null || title.isEmpty()) {
            title = getResources().getString(R.string.app_name);
        }
        TitleBar2 titleBar =getDefaultTitleBar();
        this.setShowNavTitle(title);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getWebView().canGoBack()) {
                    // Only the title-bar back switches to cache-first loading before going back,
                    // so the earlier page comes from cache when present; the hardware back leaves
                    // the cache mode as it is.
                    getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    getWebView().goBack();
                } else
                    finish();
            }
        });

        loadUrl(url);
    }

    @Override
    public void finish() {
        // 刷新未读值
        EventBus.getDefault().postSticky(new EventMessage(EventMessage.NO_READ_NOTICE_EVENT));
        // Since finish is overridden, every exit, including both back paths, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (getWebView().canGoBack())
            getWebView().goBack();
        else {
            finish();
        }
    }

    @Override
    @JavascriptInterface
    public void downloadFiles(String url, String fileName) {
        // Value 1 only previews the file; any other value downloads it.
        if (attachmentAuth == 1) {
            super.previewFiles(url, fileName);
        } else {
            super.downloadFiles(url, fileName);
        }
    }

}
