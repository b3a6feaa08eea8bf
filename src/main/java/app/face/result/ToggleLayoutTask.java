package app.face.result;

import android.view.View;

/**
 * A visibility of 0 shows the light layout; any other value hides it with GONE, never INVISIBLE.
 */
public class ToggleLayoutTask implements Runnable {
   public final FaceLiveFragment fragment;
   public final int visibility;

   public ToggleLayoutTask(FaceLiveFragment fragment, int visibility) {
      this.fragment = fragment;
      this.visibility = visibility;
   }

   @Override
   public void run() {
      if (visibility == 0) {
         FaceLiveFragment.getLightLayout(fragment).setVisibility(View.VISIBLE);
      } else {
         FaceLiveFragment.getLightLayout(fragment).setVisibility(View.GONE);
      }

   }
}
