/*
 * Hides the owning StatusTipsView whenever its root view is clicked.
 */
package app.home.popup

import android.view.View

class HideOnClickListener
internal constructor(val owner: StatusTipsView) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.hide()
    }
}
