/*
 * On a drag over the favorites view, hides the soft keyboard and moves focus to the right-hand
 * button, which takes it away from whatever text field held it.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

public class FavoriteTouchListener implements View.OnTouchListener {
    public final ShowFavoriteActivity activity;

    public FavoriteTouchListener(ShowFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            // The button is made focusable first, because requestFocus only succeeds on a
            // focusable view.
            ShowFavoriteActivity.getRightButton(activity).setFocusable(true);
            ShowFavoriteActivity.getRightButton(activity).setFocusableInTouchMode(true);
            ShowFavoriteActivity.getRightButton(activity).requestFocus();
        }
        // Returns false so the touch is not consumed and the view still handles it normally.
        return false;
    }
}
