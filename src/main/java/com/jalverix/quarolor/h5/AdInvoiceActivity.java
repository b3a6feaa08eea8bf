/*
 * Shows one advance-invoice detail page from a URL passed in the intent. A share action in the
 * title bar sends that URL through the share SDK. It also turns on zoom in the web settings.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;

/**
 * 预开票详情
 */
public class AdInvoiceActivity extends BaseEventWebViewActivity {
    public UserInfo.UserBean userBean;
    public String url;

    /**
     * 生成启动Intent
     */
    public static Intent createIntent(Context context, String url, boolean isSupportScale) {
        Intent intent = new Intent(context, AdInvoiceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isSupportScale", isSupportScale);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowNavTitle("预开票详情");
        // Loaded here before the click handler exists, because both the share text and the SMS
        // variant use the employee name.
        userBean = LoginPrefs.getCurrentUser(this);
        url = getIntent().getStringExtra("url");
        getDefaultTitleBar().setRightText(R.string.share_advance_invoice,
                R.color.common_grey, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享预开票信息
                        String title = "示例网";
                        String content = userBean.getEmpName() + "给你分享了一条预开票信息，请点击查看";
                        String imageUrl = "http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png";
                        doShare(title, imageUrl, content, url, new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // For the "ShortMessage" platform the image is dropped and the
                                // link is appended to the message text. Other platforms get the
                                // title, image and link as passed to doShare.
                                if (platform.getName().equals("ShortMessage")) {
                                    paramsToShare.setImageUrl(null);
                                    paramsToShare.setText(userBean.getEmpName() + "给你分享了一条预开票信息，请点击查看" + url);
                                }
                            }
                        }, null);
                    }
                });

        loadUrl(url);
    }

    @Override
    public void setWebSettings(WebSettings webSettings) {
        super.setWebSettings(webSettings);
        // Zoom and built-in zoom controls are switched on for every page this activity loads.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }
}
