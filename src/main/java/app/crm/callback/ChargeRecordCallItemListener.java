/*
 * Bottom-list callback for the charge screen that asks the presenter to refresh its button state
 * each time the list is shown; tapping an item does nothing here.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

public class ChargeRecordCallItemListener implements BottomCallListView.ItemClickCallback {
    public final ChargeRecordAct activity;

    public ChargeRecordCallItemListener(ChargeRecordAct act) {
        activity = act;
    }

    @Override
    public void onShow() {
        ChargeRecordAct.getPresenter(activity).refreshBtnState();
    }

    @Override
    public void onClickItem(String item) {

    }
}
