/*
 * Shows the text passed as the "code" extra as a QR image, with the window brightness at its
 * maximum. onCreate raises the brightness, binds the view, and posts a QrCodeRunnable to the image
 * view, so the image is built on the UI thread once the view is attached. Tapping the container
 * closes the screen, using the transition-aware finish on Lollipop and later.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.mine.listener.QrCodeRunnable;

public class InvoiceCodeActivity extends BaseActivity {

    @Bind(R.id.qr_code)
    public ImageView qrCode;
    /**
     * Replaced in onCreate by the extra, which is null when absent.
     */
    public String code = "";

    public static Intent createIntent(Context context, String text) {
        Intent i = new Intent(context, InvoiceCodeActivity.class);
        i.putExtra("code", text);
        return i;
    }

    public final void showQrCode(String text) {
        qrCode.post(new QrCodeRunnable(this,text));
    }

    @OnClick(R.id.rl_invoice_code)
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_invoice_code://点击隐藏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // finishAfterTransition plays any shared-element return transition; older
                    // versions just finish.
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_code);
        setMaxBrightness(); // 设置窗口亮度为最大
        ButterKnife.bind(this);
        code = getIntent().getStringExtra("code");
        showQrCode(code);
    }

    public final void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 1.0f sets full brightness for this window only and leaves the system brightness setting
        // unchanged.
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);
    }
}
