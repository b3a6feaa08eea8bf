/*
 * Shows a text article as HTML in a WebView. The article id and title come from the launching
 * intent, with the app's flavor name as the title when none is given. The article is requested
 * through ImActionController, and TextWebCallback hands the returned HTML back through
 * showHtmlText, which loads it into the WebView.
 */
package com.jalverix.quarolor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.support.ui.TextWebCallback;
import app.chat.api.ImActionController;

public class TextWebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_text_web);

        webView = (WebView) findViewById(R.id.webview);
        // A missing "id" extra requests article 0.
        int textId = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_flavor_name) : title);

        loadTextContent(textId);
    }

    public final void loadTextContent(int textId) {
        ImActionController.getInstance().querySeoArticleDetail(this, textId, new TextWebCallback(this));
    }

    public final void loadHtmlText(String htmlText) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A null base URL is passed, and UTF-8 is set both as the default encoding and as the data
        // encoding.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }

    /**
     * Static bridge so TextWebCallback can push the fetched HTML into this activity.
     */
    public static void showHtmlText(TextWebActivity a, String htmlText) {
        a.loadHtmlText(htmlText);
    }
}
