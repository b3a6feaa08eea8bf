/*
 * Passes taps on the cancel, hangup or reject buttons to the host activity as a hangup.
 */
package app.call.ui2;

import android.view.View;

import app.call.CallControlBar;

/**
 * Hang up the call session.
 */

public class CallHangupListener implements CallControlBar.OnButtonClickListener {

    public final BaseCallFragment fragment;

    public CallHangupListener(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(CallControlBar.ControlButton button, View v) {
        // The same call serves all three buttons that share this listener.
        fragment.callback.onCallHangup();
    }
}
