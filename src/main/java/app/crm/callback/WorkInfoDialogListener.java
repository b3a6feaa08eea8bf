/*
 * Dialog button listener reached from GrabSingleCallback. It dismisses the dialog, opens the work
 * info screen for the JSON's dispatchId with the fixed code 108, and finishes the owner's
 * activity. A missing dispatchId becomes 0 through optLong.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import org.json.JSONObject;

/**
 * WorkInfo对话框监听器
 */
public class WorkInfoDialogListener implements DialogInterface.OnClickListener {

    private final GrabSingleCallback owner;
    private final JSONObject json;

    public WorkInfoDialogListener(GrabSingleCallback owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WorkInfoActivity.intentCreate(((BaseActivity) owner.activity).mContext, 
                json.optLong("dispatchId"), 108);
        owner.activity.finish();
    }
}
