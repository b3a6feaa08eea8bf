/*
 * Hides the keyboard whenever a move event arrives. It returns false, so the touch still reaches
 * the view's own handling.
 */
package app.oa.listener

import android.view.MotionEvent
import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity

class HideKeyboardTouchListener(private val activity: OAEnterInvoiceAcitvity) : View.OnTouchListener  {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_MOVE){
            AppUtils.hideKeyboard(activity)
        }
        return false
    }
}
