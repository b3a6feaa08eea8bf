/*
 * Hides the soft keyboard whenever a drag gesture moves across the view it is attached to.
 */
package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;

public class HideKeyboardTouchListener implements View.OnTouchListener {
    public final ChooseMakeCopyFrag fragment;

    public HideKeyboardTouchListener(ChooseMakeCopyFrag chooseMakeCopyFrag) {
        this.fragment = chooseMakeCopyFrag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(fragment.getActivity());
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls or handles the
        // event normally.
        return false;
    }
}
