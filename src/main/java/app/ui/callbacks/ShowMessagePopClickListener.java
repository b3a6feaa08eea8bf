/*
 * Handles the bottom popup on the multi-message screen. Index 1 forwards a copy of the shown
 * message, unless the current user's employee id is "-1" or the message is not valid. Index 2
 * fetches the activity's favorite when there is one, and otherwise sends the message through
 * sendExtendFor.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;
import app.home.popup.ActionMenu;
import app.prefs.LoginPrefs;

public class ShowMessagePopClickListener implements ActionMenu.BottomPopClickListener {

    public final ShowMultiMessageActivity activity;

    public ShowMessagePopClickListener(ShowMultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int index) {
        UserEntity loginUser = IMLoginManager.instance().getLoginInfo();
        if (index == 1) {
            // The constant is compared first, so a null employee id does not throw and simply goes
            // on to the forward.
            if("-1".equals(LoginPrefs.getCurrentUser(activity).getEmployeeId())){
                return;
            }
            if (ShowMultiMessageActivity.getMessage(activity).isValid()) {
                // A copy built for the logged-in user is forwarded, with the change-chat title,
                // not the displayed message object itself.
                IntentNavigator.openChooseSend(activity, ShowMultiMessageActivity.getMessage(activity).copyForForward(loginUser), activity.getString(R.string.title_change_chat));
            } else {
                BaseActivity.show(activity, "无效的[聊天记录]");
            }
        } else if (index == 2) {
            // A favorite on the activity takes precedence over the message for index 2.
            if (ShowMultiMessageActivity.getFavorite(activity) != null) {
                ShowMultiMessageActivity.fetchFavoriteFor(activity, ShowMultiMessageActivity.getFavorite(activity));
            } else {
                ShowMultiMessageActivity.sendExtendFor(activity, ShowMultiMessageActivity.getMessage(activity));
            }
        }
    }
}
