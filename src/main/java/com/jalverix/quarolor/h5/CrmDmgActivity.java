/*
 * Push web page that only adds a custom launcher and history clearing to PushWebActivity. The
 * launcher starts the activity with the inherited extra keys.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.im.imservice.entity.TextContent;

public class CrmDmgActivity extends PushWebActivity {
    public static void startActivity(Context context, String title,
                                     String url, String sessionKey, TextContent textContent) {
        Intent intent = new Intent(context, CrmDmgActivity.class);

        intent.putExtra(PushWebTitle, title);
        intent.putExtra(PushWebUrl, url);
        intent.putExtra(PushWebSessionKey, sessionKey);
        intent.putExtra(PushTextContent, textContent);

        context.startActivity(intent);
    }

    @Override
    public void webViewLoadEnd() {
        // When titleOverride is true, the history is cleared once loading ends and again when the
        // page finishes. Back navigation therefore cannot return to earlier pages.
        if (titleOverride) {
            getWebView().clearHistory();
        }

        super.webViewLoadEnd();
    }

    @Override
    public void onPageFinishedListener(String navTitle) {
        if (titleOverride) {
            getWebView().clearHistory();
        }
        super.onPageFinishedListener(navTitle);
    }
}
