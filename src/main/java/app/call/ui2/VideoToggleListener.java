/*
 * Toggles the camera feed through the host activity, updates the tapped button's icon, and shows
 * the camera-switch view only while video is on.
 */
package app.call.ui2;

import android.view.View;

import com.jalverix.quarolor.R;

import app.call.CallControlBar;

/**
 * Toggle video input on/off.
 */

public class VideoToggleListener implements CallControlBar.OnButtonClickListener {

    public final GroupVideoFragment fragment;

    public VideoToggleListener(GroupVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(CallControlBar.ControlButton button, View v) {
        boolean enabled = fragment.callback.onToggleVideo();
        button.setIconRes(enabled ?
                R.mipmap.im_va_video_on : R.mipmap.im_va_video_off);
        // GONE removes the switch control from layout while video is off, since switching cameras
        // then has no effect on what is sent.
        GroupVideoFragment.getCameraSwitchView(fragment).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
