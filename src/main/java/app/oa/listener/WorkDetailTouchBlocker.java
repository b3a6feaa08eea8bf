/*
 * Touch listener that consumes every event by returning true, so clicks and scrolling on the view
 * it is attached to never reach the view itself.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailTouchBlocker implements View.OnTouchListener {
    public final WorkDetailActivity activity;

    public WorkDetailTouchBlocker(WorkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
