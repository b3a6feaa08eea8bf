/*
 * Toggles the microphone through the host activity and updates the tapped button's icon to the
 * state the activity reports.
 */
package app.call.ui2;

import android.view.View;

import com.jalverix.quarolor.R;

import app.call.CallControlBar;

/**
 * Toggle audio input of the call session.
 */

public class MicToggleListener implements CallControlBar.OnButtonClickListener {

    public final BaseCallFragment fragment;

    public MicToggleListener(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(CallControlBar.ControlButton button, View v) {
        // The icon follows the returned state rather than callController.isAudioOn, so it shows
        // what the activity actually applied.
        boolean enabled = fragment.callback.onToggleMic();
        button.setIconRes(enabled ?
                R.mipmap.im_va_micphone_unmuted : R.mipmap.im_va_micphone_muted);
    }
}
