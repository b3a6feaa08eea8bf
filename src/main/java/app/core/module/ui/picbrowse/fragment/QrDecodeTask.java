/*
 * Decodes a QR code from a bitmap as a Callable, so the work can run off the main thread.
 */
package app.core.module.ui.picbrowse.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.jalverix.quarolor.myzxing.QRCodeUtil;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

import java.util.concurrent.Callable;

public class QrDecodeTask implements Callable<String> {
    public final PicBrowseFrangment fragment;
    public final Bitmap bitmap;
    public final Point point;

    public final Bitmap overlayBitmap;

    public QrDecodeTask(PicBrowseFrangment fragment, Bitmap bitmap, Bitmap overlayBitmap, Point point) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.overlayBitmap = overlayBitmap;
        this.point = point;
    }

    @Override
    public String call() {
        // The first attempt uses both bitmaps together with the point.
        String qrCode = QRCodeUtil.getQRCode(bitmap, overlayBitmap, point, false);

        if (!TextUtils.isEmpty(qrCode)) {
            return qrCode;
        }
        // If that finds nothing, it retries on the overlay bitmap alone with the flag set to true;
        // this result is returned as is and may still be empty.
        return QRCodeUtil.getQRCode(overlayBitmap, true);
    }
}
