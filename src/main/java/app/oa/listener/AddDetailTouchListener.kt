/*
 * Touch listener that hides the soft keyboard on each ACTION_MOVE event. It returns false, so the
 * view's own scrolling and clicks still get the event.
 */
package app.oa.listener

import android.view.MotionEvent
import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt

class AddDetailTouchListener(private val activity: AddDetailEditActivityKt) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity)
        }
        return false
    }
}
