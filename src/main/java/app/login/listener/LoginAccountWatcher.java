/*
 * Reacts to edits of the account field by keeping the privacy check in step with the typed
 * account, running the fill step with an empty password when the field is emptied, and filling a
 * saved password once the account matches a saved user. beforeTextChanged records whether the text
 * was empty, so afterTextChanged can tell real deletion from an already empty field.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.login.activity.LoginActivity;

/**
 * 账号输入
 */
public class LoginAccountWatcher implements TextWatcher {
    public final LoginActivity activity;
    public boolean wasEmpty;

    public LoginAccountWatcher(LoginActivity activity) {
        this.activity = activity;
        wasEmpty = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.syncPrivacyCheck(activity, s.toString());
        if (s.length() == 0) {
            LoginActivity.fillAccount(activity, "", !wasEmpty);
        } else if (s.length() > 2) {
            boolean passwordEmpty = TextUtils.isEmpty(LoginActivity.getPasswordEdit(activity).getEditableText());
            if (passwordEmpty || LoginActivity.isPasswordAutoFilled(activity)) {
                LoginActivity.SavedUser user = LoginActivity.findSavedUser(activity, s.toString());
                if (user != null) {
                    LoginActivity.fillAccount(activity, user.password, passwordEmpty);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        wasEmpty = TextUtils.isEmpty(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
