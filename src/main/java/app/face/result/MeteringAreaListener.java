package app.face.result;

import android.graphics.Rect;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.webank.normal.tools.WLogger;

/**
 * Camera parameter listener from the preview thread; it logs callbacks and passes the face
 * rectangle on for metering.
 */
public class MeteringAreaListener implements YTPreviewHandlerThread.ISetCameraParameterListener {
   public final FaceLiveFragment fragment;

   public MeteringAreaListener(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onNoFace() {
      WLogger.e(FaceLiveFragment.getLogTag(), "onDrawRect no face ,threadName=" + Thread.currentThread().getName());
   }

   /**
    * The three float arguments are ignored; only the rectangle is used.
    */
   @Override
   public void onSetMeteringAreas(Rect rect, float first, float second, float third) {
      WLogger.e(FaceLiveFragment.getLogTag(), "onDrawRect threadName=" + Thread.currentThread().getName());
      // Runs on the preview handler thread, as the logged thread name shows.
      FaceLiveFragment.setMeteringArea(fragment, rect);
   }
}
