/*
 * Item callback for the bottom call list on the work info screen. Choosing a number opens a
 * confirmation dialog that shows it, and the confirm button dials that number through
 * CallPhoneClickListener. onShow takes no action.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CrmDialogs;

public class WorkInfoCallListListener implements BottomCallListView.ItemClickCallback {

    public final WorkInfoActivity activity;

    /**
     * {@link WorkInfoCallListListener} 的构造子
     *
     * @param activity
     */
    public WorkInfoCallListListener(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClickItem(String phone) {
        // The dialog listener gets this object and the phone number, and reaches the activity
        // through this object's activity field.
        CrmDialogs.showDialog(activity.mContext, activity.getResources().getString(R.string.tips_cancel), phone, activity.mContext.getResources().getString(R.string.crm_call_ok), new CallPhoneClickListener(this, phone));
    }

}
