/*
 * Refusing just dismisses AuthAppPopup; onAuthCallback is not called.
 */
package app.share

import android.view.View

class AuthRefuseClickListener
internal constructor(val owner: AuthAppPopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.dismiss()
    }
}
