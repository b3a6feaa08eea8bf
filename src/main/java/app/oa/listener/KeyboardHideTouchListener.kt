/*
 * Hides the soft keyboard on ACTION_MOVE touches in OASearchBankListAct and returns false, so
 * scrolls and taps still reach the view.
 */
package app.oa.listener

import android.view.MotionEvent
import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.OASearchBankListAct

class KeyboardHideTouchListener(private val activity: OASearchBankListAct) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity)
        }
        return false
    }
}
