/*
 * Starts third-party login through ShareSDK and checks whether a payment app can be opened.
 * loginWithPlatform initialises MobSDK, picks the platform, and attaches a ShareAuthListener that
 * reports to the given ApiView. It then either requests the user profile or only authorizes.
 * getInstance creates the shared instance on first use, inside a block synchronized on lock.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

import app.auth.user.ApiView;

public class ShareHelper {
    public static ShareHelper instance;
    public static final Object lock = new Object();

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    // platformType: 1 = WeChat, 2 = QQ, anything else = Sina Weibo
    public void loginWithPlatform(Context context, int platformType, boolean showUser, ApiView callback) {
        MobSDK.init(context);
        Platform platform;
        switch (platformType) {
            case 1:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                // Only WeChat is checked for an installed client; without one, loading is hidden
                // and no listener is attached.
                if (!platform.isClientValid()) {
                    callback.hideLoading();
                    return;
                }
                break;
            case 2:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            default:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        // The listener must be set before showUser or authorize, because both report their outcome
        // through it.
        platform.setPlatformActionListener(new ShareAuthListener(this, callback));
        if (showUser) {
            platform.showUser(null);
        } else {
            platform.authorize();
        }
    }

    /**
     * Builds a VIEW intent for the alipays scheme; true means some installed activity can handle
     * it.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        boolean installed = intent.resolveActivity(context.getPackageManager()) != null;
        return installed;
    }
}
