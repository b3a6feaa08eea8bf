/*
 * Restores the activity window's alpha to fully opaque when the add-status popup closes, undoing
 * the 0.6 dim.
 */
package app.share

import android.widget.PopupWindow

class AddStatusDismissListener
internal constructor(val owner: AddStatusPopup) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val params = this.owner.activity.window.attributes
        params.alpha = 1f
        this.owner.activity.window.attributes = params
    }
}
