/*
 * Opens the share dialog for an advance invoice with the given title, text, title link and image.
 * The same link serves as both the title URL and the page URL. The callback, such as
 * AdvanceInvoiceShareCallback, can rewrite the parameters for each platform before anything is
 * sent. Nothing is shown until run() is called.
 */
package app.oa.listener;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.SharePlatformBuilder;

import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;

public class ShareRunnable implements Runnable {
    public final AdvanceInvoiceListActivity activity;
    public final String title ;
    public final String text ;
    public final String titleUrl ;
    public final String imageUrl ;
    public final ShareContentCustomizeCallback callback ;

    public ShareRunnable(AdvanceInvoiceListActivity activity, String title, String text, String titleUrl, String imageUrl, ShareContentCustomizeCallback callback) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.titleUrl = titleUrl;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        // showShareGUI comes last so that every parameter and the callback are set before the
        // dialog opens.
        SharePlatformBuilder.from(activity)
                .setTitle(title)
                .setShareText(text)
                .setTitleUrl(titleUrl)
                .setImageUrl(imageUrl)
                .setUrl(titleUrl)
                .setShareContentCustomizeCallback(callback)
                .showShareGUI();
    }
}
