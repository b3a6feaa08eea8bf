/*
 * Sets the activity window's alpha back to 1 on any dismissal of AuthAppPopup, undoing the dim
 * from invoke.
 */
package app.share

import android.widget.PopupWindow

class AuthPopupDismissListener
internal constructor(val owner: AuthAppPopup) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val params = this.owner.activity.window.attributes
        params.alpha = 1f
        this.owner.activity.window.attributes = params
    }
}
