/*
 * Opens the URL from the "WebViewUrl" extra and sets the title and extras from a numeric type.
 * Type 0 adds a share button that uses the stored share title and image. Type 1 enables
 * setIsModifiable, and types 2 to 6 set fixed titles. A missing type (-1) or any other value keeps
 * the app name as the title.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

public class ShowTitleWebviewActivity extends BaseEventWebViewActivity {
    public static final String ShowTitleType = "ShowTitleType";
    public static final String ShowTitleShareTitle = "ShowTitleShareTitle";
    public static final String ShowTitleShareImage = "ShowTitleShareImage";

    public String shareTitle;
    public String shareImage;
    public int showTitleType;

    /**
     * Sends no type, so onCreate reads -1 and keeps the app name.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ShowTitleWebviewActivity.class);
        intent.putExtra("WebViewUrl", url);
        context.startActivity(intent);
    }

    /**
     * With type 0 this overload sends no share extras, so shareTitle and shareImage are null when
     * the share button is tapped.
     */
    public static void startActivity(Context context, String url, int type) {
        Intent intent = new Intent(context, ShowTitleWebviewActivity.class);
        intent.putExtra("WebViewUrl", url);
        intent.putExtra(ShowTitleType, type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url, String title, String coverPic) {
        Intent intent = new Intent(context, ShowTitleWebviewActivity.class);
        intent.putExtra("WebViewUrl", url);
        intent.putExtra(ShowTitleType, 0);
        intent.putExtra(ShowTitleShareTitle, title);
        intent.putExtra(ShowTitleShareImage, coverPic);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("WebViewUrl");
        // Defaults to -1 when the extra is absent, which falls to the default branch.
        showTitleType = intent.getIntExtra(ShowTitleType, -1);
        titleName = getResources().getString(R.string.app_name);
        switch (showTitleType) {
            case 0:
                titleName = getString(R.string.title_news_contain);
                shareTitle = intent.getStringExtra(ShowTitleShareTitle);
                shareImage = intent.getStringExtra(ShowTitleShareImage);

                getDefaultTitleBar().setRightImage(R.mipmap.share_new);
                getDefaultTitleBar().setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The page URL is passed both as the share content and as the share
                            // link, with no customize callback or result listener.
                            doShare(shareTitle, shareImage, url, url, null, null);
                        } catch (Exception e) {
                            // A failure inside the share call is caught and printed, so it does
                            // not propagate out of the click handler.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 1:
                setIsModifiable(true);
                break;

            case 2:
                titleName = String.format("%s%s", getString(R.string.app_flavor_name), "软件许可及服务协议");
                break;
            case 3:
                titleName = getString(R.string.privacy_policy);
                break;
            case 4:
                titleName = getString(R.string.register_policy);
                break;
            case 5:
                titleName = "示例网电子发票";
                break;
            case 6:
                titleName = "商品名称编码检查";
                break;
            default:
                break;
        }
        // The page load starts before the chosen title is applied.
        loadUrl(url);
        setShowNavTitle(titleName);
    }

}
