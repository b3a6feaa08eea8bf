/*
 * Job run by the dispatcher that turns a map screenshot into an uploaded picture address,
 * delivered through the listener's callback.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.media.picker.ImageFileUtil;
import app.task.CancelableWork;
import app.util.DensityUtil;

/**
 * Cuts a 230x100 dp window centred on the map centre point out of the map screenshot, saves it to
 * the map cache, uploads it as a chat picture is and reports its address.
 */
public class MapScreenshotTask extends CancelableWork {
    public final MapScreenShotListener listener;
    public final Bitmap bitmap;

    public MapScreenshotTask(MapScreenShotListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void doWork() {
        // Both sizes are converted from dp, so the pixel window scales with screen density.
        int with = DensityUtil.dpToPx(listener.activity, 230.0F);
        int height = DensityUtil.dpToPx(listener.activity, 100.0F);
        // Example at 3x density: a 690x300 px window around centre (540, 800) has its top-left
        // corner at (195, 650).
        int x = SendPositionMapActivity.getCenterPoint(listener.activity).x - with / 2;
        int y = SendPositionMapActivity.getCenterPoint(listener.activity).y - height / 2 ;
        // createBitmap throws IllegalArgumentException unless the window lies wholly inside the
        // screenshot, with x and y at least 0.
        Bitmap clip = Bitmap.createBitmap(bitmap, x, y, with, height);
        try {
            String dir = ImageFileUtil.getCacheDirectory(listener.activity, "cache/map");
            String name = String.format("%s.png", System.currentTimeMillis());
            File file = new File(dir, name);
            FileOutputStream fos = new FileOutputStream(file);
            // The stream is closed in finally, so the file handle is released even if compressing
            // fails.
            try {
                clip.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The upload starts only after the file is written and closed. Only the success path
            // calls the callback, passing it the uploaded address.
            IMMessageManager.instance().commonUploadImageToLocation(file, null, false, null, new IMListener<String>() {
                @Override
                public void onSuccess(String url) {
                    try {
                        listener.callback.success(url);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
