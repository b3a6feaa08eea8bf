/*
 * Completion callback for saving an edited address: on true it returns the activity's address as
 * an OK result and closes the screen. The progress dialog is dismissed in both cases, so a false
 * result leaves the screen open with the dialog gone.
 */
package app.crm.callback;

import android.content.Intent;

import com.jalverix.quarolor.crm.activity.EditAddressAct;

import app.download.FinishCallback;

/**
 * 完成回调
 */
public class EditAddressFinishListener implements FinishCallback<Boolean> {

    private final EditAddressAct activity;

    public EditAddressFinishListener(EditAddressAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean result) {
        if (result) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("address", EditAddressAct.getAddress(activity));
            activity.setResult(activity.RESULT_OK, resultIntent);
            activity.finish();
        }
        EditAddressAct.getProgressDialog(activity).dismiss();
    }
}
