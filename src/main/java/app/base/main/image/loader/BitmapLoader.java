package app.base.main.image.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Loads the picture an editing screen was started for: the file named by the intent's "path"
 * extra, read at a reduced size when it is much larger than the screen.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** The picture, or null when the extra is missing or the file cannot be read. */
    public static Bitmap loadBitmap(Context context, Intent intent) {
        String path = intent == null ? null : intent.getStringExtra("path");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels) * 2;
        int sampleSize = 1;
        while (maxSide > 0 && (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
