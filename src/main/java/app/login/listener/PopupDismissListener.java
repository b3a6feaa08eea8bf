/*
 * When a popup on the login screen closes, this hides the soft keyboard, sets the window not to
 * resize for it, and resets the saved-users arrow icon to its down image with a false tag.
 */
package app.login.listener;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.login.activity.LoginActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LoginActivity activity;


    public PopupDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        LoginActivity.getSavedUsersIcon(activity).setImageResource(R.mipmap.icon_solid_arrow_down_grey);
        LoginActivity.getSavedUsersIcon(activity).setTag(false);
    }
}
