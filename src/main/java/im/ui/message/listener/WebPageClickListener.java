/*
 * Opens the card's web page in WebViewActivity when the message card is clicked, using the URL
 * from the card's content.
 */
package im.ui.message.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlContent;
import com.jalverix.quarolor.im.ui.widget.message.WebPageRenderView;

import logging.Logger;

public class WebPageClickListener implements View.OnClickListener {
    public final WebPageRenderView view;
    public final WebPageUrlContent content;
    public final Context context;

    @Override
    public void onClick(View v) {
        // The URL is logged, then the intent that WebViewActivity builds for it is started from
        // the stored context.
        Logger.getNamed("menu#onCopyClick content%s:" + content.getUrl());
        context.startActivity(WebViewActivity.createIntent(context, content.getUrl()));
    }

    public WebPageClickListener(WebPageRenderView view, WebPageUrlContent content, Context context) {
        this.view = view;
        this.content = content;
        this.context = context;
    }
}
