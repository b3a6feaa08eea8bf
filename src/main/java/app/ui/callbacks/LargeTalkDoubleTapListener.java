/*
 * A double tap flips the conference screen's orientation: portrait when the activity is in
 * fullscreen mode, landscape otherwise.
 */
package app.ui.callbacks;

import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final LargeTalkActivity activity;

    public LargeTalkDoubleTapListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.setRequestedOrientation(LargeTalkActivity.isFullscreenMode(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Returning true marks the double tap as handled.
        return true;
    }
}
