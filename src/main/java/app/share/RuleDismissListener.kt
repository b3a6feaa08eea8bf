/*
 * Returns the activity window's alpha to 1 whenever AuthAppPopup2 is dismissed.
 */
package app.share

import android.widget.PopupWindow

class RuleDismissListener
internal constructor(val owner: AuthAppPopup2) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val params = this.owner.activity.window.attributes
        params.alpha = 1f
        this.owner.activity.window.attributes = params
    }
}
