/*
 * Opens the current app's agreement in WebViewActivity under a "user agreement" title; does
 * nothing while the popup has no app.
 */
package app.share

import android.view.View

import com.jalverix.quarolor.h5.WebViewActivity

class AuthPactClickListener
internal constructor(val owner: AuthAppPopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.owner.app != null) {
            owner.activity.startActivity(WebViewActivity.createIntent(owner.activity,
                    this.owner.app!!.agreement, "用户协议", true, false))
        }
    }
}
