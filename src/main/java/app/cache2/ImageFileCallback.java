/*
 * Sends an image on to OCR once a file step finishes. On success the file handed back is used. On
 * error the original image is compressed and sent instead. Both paths put a one-entry map under
 * "imgFile" in the shared params and pass the view and index to requestOcr.
 */
package app.cache2;

import android.view.View;

import app.download2.FileCallback;
import app.net.FormParams;
import app.util.ImageUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class ImageFileCallback implements FileCallback {

    public final ReimburseInvoiceHelper controller;
    public final View view;
    public final int index;
    public final FormParams params;
    public final String key;
    public final File imageFile;

    public ImageFileCallback(ReimburseInvoiceHelper controller, String key, FormParams params, View view, int index, File file) {
        this.controller = controller;
        this.key = key;
        this.params = params;
        this.view = view;
        this.index = index;
        this.imageFile = file;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
        LinkedHashMap<String, File> parts = new LinkedHashMap<>();
        // The error itself is ignored. The image at imageFile's path is compressed and uploaded in
        // its place.
        File compressedImage = ImageUtils.compressImage(imageFile.getPath());
        parts.put(this.key, compressedImage);
        params.setFiles("imgFile", parts);
        controller.requestOcr(view, params, index);
    }

    @Override
    public void onSuccess(File file) {
        LinkedHashMap<String, File> parts = new LinkedHashMap<>();
        parts.put(this.key, file);
        params.setFiles("imgFile", parts);
        controller.requestOcr(view, params, index);
    }
}
