/*
 * Toggles the loudspeaker through the host activity and sets the tapped button's icon from the
 * state the activity returns.
 */
package app.call.ui2;

import android.view.View;

import com.jalverix.quarolor.R;

import app.call.CallControlBar;

/**
 * Toggle the loudspeaker of the call session.
 */

public class SpeakerToggleListener implements CallControlBar.OnButtonClickListener {

    public final BaseCallFragment fragment;

    public SpeakerToggleListener(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(CallControlBar.ControlButton button, View v) {
        // Reused by createSpeakerButton and refreshed by refreshSpeakerButton, which rebuilds the
        // icon from callController instead.
        boolean enabled = fragment.callback.onToggleSpeaker();
        button.setIconRes(enabled ?
                R.mipmap.im_va_louderspeaker_on : R.mipmap.im_va_louderspeaker_off);
    }
}
