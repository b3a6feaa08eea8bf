/*
 * Shows a share screen whose four buttons each send the app's title, text and link through the
 * share library to one platform. onCreate binds the click handlers and initialises MobSDK, so the
 * SDK is set up before any click can build a share. Each click builds a SharePlatformBuilder on
 * mContext with the same link and this activity as result listener, then adds platform-specific
 * fields. The library's result callbacks come back here as toasts.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.SharePlatformBuilder;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener , PlatformActionListener {


    /**
     * Builds an Intent for this screen carrying the three given strings under the keys "image",
     * "content" and "shareUrl".
     */
    public static Intent createIntent(Context ctx, String image, String content, String shareUrl) {
        Intent intent = new Intent(ctx, ShareAppActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_app);
        bindClickListeners();
        initData();
    }



    public final void bindClickListeners(){
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.friend).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.sms).setOnClickListener(this);
    }

    public final void initData(){
        MobSDK.init(this);
        setTitle(R.string.title_shareApp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String appName = getString(R.string.app_flavor_name);
        // This is the common part of every share: the link and the result listener. Each case
        // below adds its own fields and calls share with its platform constant, so a view id with
        // no case builds a builder but never shares.
        SharePlatformBuilder builder = SharePlatformBuilder.from(mContext)
                .setUrl("https://www.share-app.example/app/index.html")
                .setPlatformActionListener(this);

        switch (v.getId()){
            case R.id.wechat:{
                builder.setImageUrl("http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png")
                        .setShareType(4)
                        .setTitle(appName)
                        .setShareText(getResources().getString(R.string.share_app_text))
                        .share(SharePlatformBuilder.WX_TYPE);
                break;
            }
            case R.id.friend:{
                // Unlike the other cases, this one puts the share text into the title and sets no
                // separate share text.
                builder.setImageUrl("http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png")
                        .setShareType(4)
                        .setTitle(getResources().getString(R.string.share_app_text))
                        .share(SharePlatformBuilder.WX_MOMENTS_TYPE);
                break;
            }
            case R.id.qq:{
                builder.setImageUrl("http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png")
                        .setShareType(4)
                        .setTitle(appName)
                        .setTitleUrl("https://www.share-app.example/app/index.html")
                        .setShareText(getResources().getString(R.string.share_app_text))
                        .share(SharePlatformBuilder.QQ_TYPE);
                break;
            }
            case R.id.sms:{
                // The SMS share sets no image or share type, only a title and text.
                builder.setTitle(appName)
                        .setShareText(getResources().getString(R.string.share_app_text))
                        .share(SharePlatformBuilder.SHORT_MESSAGE_TYPE);
                break;
            }
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Success and failure each show a short toast; onCancel below gives the user no feedback.
        show(mContext,"分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        show(mContext,"分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

}
