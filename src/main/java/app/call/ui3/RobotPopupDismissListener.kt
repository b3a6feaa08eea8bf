/*
 * Restores the activity window to full opacity when the popup closes, undoing the 0.6 dimming that
 * show() applies.
 */
package app.call.ui3

import android.view.WindowManager
import android.widget.PopupWindow

class RobotPopupDismissListener(private val popup: RobotSelectPopup):PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val wl: WindowManager.LayoutParams = popup.activity.window.attributes
        wl.alpha = 1.0f
        popup.activity.window.attributes = wl
    }
}
