/*
 * Passes every touch on the view to the held GestureDetector and returns its result. The view
 * therefore consumes only the events the detector reports as handled, such as a double tap when
 * LargeTalkDoubleTapListener is its listener.
 */
package app.ui.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkTouchListener implements View.OnTouchListener {
    public final LargeTalkActivity activity;
    public final GestureDetector detector;

    public LargeTalkTouchListener(LargeTalkActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
