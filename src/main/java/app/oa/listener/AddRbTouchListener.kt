/*
 * Hides the soft keyboard on ACTION_MOVE touches in AddRbDetailedActivity and returns false, so
 * the touch is never consumed here.
 */
package app.oa.listener

import android.view.MotionEvent
import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity

class AddRbTouchListener(private val activity: AddRbDetailedActivity) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity)
        }
        return false
    }
}
