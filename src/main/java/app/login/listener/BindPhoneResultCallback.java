/*
 * Handles the bind-phone submit reply: a result of "true" returns RESULT_OK to the caller with the
 * bound number in the "bindPhone" extra and closes the activity; otherwise the server message is
 * shown and submitting is re-enabled.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.login.activity.BindPhoneAct;

import app.net.ApiCallback;

public class BindPhoneResultCallback extends ApiCallback<BaseRespone> {
    public final BindPhoneAct activity;
    public final String phone;

    public BindPhoneResultCallback(BindPhoneAct activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void success(BaseRespone model) throws Exception {
        if ("true".equals(model.getResult())) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bindPhone", phone));
            activity.finish();
        } else {
            BaseActivity.show(activity, model.getMessage());
            BindPhoneAct.setSubmitting(activity, false);
        }
    }

    /**
     * Transport failures run the base handling, then clear the submitting flag so the user can
     * retry.
     */
    @Override
    public void failure() {
        super.failure();
        BindPhoneAct.setSubmitting(activity, false);
    }
}
