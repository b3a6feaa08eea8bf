package app.base.core.im.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import app.net.ApiCallback;

import java.util.Arrays;

/**
 * Answers an upload of a picture that was already uploaded: the callback gets (cache key, path,
 * stored address) as if it had just been uploaded.
 */
public class ComplainCachedUploadTask implements Runnable {
    public final ComplainActivity activity;
    public final ApiCallback callback;
    public final String cacheKey;
    public final String path;
    public final String url;

    public ComplainCachedUploadTask(ComplainActivity activity, ApiCallback callback, String cacheKey, String path, String url) {
        this.activity = activity;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.path = path;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            callback.success(Arrays.asList(cacheKey, path, url));
        } catch (Exception e) {
            callback.failure(e);
        }
    }
}
