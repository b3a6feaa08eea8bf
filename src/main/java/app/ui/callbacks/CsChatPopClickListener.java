/*
 * Bottom menu handler for the customer service chat; only option index 2 acts, ending the session
 * through the activity with code 0 and empty text.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import app.home.popup.ActionMenu;

/**
 * 底部弹窗点击，选项 2 结束会话
 */
public class CsChatPopClickListener implements ActionMenu.BottomPopClickListener {
    public final CsChatActivity activity;

    public CsChatPopClickListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtomPopClick(int position) {
        if (position == 2) {
            activity.finishCs(0, "");
        }
    }
}
