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
        // Only item 1, the menu's 删除, acts; it asks the server to delete the current user as a friend.
        if (i == 1) {
            parent.parent.activity.fetchUserDetail(PersonInfoActivity.getUser(parent.parent.activity));
        }
    }
}
