/*
 * Starts a call from the person info menu: item 2 sets audio only and any other item clears it,
 * then permission is requested. Nothing happens when no user is loaded.
 */
package app.ui.callbacks;

import app.home.popup.ActionMenu;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

public class PersonInfoPopClick implements ActionMenu.BottomPopClickListener {
    public final PersonInfoActivity activity;

    public PersonInfoPopClick(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int i) {
        if (PersonInfoActivity.getUser(activity) == null) {
            return;
        }
        PersonInfoActivity.setAudioOnly(activity, i == 2);
        PersonInfoActivity.callRequestPermission(activity);
    }
}
