/*
 * Consumes a QR decode result and updates the fragment's action sheet and stored thumb path.
 */
package app.core.module.ui.picbrowse.fragment;

import android.text.TextUtils;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

import io.reactivex.functions.Consumer;

public class QrScanSubscriber implements Consumer<String> {
    public final PicBrowseFrangment fragment;

    public QrScanSubscriber(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String qrCode) {
        // Results are ignored when nothing was decoded or the sheet has already been closed.
        if (!TextUtils.isEmpty(qrCode) && PicBrowseFrangment.getActionSheet(fragment).isShowing()) {
            // 尚未识别过二维码时才添加菜单项
            if (TextUtils.isEmpty(PicBrowseFrangment.getThumbPath(fragment))) {
                PicBrowseFrangment.getActionSheet(fragment).addItem("识别图中二维码");
            }
            // The stored value doubles as the "already added" marker, so later results replace the
            // code without adding the menu item twice.
            PicBrowseFrangment.setThumbPath(fragment, qrCode);
        }
    }
}
