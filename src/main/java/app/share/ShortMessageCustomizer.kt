/*
 * Adjusts share parameters just before sending: for the platform named ShortMessage it drops the
 * image and appends the url directly to the text.
 */
package app.share

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

class ShortMessageCustomizer(private val popup: SharePopup) : ShareContentCustomizeCallback{
    override fun onShare(platform: Platform, paramsToShare: Platform.ShareParams) {
        if (platform.name == "ShortMessage") {
            paramsToShare.imageUrl = null
            paramsToShare.text = popup.text + popup.url
        }
    }
}
