/*
 * Finishes an upload: it deletes the uploaded file when that file is not the task's original, then
 * reports the result to the task's listener.
 */
package app.lab;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class UploadCompletionHandler implements UpCompletionHandler {

    public final UploadTask owner;
    public final File file;

    public UploadCompletionHandler(UploadTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Remove the temporary copy once it has been uploaded
        if (!file.equals(owner.file)) {
            file.delete();
        }

        // Deletion happens before this check, so a temporary copy is removed whether or not the
        // upload succeeded; on success the listener receives the upload key.
        if (info.isOK()) {
            owner.listener.onSuccess(key);
        } else {
            owner.listener.onFaild();
        }
    }
}
