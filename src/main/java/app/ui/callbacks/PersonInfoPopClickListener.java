/*
 * Maps the profile screen's bottom menu choices to actions. Index 1 edits the remark name, 2 sends
 * the shown user as a contact card, and 3 opens a complaint for the user's session key. Any other
 * index runs PersonInfoDeleteRunnable on the UI thread.
 */
package app.ui.callbacks;

import android.content.Context;

import app.chat.export.IntentNavigator;
import app.home.popup.ActionMenu;

import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.TCardContent;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

public class PersonInfoPopClickListener implements ActionMenu.BottomPopClickListener {
    public final PersonInfoActivity activity;

    public PersonInfoPopClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int i) {
        switch (i) {
            case 1:
                IntentNavigator.openModifyRemarkName(activity, PersonInfoActivity.getUser(activity));
                return;
            case 2:
                // The card body is the string form of TCardContent, sent by the logged-in user
                // about the shown user.
                TCardContent content = new TCardContent(PersonInfoActivity.getUser(activity));
                IntentNavigator.openChooseSend(activity, CardMessage.buildForSend(content.toString(),
                        PersonInfoActivity.getLoginUser(activity), PersonInfoActivity.getUser(activity)), "发送名片");
                return;
            case 3:
                IntentNavigator.openComplain((Context) activity, PersonInfoActivity.getUser(activity).getSessionKey());
                return;
            default:
                // Every unmatched index, including 0 and negatives, lands here.
                activity.runOnUiThread(new PersonInfoDeleteRunnable(this));
                return;
        }
    }
}
