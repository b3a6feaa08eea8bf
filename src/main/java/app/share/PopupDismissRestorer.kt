/*
 * Undoes showWithDim when the share popup closes by setting the activity window alpha back to 1
 * and clearing the dim-behind flag.
 */
package app.share

import android.view.WindowManager
import android.widget.PopupWindow

class PopupDismissRestorer(private val popup: SharePopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val activity = popup.activity
        val lp = activity!!.window.attributes
        lp.alpha = 1f
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }
}
