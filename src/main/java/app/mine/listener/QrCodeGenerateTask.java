/*
 * Renders the activity's QR url into a bitmap sized to the QR image view and shows it there.
 */
package app.mine.listener;

import android.graphics.Bitmap;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.myzxing.QRCodeUtil;

public class QrCodeGenerateTask implements Runnable {
    public final MyQRCodeActivity activity;

    public QrCodeGenerateTask(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void run() {
        try {
            QRCodeUtil qrCodeUtil = new QRCodeUtil();

            // Sizes come from the view's last measure pass, so the bitmap matches the view only
            // after layout. Any exception is printed, and the image is left unchanged.
            Bitmap code = qrCodeUtil.encodeBitmap(MyQRCodeActivity.getQrUrl(activity),
                    MyQRCodeActivity.getQrCodeImage(activity).getMeasuredWidth(),
                    MyQRCodeActivity.getQrCodeImage(activity).getMeasuredHeight(), false);
            MyQRCodeActivity.getQrCodeImage(activity).setImageBitmap(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
