/*
 * Passes an accept tap on a call screen's bottom bar to the host activity through the fragment's
 * callback.
 */
package app.call.ui2;

import android.view.View;

import app.call.CallControlBar;

/**
 * Accept to attach the session.
 */

public class CallAcceptListener implements CallControlBar.OnButtonClickListener {

    public final BaseCallFragment fragment;

    public CallAcceptListener(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick2(CallControlBar.ControlButton button, View v) {
        // Depends on callback having been set in BaseCallFragment.onAttach.
        fragment.callback.onCallAccept();
    }
}
