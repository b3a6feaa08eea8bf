package app.face.result;

import android.os.Handler;

/**
 * Quits the preview mask and clears the handler; nothing happens if the mask is already null.
 */
public class HandlerQuitTask implements Runnable {
   public final FaceLiveFragment fragment;

   public HandlerQuitTask(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      if (FaceLiveFragment.getLiveDetector(fragment) != null) {
         FaceLiveFragment.getLiveDetector(fragment).quit();
         FaceLiveFragment.setPreviewHandler(fragment, (Handler) null);
      }

   }
}
