/*
 * Handles a tap on a number in the search screen's bottom call list by showing a confirmation
 * dialog with that number. Its confirm button is a PhoneDialConfirmListener, which dials through
 * this listener's activity.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CrmDialogs;

public class CallListItemListener implements BottomCallListView.ItemClickCallback {
    public final CrmSearchAct activity;

    public CallListItemListener(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClickItem(String tel) {
        CrmDialogs.showDialog(
                this.activity.mContext,
                this.activity.getResources().getString(R.string.tips_cancel),
                tel,
                this.activity.mContext.getResources().getString(R.string.crm_call_ok),
                new PhoneDialConfirmListener(this, tel));
    }
}
