/*
 * Toggles a frame rotation on each click.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.TestRotateActivity;

public class TestRotateClick implements View.OnClickListener {

    public final TestRotateActivity activity;

    public TestRotateClick(TestRotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            // State 1 rotates with 1 from 0 to 90 degrees and sets state 0. Any other state
            // rotates with 0 from 0 to -90 degrees and sets state 1, so successive clicks
            // alternate.
            if (TestRotateActivity.getRotateState(activity) == 1) {
                TestRotateActivity.rotateFrame(activity, 1, 0.0F, 90.0F);
                TestRotateActivity.setRotateState(activity, 0);
            } else {
                TestRotateActivity.rotateFrame(activity, 0, 0.0F, -90.0F);
                TestRotateActivity.setRotateState(activity, 1);
            }

    }
}
