/*
 * Receives the map screenshot for sending a location and queues MapScreenshotTask to crop, save
 * and upload it, which passes the result on to the stored callback.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;

import app.download.JobDispatcher;
import app.net.ApiCallback;
import app.util2.AppUtils;

public class MapScreenShotListener implements AMap.OnMapScreenShotListener {
    public final SendPositionMapActivity activity;
    public final ApiCallback callback;

    public MapScreenShotListener(SendPositionMapActivity activity, ApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {
        // A null bitmap means no screenshot was taken, so the user sees a failure toast and
        // nothing is queued.
        if (bitmap == null) {
            AppUtils.showToast(activity, "发送失败！");
            return;
        }
        JobDispatcher.getInstance().addJobToTail(new MapScreenshotTask(this, bitmap));
    }
}
