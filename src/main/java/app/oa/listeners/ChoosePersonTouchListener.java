/*
 * Hides the soft keyboard while the user drags on the picker view. It returns false so the view
 * still handles the touch event in its usual way.
 */
package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;

public class ChoosePersonTouchListener implements View.OnTouchListener {

    public final ChoosePersonOrDepartmentFrag fragment;

    public ChoosePersonTouchListener(ChoosePersonOrDepartmentFrag fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(fragment.getActivity());
        }
        return false;
    }
}
