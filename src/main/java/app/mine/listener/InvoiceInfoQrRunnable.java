/*
 * Draws a QR code for the given content into the invoice screen's image view.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.myzxing.QRCodeUtil;

public class InvoiceInfoQrRunnable implements Runnable {
    public final InvoiceInfoActivity activity;
    public final String content;

    public InvoiceInfoQrRunnable(InvoiceInfoActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // The bitmap is sized from the view's measured width and height, so this must run
            // after layout, when those sizes are no longer 0.
            activity.qrCode.setImageBitmap((new QRCodeUtil()).encodeBitmap(content, activity.qrCode.getMeasuredWidth(), activity.qrCode.getMeasuredHeight(), false));
        } catch (Exception e) {
            // If encoding fails, the stack trace is printed and the image view keeps its previous
            // content.
            e.printStackTrace();
        }
    }
}
