/*
 * Starts deleting a friend from the person info screen. Unless a one-to-one call with that user is
 * in progress, it shows an action menu with a warning title and a single delete item, whose click
 * goes to PersonInfoDeleteCallback.
 */
package app.ui.callbacks;

import app.call.CallManager;
import app.home.popup.ActionMenu;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

public class PersonInfoDeleteRunnable implements Runnable {
    public final PersonInfoPopClickListener parent;

    public PersonInfoDeleteRunnable(PersonInfoPopClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The block applies only when CallManager is busy, the call is not a group call, and the
        // call's user list contains this user's id. In that case a notice is shown and no menu
        // opens.
        if (CallManager.getInstance().isBusy() && !CallManager.getInstance().getCallSession().isGroupCall()
                && CallManager.getInstance().getUserIdList().contains(PersonInfoActivity.getUser(parent.activity).getUserId())) {
            BaseActivity.show(parent.activity, "您与他有音视频通话，请先结束");
            return;
        }

        // The callback receives this runnable so it can reach the activity through parent.
        new ActionMenu(parent.activity, parent.activity.getWindow().getDecorView(), new PersonInfoDeleteCallback(this))
                .setTitle("删除好友，同时清除与好友的聊天记录", parent.activity.getResources().getColor(R.color.text_color_9B))
                .addItem(parent.activity.getString(R.string.delete), parent.activity.getResources().getColor(R.color.delete_red))
                .setTextSize(12)
                .show();
    }
}
