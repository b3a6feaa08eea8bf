/*
 * Forwards a tapped grid item's target, together with its popup, to that popup's clickListener at
 * click time.
 */
package app.share

import android.view.View

class ShareTargetClickListener(private val adapter: ShareTargetAdapter, private val target: SharePopup.SharePopupBuilder.ShareTarget) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.popup.clickListener != null) {
            adapter.popup.clickListener!!.onShareTarget(target, adapter.popup)
        }
    }
}
