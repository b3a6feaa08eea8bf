/*
 * Touch listener for WorkEditAct that, on each move event, hides the soft keyboard and moves focus
 * onto the content layout so the input fields lose it.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.crm.activity.WorkEditAct;

public
class WorkEditTouchListener implements View.OnTouchListener {

    public final WorkEditAct activity;

    public WorkEditTouchListener( final WorkEditAct activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch( final View v, final MotionEvent event ) {
        int action = event.getAction();
        // on scrolling, hide the keyboard and move the focus away from the input fields
        if ( MotionEvent.ACTION_MOVE == action ) {
            AppUtils.hideKeyboard( activity );
            WorkEditAct.getContentLayout( activity ).setFocusable( true );
            // Focusable in touch mode must be set as well, or requestFocus made during a touch
            // gesture is refused.
            WorkEditAct.getContentLayout( activity ).setFocusableInTouchMode( true );
            WorkEditAct.getContentLayout( activity ).requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // touches as usual.
        return false;
    }
}
