/*
 * Shares a snapshot of the QR layout to the chosen target. The layout is drawn into a bitmap and
 * handed to the activity with the target's app package, then the popup is closed and the bitmap
 * recycled.
 */
package app.mine.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.sharesdk.framework.Platform;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;

import app.share.SharePopup;

public class QrCodeShareListener implements SharePopup.ShareTargetListener {
    public final MyQRCodeActivity activity;

    public QrCodeShareListener(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void onShareTarget(SharePopup.SharePopupBuilder.ShareTarget target, SharePopup act) {
        // The bitmap takes the layout's measured size in ARGB_8888, four bytes a pixel, e.g. 600
        // by 800 uses 1,920,000 bytes.
        Bitmap bp = Bitmap.createBitmap(MyQRCodeActivity.getQrLayout(activity).getMeasuredWidth(),
                MyQRCodeActivity.getQrLayout(activity).getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        MyQRCodeActivity.getQrLayout(activity).draw(canvas);
        try {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(bp);
            switch (target) {
                case WX:
                    MyQRCodeActivity.shareImageToPackage(activity, bp, "com.tencent.mm");
                    break;
                case QQ:
                    MyQRCodeActivity.shareImageToPackage(activity, bp, "com.tencent.mobileqq");
                    break;
                // Other targets send nothing, yet the finally block still dismisses the popup and
                // recycles the bitmap.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            act.dismiss();
            bp.recycle();
        }
    }
}
