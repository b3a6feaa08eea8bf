/*
 * On true, posts a sticky AuthInfo for the rule's appId, so EventBus subscribers registering later
 * still get it. It then reports success through authCallback and dismisses; false leaves the popup
 * open.
 */
package app.share

import org.greenrobot.eventbus.EventBus

import app.auth.AuthInfo
import app.download.FinishCallback

class RuleConfirmCallback<T>
internal constructor(val owner: RuleAgreeClickListener) : FinishCallback<Boolean> {

    override fun finish(b: Boolean) {
        if (b) {
            EventBus.getDefault().postSticky(AuthInfo("1", this.owner.owner.rule!!.appId))
            this.owner.owner.authCallback.invoke(this.owner.owner.rule!!, true)
            owner.owner.dismiss()
        }
    }
}
