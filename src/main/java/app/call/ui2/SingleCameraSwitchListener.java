/*
 * Passes each tap on the video screen's camera-switch area to callback.onCameraSwitch; this class
 * makes no call-state check.
 */
package app.call.ui2;

import android.view.View;

public class SingleCameraSwitchListener implements View.OnClickListener {
    public final SingleVideoFragment fragment;

    public SingleCameraSwitchListener(SingleVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.callback.onCameraSwitch();
    }
}
