/*
 * Receives the result of OcrPresenter's image compression and passes a file to sendPhoto in both
 * cases: the compressed file on success, or on error a file that ImageUtils.compressImage builds
 * from the original path.
 */
package app.crm.fenvorix.presenter;

import app.util.ImageUtils;
import app.download2.FileCallback;

import java.io.File;

public class ImageUploadCallback implements FileCallback {
    public final OcrPresenter presenter;
    public final String path;

    public ImageUploadCallback(OcrPresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    /**
     * No action is needed here, because uploadImage has already shown the progress dialog.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
        OcrPresenter.sendPhoto(presenter, ImageUtils.compressImage(path));
    }

    @Override
    public void onSuccess(File file) {
        OcrPresenter.sendPhoto(presenter, file);
    }
}
