/*
 * Maps bottom menu clicks on the large conference screen to leaving the conference with a type.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

import app.home.popup.ActionMenu;

public class LargeTalkPopClickListener implements ActionMenu.BottomPopClickListener {
    public final LargeTalkActivity activity;

    public LargeTalkPopClickListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int position) {
        // Position 2 leaves with type 0 and position 3 with type 1; every other position is
        // ignored.
        switch (position) {
            case 2:
                LargeTalkActivity.leaveConferenceOf(activity, 0);
                break;

            case 3:
                LargeTalkActivity.leaveConferenceOf(activity, 1);
                break;
        }
    }
}
