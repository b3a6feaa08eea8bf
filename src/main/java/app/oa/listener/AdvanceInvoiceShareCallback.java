/*
 * Rewrites the share parameters just before they go out, for the platform named "ShortMessage"
 * only. For that platform it drops the image and builds the text from the user's employee name, a
 * fixed notice about a shared advance invoice, and the share URL. Every other platform keeps its
 * parameters unchanged.
 */
package app.oa.listener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.quarolor.data.bean.UserInfo;

public class AdvanceInvoiceShareCallback implements ShareContentCustomizeCallback {
    public final AdvanceInvoiceListActivity activity;
    public final UserInfo.UserBean user;
    public final String shareUrl ;

    public AdvanceInvoiceShareCallback(AdvanceInvoiceListActivity activity, UserInfo.UserBean user, String shareUrl ) {
        this.activity = activity;
        this.user = user;
        this.shareUrl = shareUrl ;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("ShortMessage".equals(platform.getName())) {
            // Clearing the image leaves a text-only message, with the link appended straight after
            // the notice.
            paramsToShare.setImageUrl(null);
            paramsToShare.setText(user.getEmpName()+"给你分享了一条预开票信息，请点击查看"+shareUrl);
        }
    }
}
