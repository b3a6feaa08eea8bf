package app.mail.ui;

import com.jalverix.quarolor.email.activity.UnBindActivity;

import app.home.popup.ActionMenu;

/**
 * 解绑弹窗点击监听器
 */
public class UnBindPopClickListener implements ActionMenu.BottomPopClickListener {

    public final UnBindClickListener owner;

    public UnBindPopClickListener(UnBindClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtomPopClick(int index) {
        // Only button index 2 unbinds; every other index leaves the menu without action.
        if (index == 2) {
            UnBindActivity.invokeUnbind(owner.activity);
        }
    }
}
