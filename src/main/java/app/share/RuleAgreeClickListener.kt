/*
 * On agree, asks ImActionController to authorize the rule's appId for AuthAppPopup2, with
 * RuleConfirmCallback handling the result; a null rule does nothing.
 */
package app.share

import android.view.View

import app.chat.api.ImActionController

class RuleAgreeClickListener
internal constructor(val owner: AuthAppPopup2) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.owner.rule == null) return

        ImActionController.getInstance().authorizeApp(this.owner.activity, this.owner.rule!!.appId, "1",
                this.owner.progressDialog, RuleConfirmCallback<Any>(this))
    }

}
