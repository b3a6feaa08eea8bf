/*
 * Watches the password field and, when it becomes empty, restores the default state: the password
 * is marked hidden, the show-password icon is enabled and visible, and the remembered auto-filled
 * password is cleared. The other two callbacks only log.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.login.activity.LoginActivity;

/**
 * 密码输入
 */
public class LoginInputWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.getLogger().debug("afterTextChanged --", new Object[0]);
        if (TextUtils.isEmpty(s)) {
            // Runs only while the password is shown; if it is already hidden, nothing is reset,
            // including the auto-filled password.
            if (!LoginActivity.isPwdHidden(activity)) {
                LoginActivity.setPwdHidden(activity, true);
                LoginActivity.getCheckPwdIcon(activity).setEnabled(true);
                LoginActivity.getCheckPwdIcon(activity).setVisibility(View.VISIBLE);
                LoginActivity.setAutoFilledPassword(activity, null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LoginActivity.getLogger().debug("beforeTextChanged--", new Object[0]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LoginActivity.getLogger().debug("onTextChanged--", new Object[0]);
    }
}
