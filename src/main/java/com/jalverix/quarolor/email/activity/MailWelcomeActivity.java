/*
 * Shows the mail-binding welcome screen under a dark status bar. It hands the enter button to
 * WelcomeClickListener, which can read this activity back as a Context through getWelcomeContext.
 */
package com.jalverix.quarolor.email.activity;

import android.content.Context;
import android.os.Bundle;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.mail.ui.WelcomeClickListener;
import app.util.StatusBarUtil;

public class MailWelcomeActivity extends BaseActivity {
    /**
     * Set in onCreate, so it is null before then.
     */
    public Context welcomeContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mail_welcome);
        welcomeContext = this;
        setTitle("绑定邮箱");
        StatusBarUtil.setStatusBarDarkMode(this, true);
        findViewById(R.id.enter).setOnClickListener(new WelcomeClickListener(this));
    }

    public static Context getWelcomeContext(MailWelcomeActivity activity) {
        return activity.welcomeContext;
    }
}
