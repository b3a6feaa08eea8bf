/*
 * Fills each cell of the share grid from a ShareTarget. Every constant gets a fixed icon and
 * label, and the NY cell takes its label from the app name string resource. Each bind attaches a
 * new ShareTargetClickListener that holds this adapter and the target, so taps reach the popup's
 * clickListener.
 */
package app.share

import android.content.Context
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R

class ShareTargetAdapter(val popup: SharePopup, context: Context, dataList: MutableList<SharePopup.SharePopupBuilder.ShareTarget>, layoutId: Int) : BaseRecyclerAdapter<SharePopup.SharePopupBuilder.ShareTarget>(context, dataList, layoutId) {

    override fun bindItem(holder: BaseViewHolder, t: SharePopup.SharePopupBuilder.ShareTarget, position: Int) {
        // All five constants are handled here, so a new one needs a branch in this when.
        when (t) {
            SharePopup.SharePopupBuilder.ShareTarget.WX -> {
                holder.setImageResource(R.id.share_icon, R.mipmap.share_pop_wx)
                holder.setText(R.id.share_appname, "微信")
            }
            SharePopup.SharePopupBuilder.ShareTarget.WXC -> {
                holder.setImageResource(R.id.share_icon, R.mipmap.share_pop_wxc)
                holder.setText(R.id.share_appname, "朋友圈")
            }
            SharePopup.SharePopupBuilder.ShareTarget.QQ -> {
                holder.setImageResource(R.id.share_icon, R.mipmap.share_pop_qq)
                holder.setText(R.id.share_appname, "QQ")
            }
            SharePopup.SharePopupBuilder.ShareTarget.SMS -> {
                holder.setImageResource(R.id.share_icon, R.mipmap.share_pop_sms)
                holder.setText(R.id.share_appname, "短信")
            }
            SharePopup.SharePopupBuilder.ShareTarget.NY -> {
                holder.setImageResource(R.id.share_icon, R.mipmap.share_pop_logo)
                holder.setText(R.id.share_appname, popup.activity.getString(R.string.app_flavor_name))
            }
        }
        // This is set on every bind, so a recycled view drops the listener for its previous target
        // and sends only the target it now shows.
        holder.itemView.setOnClickListener(ShareTargetClickListener(this, t))
    }
}
