/*
 * Keeps navigation inside the same web view: every URL a page tries to open is loaded into the
 * view that asked, and returning true stops the default handling.
 */
package app.home.popup;

import com.jalverix.quarolor.view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewUrlClient extends WebViewClient {
    public final X5WebView webView;

    public WebViewUrlClient(X5WebView view) {
        this.webView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
