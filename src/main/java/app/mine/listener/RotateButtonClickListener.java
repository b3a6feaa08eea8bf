/*
 * Toggles a frame between two rotations each time the button is clicked, keeping the current state
 * in the activity.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.TestRotateActivity;

public class RotateButtonClickListener implements View.OnClickListener {
    public final TestRotateActivity activity;

    public RotateButtonClickListener(TestRotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // From state 1, the frame turns from 0 to 90 degrees with mode 1, and the state becomes 0.
        if(TestRotateActivity.getRotateState(activity) == 1){
            TestRotateActivity.rotateFrame(activity, 1,0.0f,90f);
            TestRotateActivity.setRotateState(activity, 0);
        }else {
            // From any other state, the frame turns from 0 to -90 degrees with mode 0, and the
            // state becomes 1, so taps alternate.
            TestRotateActivity.rotateFrame(activity, 0,0.0f,-90f);
            TestRotateActivity.setRotateState(activity, 1);
        }
    }
}
