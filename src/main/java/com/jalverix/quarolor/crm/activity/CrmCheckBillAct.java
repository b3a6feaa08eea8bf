/*
 * Shows a bill image loaded from a URL and lets the user share the bill from a title-bar menu.
 * onCreate reads the URL, name and PDF link from the extras that createIntent bundles, and then
 * initView loads the image. shareBill builds the share content, using the PDF link when there is
 * one.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.onekeyshare.SharePlatformBuilder;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;

import app.crm.callback.CheckBillClickListener;
import app.crm.util.CommonUtils;
import app.util2.AppUtils;

/**
 * 查看票据
 */
public class CrmCheckBillAct extends BaseCrmActivity
{

    public ImageView billImage;

    public String billUrl;
    public String billName;
    /**
     * onCreate does not set this. It is only written through setBillId and is 0 until then.
     */
    public long billId;
    public String pdfUrl;
    /**
     * The keys "url", "name" and "pdfUrl" must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String url, String name, String pdfUrl){
        Intent intent = new Intent(context, CrmCheckBillAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        bundle.putString("pdfUrl", pdfUrl);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_check_bill);
        Intent intent = getIntent();
        this.billUrl = intent.getStringExtra("url");
        this.billName = intent.getStringExtra("name");
        this.pdfUrl = intent.getStringExtra("pdfUrl");
        initView();
    }

    /**
     * 分享票据
     */
    public final void shareBill() {
        // Uses the PDF link when present, and falls back to the image URL when AppUtils.isEmpty
        // reports it empty. For example, with an empty pdfUrl, name "B" and billUrl "U", the share
        // text becomes "B U".
        String shareUrl = this.pdfUrl;
        if(AppUtils.isEmpty(this.pdfUrl)) {
            shareUrl = this.billUrl;
        }
        SharePlatformBuilder
                .from(mContext) // 上下文Context
                .setTitle("晨星电子发票") // 显示在外部的标题
                .setShareText(String.format("%s %s", this.billName, shareUrl))  // text是分享文本
                .setTitleUrl(shareUrl)  // titleUrl是标题的网络链接
                .setImageUrl(this.billUrl) // 网络图片链接地址
                .setUrl(shareUrl)
                .setSiteUrl(pdfUrl)
                .showShareGUI();
    }

    public final void initView() {
        setTitle(R.string.crm_check_bill_title);
        this.billImage = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv);
        // The right-hand image opens CheckBillClickListener with this activity.
        getDefaultTitleBar().setRightImage(R.mipmap.mine_more, new CheckBillClickListener(this));
        loadBillImage();
    }

    public final void loadBillImage() {
        ProgressBar pb = (ProgressBar) findViewById(R.id.pb_loading);
        // Shows the no_pic image as the placeholder, and passes the progress bar for the loading
        // display.
        CommonUtils.loadImage(this.billUrl, this.billImage, R.mipmap.no_pic, pb);
    }

    // accessors for the listeners and callbacks of this screen
    public static long getBillId(CrmCheckBillAct activity) {
        return activity.billId;
    }

    public static long setBillId(CrmCheckBillAct activity, long value) {
        activity.billId = value;
        return value;
    }
}
