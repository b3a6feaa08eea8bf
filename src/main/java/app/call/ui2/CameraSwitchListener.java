/*
 * Passes a tap on the group video screen's camera-switch view to the host activity through the
 * fragment's callback.
 */
package app.call.ui2;

import android.view.View;

/**
 * Camera switch handler.
 */

public class CameraSwitchListener implements View.OnClickListener {

    public final GroupVideoFragment fragment;

    public CameraSwitchListener(GroupVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onCameraSwitch();
    }
}
