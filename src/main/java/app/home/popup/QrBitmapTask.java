/*
 * Runnable posted to the QR ImageView. It encodes the popup's qrUrl into a bitmap sized to the
 * view's measured width and height and then displays it; any encoding error is only printed.
 */
package app.home.popup;

import android.graphics.Bitmap;

import com.jalverix.quarolor.myzxing.QRCodeUtil;

public class QrBitmapTask implements Runnable {
    public final QrCodePopup popup;

    public QrBitmapTask(QrCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = new QRCodeUtil().encodeBitmap(QrCodePopup.getQrUrl(popup), QrCodePopup.getQrView(popup).getMeasuredWidth(), QrCodePopup.getQrView(popup).getMeasuredHeight(), false);
            QrCodePopup.getQrView(popup).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
