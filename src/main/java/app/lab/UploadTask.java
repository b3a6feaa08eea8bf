/*
 * Uploads the target file it receives under the given key, to a service URL chosen by the
 * encrypted flag. The target may differ from file, as when it is an encrypted copy. The result
 * goes to UploadCompletionHandler, which deletes such a copy and notifies listener.
 */
package app.lab;

import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.util2.AppUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class UploadTask implements Consumer<File> {
    public final boolean encrypted;
    public final String key;
    public final File file;
    public final IMListener listener;
    public final FileMessage message;

    public UploadTask(boolean encrypted, String key, File file, IMListener listener, FileMessage message) {
        this.encrypted = encrypted;
        this.key = key;
        this.file = file;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void accept(File target) {
            // A new UploadManager is built for each call; message fills both trailing
            // UploadOptions arguments.
            String uploadUrl = AppUtils.getServiceUrl(encrypted);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(target, key, uploadUrl, new UploadCompletionHandler(this, target),
                    new UploadOptions(null, null, true, message, message));
    }
}
