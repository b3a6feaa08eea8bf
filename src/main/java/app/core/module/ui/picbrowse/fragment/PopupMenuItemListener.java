/*
 * Turns the label picked in the fragment's popup menu into an action.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

import app.ui.dialog.StringPickerDialog;
import ui.picbrowse.BigPicBuilder;

public class PopupMenuItemListener implements StringPickerDialog.OnStringPickedListener {
    public final PicBrowseFrangment fragment;

    public PopupMenuItemListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemPicked(int index, String item) {
        int which;

        // The four known labels map to codes 0 to 3; any other label gets -1 and is handled by the
        // builder's global listener below.
        switch (item) {
            case "保存到手机":
                which = 0;
                break;
            case "保存图片":
                which = 1;
                break;
            case "识别图中二维码":
                which = 2;
                break;
            case "转发":
                which = 3;
                break;
            default:
                which = -1;
                break;
        }

        // Both save labels start by asking for storage permission.
        if (which == 0 || which == 1) {
            this.fragment.requestStoragePermission();
        }
        else if (which == 2) {
            // Scans the fragment's thumb path, which QrScanSubscriber overwrites with the decoded
            // QR text.
            new HomeScanImpl(0, false).scanResult(this.fragment.getActivity(),
                    PicBrowseFrangment.getThumbPath(this.fragment));
        }
        else if (which == 3 && PicBrowseFrangment.tryForwardMessage(this.fragment)) {
            return;
        }
        else if (BigPicBuilder.getListener() != null) {
            BigPicBuilder.getListener().onMessage(item, PicBrowseFrangment.getMedia(this.fragment));
        }
    }
}
