package app.bridge;

import android.app.Activity;
import android.content.Context;

import app.FilePreviewManager;

import java.io.File;

/**
 * Opens a downloaded file: in the built-in X5 preview where it can show the file, otherwise in
 * another app. FilePreviewManager does the work; callers use the static openFile and
 * openFileForResult.
 */
public interface FileOpener {

    FileOpener DEFAULT = new FilePreviewManager();

    /** Sets up the preview engine; runs once. */
    void init(Context context);

    void open(Context context, File file, String mimeType);

    void openForResult(Context context, File file, String mimeType, int requestCode);

    static void openFile(Context context, File file, String mimeType) {
        DEFAULT.open(context, file, mimeType);
    }

    static void openFileForResult(Activity activity, File file, String mimeType, int requestCode) {
        DEFAULT.openForResult(activity, file, mimeType, requestCode);
    }
}
