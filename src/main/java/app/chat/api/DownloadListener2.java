/*
 * Receives the outcome of an image file download and always ends in owner.loadImageFile. On
 * success it loads the downloaded file. On error it compresses the local target file and loads the
 * compressed copy. The last argument tells the owner whether the path handed over is the original
 * target file itself.
 */
package app.chat.api;

import android.content.Context;

import app.download2.FileCallback;
import app.util.ImageUtils;

import java.io.File;

public class DownloadListener2 implements FileCallback {

    public final ImActionController owner;
    /**
     * Target file of the download; it serves as the fallback source on error and as the reference
     * for the equality flag.
     */
    public final File file;
    public final Context context;
    public final String fileName;

    public DownloadListener2(ImActionController owner, Context context, String fileName,
                             File file) {
        this.owner = owner;
        this.context = context;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public void onError(Throwable throwable) {
        // The flag is true only when compressImage returned the same File as the original.
        File compressedFile = ImageUtils.compressImage(file.getAbsolutePath());
        owner.loadImageFile(context, fileName, compressedFile.getAbsolutePath(),
                file.equals(compressedFile));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // this.file is the expected target and the parameter is what the downloader actually
        // produced, so the flag is true when they are the same file.
        owner.loadImageFile(context, fileName, file.getAbsolutePath(),
                this.file.equals(file));
    }
}
