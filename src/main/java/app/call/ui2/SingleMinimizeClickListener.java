/*
 * Lets the video screen minimize only during an active call: a tap goes to callback.onMinimize
 * when the controller reports IN_CALL and is ignored in any other state.
 */
package app.call.ui2;

import android.view.View;

import app.call.ui.CallController;

public class SingleMinimizeClickListener implements View.OnClickListener {
    public final SingleVideoFragment fragment;

    public SingleMinimizeClickListener(SingleVideoFragment fragment) {

        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        final CallController.CallState callState = fragment.callController.getCallState();
        if (callState == CallController.CallState.IN_CALL) {
            fragment.callback.onMinimize();
        }
    }
}
