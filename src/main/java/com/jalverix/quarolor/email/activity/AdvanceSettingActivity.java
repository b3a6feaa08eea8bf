/*
 * Lets the user bind a mail account by typing the receive and send hosts, the ports and the SSL
 * flags, then checks and saves it off the main thread. createIntent packs a name and password into
 * the intent, and onCreate uses them to prefill the two inputs. bindAccount reads every field and
 * stops at the first empty or unparsable one with a message. Otherwise it builds a MailSetting and
 * runs a Single that verifies the setting and then flat-maps into a save step. The result reaches
 * a BaseObserver on the main thread, and that observer is also given the inherited loddingProgress
 * dialog. The static methods at the end expose the context and bindAccount to helper classes in
 * another package.
 */
package com.jalverix.quarolor.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.prefs.LoginPrefs;
import app.mail.ui.AdvanceSettingClickListener;
import app.mail.ui.MailSettingVerifier;
import app.mail.ui.SaveSettingCallback;
import app.mail.ui.SaveSettingFunction;
import app.net.rx.MainThreadScheduler;
import app.util.StatusBarUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class AdvanceSettingActivity extends BaseActivity {

    public ClearEditText nameInput, passwordInput, receiveHostInput,
            receivePortInput, sendHostInput, sendPortInput;
    public CheckBox receiveSslCheckBox, sendSslCheckBox;
    public TextView bindButton;
    public Context context;

    /**
     * The extra keys "name" and "password" must match the keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, String name, String password) {
        Intent intent = new Intent(context, AdvanceSettingActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("password", password);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so getContextOf can hand it to listeners and callbacks that only hold
        // the activity.
        context = this;
        String name = getIntent().getStringExtra("name");
        String password = getIntent().getStringExtra("password");
        setContentView(R.layout.act_mail_advance_setting);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        setTitle(com.jalverix.quarolor.email.R.string.advanced_bind);
        nameInput = findViewById(R.id.name);
        passwordInput = findViewById(R.id.password);
        receiveHostInput = findViewById(R.id.receive_host);
        receivePortInput = findViewById(R.id.receive_port);
        receiveSslCheckBox = findViewById(R.id.receive_ssl);
        sendHostInput = findViewById(R.id.send_host);
        sendPortInput = findViewById(R.id.send_port);
        sendSslCheckBox = findViewById(R.id.send_ssl);
        bindButton = findViewById(R.id.bind);
        bindButton.setOnClickListener(new AdvanceSettingClickListener(this));
        // The inputs are prefilled only when both extras are non-empty, so passing just one leaves
        // both fields blank. setSelection places the cursor after the text.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            nameInput.setText(name);
            nameInput.setSelection(name.length());
            passwordInput.setText(password);
            passwordInput.setSelection(password.length());
        }
    }


    /**
     * Every value is trimmed, so input made only of spaces counts as empty. The checks run in a
     * fixed order (name, password, receive host, receive port, send host, send port), and only the
     * first failure is reported. Each checkbox becomes 1 when checked and 0 when not.
     */
    public final void bindAccount() {
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String receiveHost = receiveHostInput.getText().toString().trim();
        String receivePort = receivePortInput.getText().toString().trim();
        int receiveSsl = receiveSslCheckBox.isChecked() ? 1 : 0;
        String sendHost = sendHostInput.getText().toString().trim();
        String sendPort = sendPortInput.getText().toString().trim();
        int sendSsl = sendSslCheckBox.isChecked() ? 1 : 0;
        if (TextUtils.isEmpty(name)) {
            show(this, "邮箱账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            show(this, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiveHost)) {
            show(this, "服务器地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(receivePort)) {
            show(this, "端口不能为空");
            return;
        }
        if (TextUtils.isEmpty(sendHost)) {
            show(this, "服务器地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(sendPort)) {
            show(this, "端口不能为空");
            return;
        }
        // Ports must parse as an int, otherwise a message is shown. The receive protocol is
        // always "IMAP".
        int receivePortValue;
        int sendPortValue;
        // Both ports are parsed in one try block. For example "993" gives 993, while "99a" or a
        // number beyond the int range makes both ports fail with the same message. There is no
        // range check, so "0" or "-1" gets through.
        try {
            receivePortValue = Integer.parseInt(receivePort);
            sendPortValue = Integer.parseInt(sendPort);
        } catch (NumberFormatException e) {
            show(this, "端口格式不正确");
            return;
        }
        // The user id comes from the account currently stored in LoginPrefs, so this setting is
        // tied to whoever is logged in.
        MailSetting setting = new MailSetting(receiveHost,
                "IMAP", receiveSsl,
                receivePortValue, sendHost, sendSsl,
                sendPortValue, LoginPrefs
                .getCurrentUser(this).getCUserId(), name, password);
        MailSettingVerifier callable = new MailSettingVerifier(this, setting);
        // The verifier is the Single's source and runs on the io scheduler. Its result feeds
        // SaveSettingFunction, which returns the next Single. The observer receives the outcome on
        // the main thread through MainThreadScheduler.
        Single.create(callable).subscribeOn(Schedulers.io())
                .flatMap(new SaveSettingFunction(this, setting))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this,
                        loddingProgress, new SaveSettingCallback(this, setting)));
    }

    /**
     * Static accessors for the listeners and callbacks in app.mail.ui.
     */
    public static Context getContextOf(AdvanceSettingActivity activity) {
        return activity.context;
    }

    public static void invokeBindAccount(AdvanceSettingActivity activity) {
        activity.bindAccount();
    }
}
