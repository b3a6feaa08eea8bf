/*
 * Bottom-list callback for the update-back screen. Choosing a number opens a send dialog warning
 * that a text can be resent only once. Its confirm button is a ResendConfirmListener for that
 * number.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CrmDialogs;

public class UpdateBackCallItemListener implements BottomCallListView.ItemClickCallback {
    public final UpdateBackAct activity;

    public UpdateBackCallItemListener(UpdateBackAct act) {
        activity = act;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClickItem(String item) {
        CrmDialogs.showSendDialog(activity, "发送短信给：", item, "短信只可重发一次", new ResendConfirmListener(this, item));
    }
}
