/*
 * Shows the page from the "url" extra under the title from the "title" extra. It forwards two
 * native events into the page's NYCallBack object: taps on the title bar's right view, and scan
 * results received through EventBus.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.myzxing.event.EventScanRefresh;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TtlqH5Activity extends BaseEventWebViewActivity {

    public static Intent createIntent(Context context, String url,String title) {
        Intent intent = new Intent(context, TtlqH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setShowNavTitle(title);
        loadUrl(url);
        rightClick();
    }

    private void rightClick() {
        getDefaultTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only while the right view is shown, so an invisible view
                // never triggers clickRightButton.
                if (getDefaultTitleBar().getRightView().isShown()) {
                    loadUrl("javascript:NYCallBack.clickRightButton()");
                }
            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. A null or empty scan result is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventScanRefresh eventScanRefresh) {
        String scanResultInfo = eventScanRefresh.scanResultInfo;
        if (!TextUtils.isEmpty(scanResultInfo)) {
            // 扫码内容作为转义后的JS字符串字面量传入
            loadUrl("javascript:NYCallBack.scanQRCode(" + JSONObject.quote(scanResultInfo) + ")");
        }
    }
}
