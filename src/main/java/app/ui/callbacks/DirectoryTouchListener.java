/*
 * Hides the soft keyboard whenever the user drags a finger on the directory screen.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

public class DirectoryTouchListener implements View.OnTouchListener {

    public final MobileDirectoryActivity activity;

    public DirectoryTouchListener(MobileDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_MOVE){
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls or handles the
        // touch itself; down and up events pass through untouched.
        return false;
    }
}
