/*
 * On a tap, passes the current fullscreen flag and true to LargeTalkActivity.scheduleControlBarOf.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkClickListener implements View.OnClickListener {
    public final LargeTalkActivity activity;

    public LargeTalkClickListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LargeTalkActivity.scheduleControlBarOf(activity, LargeTalkActivity.isFullscreenMode(activity), true);
    }
}
