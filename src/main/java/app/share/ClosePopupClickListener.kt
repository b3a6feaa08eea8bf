/*
 * Dismisses the owning SharePopup when its view is clicked.
 */
package app.share

import android.view.View

class ClosePopupClickListener
internal constructor(val owner: SharePopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.owner.dismiss()
    }
}
