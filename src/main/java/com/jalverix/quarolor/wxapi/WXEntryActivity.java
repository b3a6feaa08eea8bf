/*
 * Bridges callbacks from the ShareSDK WeChat handler activity into this app. A request from WeChat
 * brings the app's own launcher screen to the front. A show-message request pops a short toast
 * with the attached extra info when the payload is an app-extend object.
 */
package com.jalverix.quarolor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends cn.sharesdk.wechat.utils.WechatHandlerActivity {
    public WXEntryActivity() { super(); }
    /**
     * 收到微信发来的请求时调用，启动本应用。
     * 
     * @param req  微信发来的消息
     * 
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req) {
        // The launch intent is resolved from this app's own package name, so WeChat is routed to
        // whatever activity the launcher opens.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName()); 
        startActivity(iLaunchMyself);
    }
    
    /**
     * 微信要求展示消息时调用，
     *  用Toast显示其中WXAppExtendObject附带的extInfo
     * @param msg  微信发来的消息
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Messages with no media, or media of any other type, are ignored silently.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
