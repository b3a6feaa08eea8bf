package app.face.result;

import android.graphics.Bitmap;

/**
 * Sets the blurred bitmap before refreshing, so the refresh draws the new image.
 */
public class BlurImageTask implements Runnable {
   public final FaceReadFragment presenter;
   public final Bitmap blurBitmap;

   public BlurImageTask(FaceReadFragment presenter, Bitmap blurBitmap) {
      this.presenter = presenter;
      this.blurBitmap = blurBitmap;
   }

   @Override
   public void run() {
      FaceReadFragment.getPresenter(presenter).setBlurImageView(this.blurBitmap);
      FaceReadFragment.getPresenter(presenter).refreshBlur();
   }
}
