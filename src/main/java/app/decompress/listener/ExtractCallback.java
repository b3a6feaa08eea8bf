/*
 * Passes extractor callbacks to DecompressionActivity on its UI thread. Success posts a
 * CompleteRunnable, and each error posts a ResultRunnable carrying the message. onStart does
 * nothing.
 */
package app.decompress.listener;

import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

import app.decompress.extract.ExtractListener;

/**
 * PackageName: app.decompress.listener
 * Description: 解压回调
 */
public class ExtractCallback implements ExtractListener {

    public final DecompressionActivity activity;
    public final String archivePath;

    public ExtractCallback(DecompressionActivity activity, String archivePath) {
        this.activity = activity;
        this.archivePath = archivePath;}

    @Override
    public void onStart() {}

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new CompleteRunnable(this));
    }

    @Override
    public void onError(final String message) {
        activity.runOnUiThread(new ResultRunnable(this, message));
    }
}
