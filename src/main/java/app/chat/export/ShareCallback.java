/*
 * Receives share results from ShareSDK and shows a short failure toast only on error, ignoring
 * cancel and completion. The context is held weakly, so the callback does not keep it alive.
 */
package app.chat.export;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 *  分享回调
 */
public final class ShareCallback implements PlatformActionListener{
    public final WeakReference contextRef;

    public ShareCallback(WeakReference contextWRef) {
        this.contextRef = contextWRef;
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Skips the toast once the context has been garbage-collected.
        if (contextRef.get() != null) {
            Toast.makeText((Context) contextRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }
}
