/*
 * Fills the login form from a saved account when its name is tapped in the account picker: the
 * popup is closed first, then the username and stored password are applied.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.LoginActivity;

import app.ui.popup.UserPickerPopup;

public class AccountSelectListener implements UserPickerPopup.TextClickCallback {
    public final LoginActivity activity;


    public AccountSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        LoginActivity.dismissAccountPopup(activity);
        // An index beyond the saved-user list is skipped rather than read.
        if (position < LoginActivity.getSavedUsers(activity).size()) {
            LoginActivity.SavedUser user = LoginActivity.getSavedUsers(activity).get(position);
            LoginActivity.getUserNameEdit(activity).setText(user.username);
            LoginActivity.fillAccount(activity, user.password, true);
        }
    }
}
