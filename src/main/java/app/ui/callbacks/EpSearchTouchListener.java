/*
 * Hides the soft keyboard as soon as the user drags on the view it is attached to.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

public class EpSearchTouchListener implements View.OnTouchListener {
    public final EpSearchActivity activity;

    public EpSearchTouchListener(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls normally.
        return false;
    }
}
