/*
 * Answers WeChat callbacks passed through the ShareSDK handler activity. A request for a message
 * from WeChat brings this app's launch screen forward, and a request to show a message toasts the
 * extInfo of an app-extension object.
 */
package com.ralvalix.quarolor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        // The package's own launch intent reopens the app at its main entry activity.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        // Messages carrying any other media type are ignored.
        if (message != null&&message.mediaObject!=null
                &&(message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this,obj.extInfo,Toast.LENGTH_SHORT).show();
        }
    }
}
