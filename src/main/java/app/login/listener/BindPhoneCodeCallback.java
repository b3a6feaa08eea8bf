/*
 * Handles the result of a bind-phone code request, where an empty or null error string means
 * success and starts the resend countdown.
 */
package app.login.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.login.activity.BindPhoneAct;

import app.net.ResultCallback;
import app.util2.AppUtils;

public class BindPhoneCodeCallback extends ResultCallback<String> {
    public final BindPhoneAct activity;

    public BindPhoneCodeCallback(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String error) {
        if (TextUtils.isEmpty(error)) {
            BindPhoneAct.getCountDownTimer(activity).start();
        } else {
            // On failure the error is toasted, then the countdown is cancelled and its onFinish
            // run directly, so its end-of-count handling is applied at once.
            AppUtils.showToast(activity, error);
            BindPhoneAct.getCountDownTimer(activity).cancel();
            BindPhoneAct.getCountDownTimer(activity).onFinish();
        }
    }
}
