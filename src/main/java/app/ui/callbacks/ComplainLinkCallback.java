/*
 * Receives a resolved link value for the complaint screen and forwards it to an API callback. An
 * empty value becomes an IOException failure. Otherwise the value is cached against the original
 * link, logged in signed form when antiLink is set, and delivered as a three-item list.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.io.IOException;
import java.util.Arrays;

import app.crypto.SignedUrl;
import app.download.FinishCallback;
import app.net.ApiCallback;

public class ComplainLinkCallback implements FinishCallback<String> {
    public final ComplainActivity activity;
    public final ApiCallback callback;
    public final String link;
    public final boolean antiLink;
    public final String title;

    public ComplainLinkCallback(ComplainActivity activity, ApiCallback callback, String link, boolean antiLink, String title) {
        this.activity = activity;
        this.callback = callback;
        this.link = link;
        this.antiLink = antiLink;
        this.title = title;
    }

    @Override
    public void finish(String value) {
        if (TextUtils.isEmpty(value)) {
            callback.failure(new IOException(""));
        } else {
            activity.cacheUrl(link, value);
            if (antiLink) {
                ComplainActivity.logger.debug("antiLink url:" + SignedUrl.signUrl(value, "", 3600), new Object[0]);
            }
            try {
                // The list order is title, original link, resolved value; any exception thrown by
                // success is routed to failure on the same callback.
                callback.success(Arrays.asList(title, link, value));
            } catch (Exception e) {
                callback.failure(e);
            }
        }
    }
}
