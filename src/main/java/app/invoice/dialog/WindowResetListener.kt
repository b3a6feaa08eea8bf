/*
 * On dismiss, casts the stored Context to Activity and sets its window alpha back to 1; a
 * non-Activity context throws ClassCastException.
 */
package app.invoice.dialog

import android.app.Activity
import android.content.Context
import android.widget.PopupWindow

internal class WindowResetListener(
    private val context: Context
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val activity = context as Activity
        val lp = activity.window.attributes
        lp.alpha = 1f
        activity.window.attributes = lp
    }
}
