package com.jalverix.quarolor.h5;

import android.os.Bundle;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.crm.service.ServerUrls;

/**
 * The enterprise shop of the CRM "mine" page, a web page of the mall host.
 */
public class CrmQyShopH5Act extends BaseEventWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("企业商城");
        loadUrl(ServerUrls.mallUrl);
    }
}
