/*
 * On agree, asks ImActionController to authorize the popup's current app by its cId, with
 * AuthConfirmCallback handling the result; nothing happens while no app is set.
 */
package app.share

import android.view.View

import app.chat.api.ImActionController

class AuthAgreeClickListener
internal constructor(val owner: AuthAppPopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.owner.app == null) return

        ImActionController.getInstance().authorizeApp(this.owner.activity, this.owner.app!!.cId, "1",
                this.owner.progressDialog, AuthConfirmCallback<Any>(this))
    }

}
