/*
 * Error-only callback for company requests: success does nothing, and failure runs the base
 * handling and then dismisses the activity's loading dialog.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import org.json.JSONObject;

import app.net.ApiCallback;

public class MoreCompanyErrorCallback extends ApiCallback<JSONObject> {

    public final MoreCompanyAct activity;

    public MoreCompanyErrorCallback(MoreCompanyAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject jsonObject) throws Exception {
    }

    @Override
    public void failure(Throwable t) {
        // Base failure handling runs before the dialog is dismissed.
        super.failure(t);
        ((BaseActivity) activity).loddingProgress.dismiss();
    }
}
