/*
 * Shows invoice web pages, choosing a default page by type when no URL is given. Opening with type
 * 2 also marks one fixed IM session read if it is unread. Page JavaScript can read the logged-in
 * user's phone number and display name, and the share override reshapes text-message shares and
 * reports success back to the page.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.crm.service.ServerUrls;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;

import java.util.HashMap;

public class YBSInvoiceActivity extends BaseEventWebViewActivity {

    /**
     * type selects the default page in onCreate: 1 gives the index page, any other value the list
     * page.
     */
    public static Intent createIntent(Context context, int type, String url) {
        Intent intent = new Intent(context, YBSInvoiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Called from page JavaScript, which runs these methods off the UI thread; returns the current
     * user's mobile number.
     */
    @JavascriptInterface
    public String getTelephone() {
        return LoginPrefs.getCurrentUser(this).getCMobile();
    }

    @JavascriptInterface
    public String getUserName() {
        String cRealName = LoginPrefs.getCurrentUser(this).getcRealName();
        // Falls back to the employee name when the real name is empty.
        return AppUtils.isEmpty(cRealName) ? LoginPrefs.getCurrentUser(this).getEmpName() : cRealName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type defaults to 1.
        int type = getIntent().getIntExtra("type", 1);
        String url = getIntent().getStringExtra("url");
        // Type only matters when no URL was passed; for example type 2 with no url loads
        // daiInvoiceUrl followed by "view/html/list.html".
        if (TextUtils.isEmpty(url)) {
            url = String.format("%s%s", ServerUrls.daiInvoiceUrl, type == 1 ? "view/index.html" : "view/html/list.html");
        }
        // Only type 2 touches the unread state, and only when that session is currently listed as
        // unread.
        if (type == 2) {
            if (IMUnreadMsgManager.instance().findUnread("1_41") != null)
                IMUnreadMsgManager.instance().readUnreadSession("1_41");
        }
        loadUrl(url);
    }

    @Override
    @JavascriptInterface
    public void share(final String titile, final String photoUrl, final String content, final String shareUrl) {

        doShare(titile, photoUrl, content, shareUrl, new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only for the platform named ShortMessage: the text becomes the content, a space
                // and the link, the image is cleared and share type 7 is set.
                if (platform.getName().equals("ShortMessage")) {
                    paramsToShare.setText(String.format("%s %s", content, shareUrl));
                    paramsToShare.setImageUrl("");
                    paramsToShare.setShareType(7);
                }
            }
        }, new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                BaseActivity.show(mContext, "分享成功");
                // On success, shows a success toast and then calls the page function enjoySuccess
                // with no arguments; errors only toast, and cancel does nothing.
                evaluateJavascript(String.format("javascript:%s()", "enjoySuccess"), null);
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                BaseActivity.show(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
    }


}
