/*
 * Hides the keyboard once per touch gesture, at the first move after a touch-down, and returns
 * false so the view still gets the events.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;

public class SearchSendTouchListener implements View.OnTouchListener {
    /**
     * Set true on ACTION_DOWN and cleared after the first ACTION_MOVE hides the keyboard, so later
     * moves in the same gesture do nothing.
     */
    public boolean touchMoved;

    public final SearchSendActivity activity;

    public SearchSendTouchListener(SearchSendActivity activity) {
        super();
        this.touchMoved = false;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchMoved = true;
        } else if(this.touchMoved && event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(this.activity);
            this.touchMoved = false;
        }

        return false;
    }
}
