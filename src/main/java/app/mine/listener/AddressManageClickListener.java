/*
 * Handles the back tap on the address manager, choosing one of three exits from the activity's
 * state.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AddressManageAct;

/**
 * 地址管理 返回
 */
public class AddressManageClickListener implements View.OnClickListener {
    public final AddressManageAct activity;

    /**
     * 地址管理 返回
     */
    public AddressManageClickListener(AddressManageAct addressManageAct) {
        this.activity = addressManageAct;
    }

    @Override
    public void onClick(View v) {
        // Service order 105 closes the screen outright; otherwise flag 6 returns the selected
        // address, and any other flag opens the user info screen.
        if (AddressManageAct.getServiceOrder(activity) == 105) {
            activity.finish();
        } else {
            if (AddressManageAct.getFlag(activity) == 6) {
                AddressManageAct.returnSelected(activity);
            } else {
                AddressManageAct.openUserInfo(activity);
            }
        }
    }
}
