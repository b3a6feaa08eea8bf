/*
 * Dialog button listener for the return-visit update screen. It closes the dialog and opens the
 * customer screen for the bean's customer ID, converted to a string for the intent factory. The
 * same action runs for any button it is attached to, since which is ignored.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.activity.UpdateBackAct;
import com.jalverix.quarolor.crm.bean.TUpdateBack;

/**
 * 更新回调对话框监听器
 */
public class UpdateBackDialogListener implements DialogInterface.OnClickListener {

    private final UpdateBackAct activity;
    private final TUpdateBack.DataBean bean;

    public UpdateBackDialogListener(UpdateBackAct activity, TUpdateBack.DataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(CustomerActivity.createIntent(activity.mContext, String.valueOf(bean.getCustomer_id())));
    }
}
