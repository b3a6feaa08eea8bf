/*
 * Opens the activity's share dialog for the QR code when the view is tapped; the listener keeps
 * only the activity reference.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;

/**
 * 二维码 点击监听
 */
public class QrCodeActionListener implements View.OnClickListener {
    public final MyQRCodeActivity activity;

    /**
     * 二维码 点击监听
     */
    public QrCodeActionListener(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void onClick(View v) {
        MyQRCodeActivity.showShareDialog(activity);
    }
}
