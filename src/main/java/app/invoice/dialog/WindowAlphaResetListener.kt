/*
 * On dismiss, sets the given Activity's window alpha back to 1, undoing the dim.
 */
package app.invoice.dialog

import android.app.Activity
import android.widget.PopupWindow

internal class WindowAlphaResetListener(
    private val activity: Activity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val lp = activity.window.attributes
        lp.alpha = 1f
        activity.window.attributes = lp
    }
}
