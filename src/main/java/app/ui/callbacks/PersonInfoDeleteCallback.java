package app.ui.callbacks;

import app.home.popup.ActionMenu;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

/**
 * Handles the delete-friend menu choice.
 */
public class PersonInfoDeleteCallback implements ActionMenu.BottomPopClickListener {
    public final PersonInfoDeleteRunnable parent;

    public PersonInfoDeleteCallback(PersonInfoDeleteRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onButtomPopClick(int i) {
        // Only item 2 acts; it sends a friend request for the current user.
        if (i == 2) {
            PersonInfoActivity.sendFriendRequestFor(parent.parent.activity, PersonInfoActivity.getUser(parent.parent.activity));
        }
    }
}
