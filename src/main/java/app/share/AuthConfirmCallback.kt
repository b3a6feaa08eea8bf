/*
 * Handles the authorization result for AuthAppPopup: on true it validates the app's rule, reports
 * success through onAuthCallback and dismisses; on false the popup stays open.
 */
package app.share

import app.download.FinishCallback
import app.home.AuthManager

class AuthConfirmCallback<T>
internal constructor(val owner: AuthAgreeClickListener) : FinishCallback<Boolean> {

    override fun finish(b: Boolean) {
        if (b) {
            AuthManager.getInstance().validateRule(owner.owner.app!!.cId)
            this.owner.owner.onAuthCallback.invoke(this.owner.owner.app!!, true)
            owner.owner.dismiss()
        }
    }
}
