/*
 * Binds a mail account from an address and a password, and offers a separate advanced-binding
 * screen. onCreate wires the title bar's right text, the help button and the bind button to
 * listener classes that hold this activity. It also builds the dialog that this class keeps.
 * requestBind asks the friend service for the default mail setting of the address, then chains two
 * flatMap steps that build and submit the binding. That work runs on io, and the result arrives on
 * the main thread through BaseObserver. launchAddAccount starts a bind screen supplied by a plugin
 * with request code 1, and onActivityResult closes this screen when that one returns OK.
 */
package com.jalverix.quarolor.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.home.popup.TitleDialog;
import app.mail.ui.BindMailCallback;
import app.mail.ui.BindMailClickListener;
import app.mail.ui.BindSubmitClickListener;
import app.mail.ui.BindSettingFunction;
import app.mail.ui.HelpClickListener;
import app.mail.ui.SettingRequestFunction;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.plugin.MailBindProvider;
import app.plugin.PluginRegistry;
import app.util2.AppUtils;
import app.util.StatusBarUtil;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

public class BindMailActivity extends BaseActivity {
    public static Logger logger = Logger.getLogger(BindMailActivity.class);
    public ClearEditText nameInput, passwordInput;
    public TextView bindButton, helpButton;
    public Context context;
    /**
     * This declaration hides the inherited loddingProgress. Code in this class and
     * getLoadingProgress therefore use the dialog built in onCreate, while BaseActivity's own code
     * still sees its own field.
     */
    public TitleDialog loddingProgress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in launchAddAccount, and only an OK result closes
        // this screen. Cancelling there leaves the user here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_bind_mail);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        setTitle("绑定邮箱");
        getDefaultTitleBar().setRightText(
                com.jalverix.quarolor.email.R.string.advanced_bind,
                getResources().getColor(com.jalverix.quarolor.email.R.color.text_color_2C),
                new BindMailClickListener(this));
        nameInput = findViewById(R.id.name);
        passwordInput = findViewById(R.id.password);
        bindButton = findViewById(R.id.bind);
        helpButton = findViewById(R.id.help);
        loddingProgress = AppUtils.createProgressDialog(
                this, R.layout.view_mprogressbar, "绑定中...");
        helpButton.setOnClickListener(new HelpClickListener(this));
        bindButton.setOnClickListener(new BindSubmitClickListener(this));

    }

    public final void requestBind(String name, String password) {
        // Each flatMap takes the previous response and returns the next request: first the default
        // setting for the name, then the submission built from it.
        HttpClientFactory.getInstance().createFriendService(true)
                .getDefaultMailSetting(name).flatMap(new BindSettingFunction(this,name,password))
                .flatMap(new SettingRequestFunction(this))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new BindMailCallback(this)));
    }


    public final void launchAddAccount() {
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // With no MailBindProvider registered, the method does nothing and shows no message.
        MailBindProvider provider = PluginRegistry.INSTANCE.get(MailBindProvider.class);
        if (provider != null) {
            Intent intent = provider.createBindIntent(this);
            intent.putExtra(
                    "name", name);
            intent.putExtra("password", password);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Static accessors for the listeners and callbacks in app.mail.ui.
     */
    public static Context getContextOf(BindMailActivity activity) {
        return activity.context;
    }

    public static TitleDialog getLoadingProgress(BindMailActivity activity) {
        return activity.loddingProgress;
    }

    public static ClearEditText getNameInput(BindMailActivity activity) {
        return activity.nameInput;
    }

    public static ClearEditText getPasswordInput(BindMailActivity activity) {
        return activity.passwordInput;
    }

    public static void invokeLaunchAddAccount(BindMailActivity activity) {
        activity.launchAddAccount();
    }

    public static void invokeRequestBind(BindMailActivity activity, String name, String password) {
        activity.requestBind(name, password);
    }
}
