/*
 * Shows the bound mail address from MailSettingStore and lets the user unbind it. The button's
 * UnBindClickListener can reach invokeUnbind, which sends a deleteMail request with the stored uid
 * and address. The request runs on the io scheduler, and its result reaches BaseObserver with
 * UnbindSuccessCallback on the main-thread scheduler.
 */
package com.jalverix.quarolor.email.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mail.ui.UnBindClickListener;
import app.mail.ui.UnbindSuccessCallback;
import app.mail.MailSettingStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.ActionMenu;
import app.util.StatusBarUtil;

import io.reactivex.schedulers.Schedulers;

public class UnBindActivity extends BaseActivity {
    public MailSetting mailSetting;

    public ActionMenu accountHelper;

    public TextView unbindButton;
    public TextView accountView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unbind_mail);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        setTitle("账户设置");
        // Loaded once here; unbindAccount reads the uid and address from this copy, so it must
        // follow onCreate.
        mailSetting = MailSettingStore.getSetting(this);
        unbindButton = (TextView) findViewById(R.id.unbind);
        accountView = (TextView) findViewById(R.id.account);
        accountView.setText(mailSetting.getC_mail_address());
        unbindButton.setOnClickListener(new UnBindClickListener(this));
    }

    public final void unbindAccount() {
        // The call returns at once; the outcome arrives later through UnbindSuccessCallback or
        // BaseObserver's own handling.
        HttpClientFactory.getInstance().createFriendService(true)
                .deleteMail(mailSetting.getC_uid(), mailSetting.getC_mail_address())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,new UnbindSuccessCallback(this)));
    }
    public static ActionMenu getAccountHelper(UnBindActivity unBindActivity) {
        return unBindActivity.accountHelper;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one step.
     */
    public static ActionMenu setAccountHelper(UnBindActivity unBindActivity, ActionMenu actionMenu) {
        unBindActivity.accountHelper = actionMenu;
        return actionMenu;
    }

    /**
     * Returns the unbind button.
     */
    public static TextView getAccountView(UnBindActivity unBindActivity) {
        return unBindActivity.unbindButton;
    }

    public static void invokeUnbind(UnBindActivity unBindActivity) {
        unBindActivity.unbindAccount();
    }
}
