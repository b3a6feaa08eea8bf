/*
 * Reacts to one photo file being prepared for upload. On success the prepared file is appended to
 * the shared inputs list. On error the photo is recompressed from its original path with
 * ImageUtils and appended instead. Either way presenter.uploadPhots is called again with the same
 * context, photos, inputs and callback.
 */
package app.api;

import android.content.Context;

import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import java.io.File;
import java.util.List;

import app.net.ApiCallback;
import app.util.ImageUtils;
import app.download2.FileCallback;
import app.crm.CrmController;

public class PhotoUploadListener implements FileCallback {
    /**
     * Raw lists supplied by the caller and mutated here. The same instances are passed back to
     * uploadPhots, so the FileInput entries accumulate across calls.
     */
    public final List inputs;
    public final TEditWorkPhoto photo;
    public final Context context;
    public final List photos;
    public final ApiCallback callback;
    public final CrmController presenter;

    public PhotoUploadListener(CrmController presenter, List inputs, TEditWorkPhoto photo,
                               Context context, List photos, ApiCallback callback) {
        this.presenter = presenter;
        this.inputs = inputs;
        this.photo = photo;
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        // The form field name comes from the photo and the file name from the prepared file.
        inputs.add(new FileInput(photo.getName(), file.getName(), file));
        presenter.uploadPhots(context, photos, inputs, callback);
    }

    @Override
    public void onError(Throwable throwable) {
        // The fallback compresses from photo.getPath(), not from a file handed in by the failed
        // step.
        File file = ImageUtils.compressImage(photo.getPath());
        inputs.add(new FileInput(photo.getName(), file.getName(), file));
        presenter.uploadPhots(context, photos, inputs, callback);
    }
}
