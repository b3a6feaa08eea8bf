/*
 * Stand-in for LiteAV's TXCloudVideoView (com.tencent.rtmp.ui; LiteAVSDK_TRTC is native, and the
 * 13.x on Maven Central lacks calls the app makes): the view a video is shown in. Here a plain
 * FrameLayout; no video reaches it.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
