/*
 * Opens the rule's agreement in WebViewActivity under a "user agreement" title; does nothing while
 * the popup has no rule.
 */
package app.share

import android.view.View

import com.jalverix.quarolor.h5.WebViewActivity

class RulePactClickListener
internal constructor(val owner: AuthAppPopup2) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.owner.rule != null) {
            owner.activity.startActivity(WebViewActivity.createIntent(owner.activity,
                    this.owner.rule!!.agreement, "用户协议", true, false))
        }
    }
}
