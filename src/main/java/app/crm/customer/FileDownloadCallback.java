/*
 * Supplies the image for the OCR upload. When the download succeeds, the received file goes to
 * OcrPresenter.uploadPhoto; when it fails, the local image at path is compressed with ImageUtils
 * and that file is uploaded instead.
 */
package app.crm.customer;

import app.util.ImageUtils;
import app.download2.FileCallback;

import java.io.File;

public class FileDownloadCallback implements FileCallback {
    public final OcrPresenter view;

    public final String path;

    public FileDownloadCallback(OcrPresenter view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File response) {
        OcrPresenter.uploadPhoto(view, response);
    }

    @Override
    public void onError(Throwable exception) {
        File compressed = ImageUtils.compressImage(path);
        OcrPresenter.uploadPhoto(view, compressed);
    }
}
