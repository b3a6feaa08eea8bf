/*
 * Encodes the activity's QR url again at the QR image view's measured size and replaces the image
 * shown.
 */
package app.mine.listener;

import android.graphics.Bitmap;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.myzxing.QRCodeUtil;

public class QrCodeRefreshTask implements Runnable {

    public final MyQRCodeActivity activity;

    public QrCodeRefreshTask(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void run() {
        try {
            QRCodeUtil qrCodeUtil = new QRCodeUtil();

            // Width and height are read from the last measure pass, so they fit the view only once
            // it has been laid out. A failure is printed, and the old image stays.
            Bitmap code = qrCodeUtil.encodeBitmap(MyQRCodeActivity.getQrUrl(activity),
                    MyQRCodeActivity.getQrCodeImage(activity).getMeasuredWidth(),
                    MyQRCodeActivity.getQrCodeImage(activity).getMeasuredHeight(), false);
            MyQRCodeActivity.getQrCodeImage(activity).setImageBitmap(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
