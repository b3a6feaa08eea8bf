/*
 * Runnable that puts a blurred bitmap into the record fragment's preview layout and then shows the
 * blur layer. The image is set first so the layer already holds that bitmap when it appears.
 */
package app.face.result;

import android.graphics.Bitmap;

public class BlurBitmapTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final Bitmap blurBitmap;

    public BlurBitmapTask(FaceRecordFragment faceRecordFragment, Bitmap bitmap) {
        this.fragment = faceRecordFragment;
        this.blurBitmap = bitmap;
    }

    @Override
    public void run() {
        FaceRecordFragment.getPreviewLayout(this.fragment).setBlurImageView(this.blurBitmap);
        FaceRecordFragment.getPreviewLayout(this.fragment).showBlur();
    }
}
