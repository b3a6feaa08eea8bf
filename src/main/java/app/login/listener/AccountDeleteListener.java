/*
 * Removes a saved account when its image in the account picker popup is clicked, then refreshes
 * the popup's names, persists the change and closes the popup once no saved accounts remain.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.LoginActivity;

import app.ui.popup.UserPickerPopup;
import app.prefs.LoginPrefs;

public class AccountDeleteListener implements UserPickerPopup.ImageClickCallback {
    public final LoginActivity activity;


    public AccountDeleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        LoginActivity.getSavedUsers(activity).remove(position);
        // Rebuilt after the removal so the popup no longer lists the deleted name.
        LoginActivity.getAccountPopup(activity).setItems(LoginActivity.getSavedUsernames(activity));
        LoginPrefs.setSavedUsers(activity, LoginActivity.getAcceptedPrivacyKeys(activity));
        if (LoginActivity.getSavedUsers(activity).isEmpty()) {
            LoginActivity.getAccountPopup(activity).dismiss();
        }
    }
}
