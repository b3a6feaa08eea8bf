/*
 * Opens the activity's save dialog for the QR code when the view is tapped; the listener keeps
 * only the activity reference.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;

/**
 * 二维码 点击监听
 */
public class QrCodeClickListener implements View.OnClickListener {
    public final MyQRCodeActivity activity;

    /**
     * 二维码 点击监听
     */
    public QrCodeClickListener(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void onClick(View v) {
        MyQRCodeActivity.showSaveDialog(activity);
    }
}
