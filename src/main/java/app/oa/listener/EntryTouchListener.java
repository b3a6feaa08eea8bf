/*
 * Hides the soft keyboard on a drag (ACTION_MOVE) over the watched view, using the host activity
 * that the entry detail screen exposes.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryTouchListener implements View.OnTouchListener {

    public final EntryDetailActivity activity;

    public EntryTouchListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(EntryDetailActivity.getHostActivity(this.activity));
        }
        // Returning false lets the view keep handling the touch.
        return false;
    }

}
