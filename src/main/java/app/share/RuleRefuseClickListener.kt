/*
 * Reports refusal to authCallback with false and dismisses; rule must be non-null here.
 */
package app.share

import android.view.View

class RuleRefuseClickListener
internal constructor(val owner: AuthAppPopup2) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.owner.authCallback.invoke(this.owner.rule!!, false)
        owner.dismiss()
    }
}
