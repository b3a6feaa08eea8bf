/*
 * One step of WorkInfoPresenter's sequential photo upload. When a photo's compression finishes, a
 * FileInput named after that photo is added to the shared files list, and callUploadNextPhoto
 * continues with the same list, photo list and observer. On success the compressed file is used;
 * on error the original path is compressed with ImageUtils.compressImage instead. Each finished
 * compression therefore adds exactly one entry before the chain moves on.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import app.net.ApiCallback;
import app.util.ImageUtils;
import app.download2.FileCallback;

import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import java.io.File;
import java.util.List;

public class PhotoUploadCallback implements FileCallback {
    public final WorkInfoPresenter presenter;
    /**
     * This list is shared across steps and grows by one part per processed photo, so it must not
     * be replaced between calls.
     */
    public final List files;
    public final TEditWorkPhoto photo;
    public final Context context;
    public final List photoList;
    public final ApiCallback observer;

    public PhotoUploadCallback(WorkInfoPresenter presenter, List files, TEditWorkPhoto photo, Context context, List photoList, ApiCallback observer) {

        this.presenter = presenter;
        this.files = files;
        this.photo = photo;
        this.context = context;
        this.photoList = photoList;
        this.observer = observer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
        File file = ImageUtils.compressImage(photo.getPath());
        // The form field is the photo's name, and the file name comes from the fallback file.
        files.add(new FileInput(photo.getName(), file.getName(), file));
        WorkInfoPresenter.callUploadNextPhoto(presenter, context, photoList, files, observer);
    }

    @Override
    public void onSuccess(File file) {
        files.add(new FileInput(photo.getName(), file.getName(), file));
        WorkInfoPresenter.callUploadNextPhoto(presenter, context, photoList, files, observer);
    }
}
