/*
 * Receives the outcome of sending a verification code for phone binding; a null or empty error
 * means the code went out, so the countdown begins.
 */
package app.login.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.login.activity.BindPhoneAct;

import app.net.ResultCallback;
import app.util2.AppUtils;

public class BindPhoneCodeCallbackAlt extends ResultCallback<String> {
    public final BindPhoneAct activity;

    public BindPhoneCodeCallbackAlt(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String error) {
        if (TextUtils.isEmpty(error)) {
            BindPhoneAct.getCountDownTimer(activity).start();
        } else {
            // Otherwise the message is shown as a toast, the timer cancelled, and onFinish invoked
            // by hand to apply its finished handling immediately.
            AppUtils.showToast(activity, error);
            BindPhoneAct.getCountDownTimer(activity).cancel();
            BindPhoneAct.getCountDownTimer(activity).onFinish();
        }
    }
}
