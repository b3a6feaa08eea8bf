package app.face.result;

import com.tencent.youtufacelive.YTPreviewMask;

/**
 * Passes the mask's tick indices straight to the preview mask, which must not be null.
 */
public class MaskTickListener implements YTPreviewMask.TickCallback {
   public final FaceLiveFragment fragment;

   public MaskTickListener(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onTick(int first, int second, int third) {
      FaceLiveFragment.getPreviewMask(this.fragment).setIndex(first, second, third);
   }
}
