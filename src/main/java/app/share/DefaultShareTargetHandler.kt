/*
 * Default handler for taps in the share grid. Each tap initialises the share SDK, builds a request
 * from the popup's title, text, url, image url, content callback and platform listener, and sends
 * it to the platform matching the target. NY instead packs the same fields into a JSON message and
 * opens a chat picker so it is sent in-app. The popup is dismissed after every target.
 */
package app.share

import app.chat.export.IntentNavigator
import app.share.SharePopup.SharePopupBuilder.ShareTarget
import cn.sharesdk.onekeyshare.SharePlatformBuilder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager
import com.mob.MobSDK
import org.json.JSONException
import org.json.JSONObject

class DefaultShareTargetHandler(private val popup: SharePopup) : SharePopup.ShareTargetListener {
    override fun onShareTarget(target: SharePopup.SharePopupBuilder.ShareTarget, popupWindow: SharePopup) {
        val activity = popup.activity
        MobSDK.init(activity.applicationContext)
        val oks = SharePlatformBuilder.from(popup.activity)
                // 分享类型
                .setShareType(4)
                // 标题
                .setTitle(popup.title)
                .setShareText(popup.text)
                // 链接
                .setTitleUrl(popup.url)
                // 图片链接
                .setImageUrl(popup.imageUrl)
                // 要分享的链接url
                .setUrl(popup.url)
                .setShareContentCustomizeCallback(popup.contentCallback)
                .setPlatformActionListener(popup.platformListener)
        // Every ShareTarget constant has a branch here; a new constant needs one here and one in
        // ShareTargetAdapter.
        when (target) {
            ShareTarget.WX -> oks.share(SharePlatformBuilder.WX_TYPE)
            ShareTarget.WXC -> oks.share(SharePlatformBuilder.WX_MOMENTS_TYPE)
            ShareTarget.QQ -> oks.share(SharePlatformBuilder.QQ_TYPE)
            ShareTarget.NY -> {
                val json = JSONObject()
                try {
                    json.put("exttyp", 19)
                    json.put("url", popup.url)
                    json.put("title", popup.title) // title
                    json.put("contentHtml", popup.text) // 简介
                    json.put("image", popup.imageUrl)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val msgContent = json.toString()
                val imLoginManager = IMLoginManager.instance()
                val loginUser = imLoginManager.loginInfo
                val webLinkMessage = WebPageUrlMessage.buildForSend(msgContent, loginUser, imLoginManager.loginInfo)
                IntentNavigator.openChooseSend(activity, webLinkMessage, activity.getString(R.string.title_change_chat))
            }
            ShareTarget.SMS -> oks.share(SharePlatformBuilder.SHORT_MESSAGE_TYPE)
        }
        // Dismissing runs PopupDismissRestorer, which brings the activity window back to full
        // brightness.
        popup.dismiss()
    }
}
