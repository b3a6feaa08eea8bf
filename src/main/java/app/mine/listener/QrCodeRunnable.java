/*
 * Draws a QR code of the given content into the activity's image view, sized to the view's
 * measured width and height.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.InvoiceCodeActivity;
import com.jalverix.quarolor.myzxing.QRCodeUtil;

public class QrCodeRunnable implements Runnable {

    public final InvoiceCodeActivity activity;
    public final String content;

    public QrCodeRunnable(final InvoiceCodeActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // Before layout the measured sizes are zero, so this only gives a usable image after the
        // view is measured. Any encoding failure is printed and leaves the image unchanged.
        try {
            QRCodeUtil util = new QRCodeUtil();
            //根据控件宽高生成二维码
            activity.qrCode.setImageBitmap(util.encodeBitmap(content, activity.qrCode.getMeasuredWidth(),
                    activity.qrCode.getMeasuredHeight(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
