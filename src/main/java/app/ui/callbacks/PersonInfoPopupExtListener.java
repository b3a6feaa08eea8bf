/*
 * Handles indices 1 to 3 the same way as the other profile listener (remark name, contact card,
 * complaint). Any other index opens the friend-check screen with the user and contact name instead
 * of deleting.
 */
package app.ui.callbacks;

import android.content.Context;

import app.chat.export.IntentNavigator;
import app.home.popup.ActionMenu;

import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.TCardContent;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

public class PersonInfoPopupExtListener implements ActionMenu.BottomPopClickListener {
    public final PersonInfoActivity activity;

    public PersonInfoPopupExtListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int i) {
        switch (i) {
            case 1:
                IntentNavigator.openModifyRemarkName(activity, PersonInfoActivity.getUser(activity));
                return;
            case 2:
                // The card is built from the shown user and sent on behalf of the logged-in user.
                TCardContent content = new TCardContent(PersonInfoActivity.getUser(activity));
                IntentNavigator.openChooseSend(activity, CardMessage.buildForSend(content.toString(),
                        PersonInfoActivity.getLoginUser(activity), PersonInfoActivity.getUser(activity)), "发送名片");
                return;
            case 3:
                IntentNavigator.openComplain((Context) activity, PersonInfoActivity.getUser(activity).getSessionKey());
                return;
            default:
                // Reached by every index other than 1, 2 and 3.
                IntentNavigator.openFriendCheck(activity, PersonInfoActivity.getUser(activity), PersonInfoActivity.getContactName(activity));
                return;
        }
    }
}
