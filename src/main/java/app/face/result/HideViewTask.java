package app.face.result;

import android.view.View;

/**
 * Runnable that hides the preview container when run, so the change can be posted onto another
 * thread.
 */
public class HideViewTask implements Runnable {
   public final FaceLiveFragment fragment;

   public HideViewTask(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      FaceLiveFragment.getPreviewContainer(fragment).setVisibility(View.GONE);
   }
}
