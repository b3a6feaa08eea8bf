/*
 * Completes the login check started by AuthManager.verifyThenOpen by opening a web page. On
 * success it opens the string the check returns; on failure it opens the original address, so a
 * page opens in both cases.
 */
package app.home;

import android.content.Context;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

public class UrlOpenListener extends IMListener<String> {
    public final AuthManager authManager;
    public final Context context;
    public final String url;

    public UrlOpenListener(AuthManager authManager, Context context, String url) {
        this.authManager = authManager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFaild() {
        ShowTitleWebviewActivity.startActivity(context, url);
    }

    @Override
    public void onSuccess(String s) {
        ShowTitleWebviewActivity.startActivity(context, s);
    }
}
