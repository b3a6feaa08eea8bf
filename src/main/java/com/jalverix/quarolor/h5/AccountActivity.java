/*
 * Web page that opens the URL of the TWebSite passed in the intent under "site". Whenever the
 * inherited bNeedCallOnLogin flag is set, the next onResume tells the page who is logged in.
 */
package com.jalverix.quarolor.h5;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;

public class AccountActivity extends BaseEventWebViewActivity {

    public TWebSite mTWebSite;

    public static Intent createIntent(Context context, TWebSite site) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("site", site);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTWebSite = getIntent().getParcelableExtra("site");

        loadUrl(mTWebSite.getUrl());
    }

    @TargetApi(19)
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the page is told only once per time the flag is set. The
        // user id is placed inside single quotes in the onLogin call, and evaluateJavascript needs
        // API level 19.
        if (bNeedCallOnLogin) {
            bNeedCallOnLogin = false;
            UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(this);
            //Android4.4+
            evaluateJavascript(String.format("javascript:onLogin('%s')", userBean.getCUserId()), null);
        }
    }
}
