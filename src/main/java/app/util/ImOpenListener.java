/*
 * Opens TtlqH5Activity once the IM verification started by openTtlq reports back. Success uses the
 * delivered value, cast to String, as the URL. Failure falls back to the URL given at
 * construction. Both paths use the stored title, and each override calls its superclass method
 * first.
 */
package app.util;

import android.app.Activity;

import com.jalverix.quarolor.h5.TtlqH5Activity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

public final class ImOpenListener extends IMListener {

    public final Activity activity;
    public final String name;
    public final String url;

    public ImOpenListener(Activity activity, String name, String url) {
        this.activity = activity;
        this.name = name;
        this.url = url;
    }

    @Override
    public void onFaild() {
        super.onFaild();
        activity.startActivity(TtlqH5Activity.createIntent(activity, url, name));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.startActivity(TtlqH5Activity.createIntent(activity, (String) t, name));
    }
}
