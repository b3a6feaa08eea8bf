/*
 * Touch handler that consumes every event it receives, so the view's own touch handling, and any
 * click it would produce, never runs.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;

public class ApproveIdeaConsumeTouchListener implements View.OnTouchListener {
    public final ApproveIdeaActV2 activity;

    public ApproveIdeaConsumeTouchListener(ApproveIdeaActV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
