/*
 * Handles the reply to a login code request: while the activity lives, an empty error starts the
 * countdown, and any error is shown and stops it.
 */
package app.login.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.CodeLoginActivity;

import app.net.ResultCallback;

public class CodeLoginCallback extends ResultCallback<String> {
    public final CodeLoginActivity activity;

    public CodeLoginCallback(CodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String error) {
        // Replies arriving after the activity is destroyed are dropped before touching its views.
        if (activity.isDestroyed()) return;
        if (TextUtils.isEmpty(error)) {
            CodeLoginActivity.getCountDownTimer(activity).start();
        } else {
            BaseActivity.show(activity, error);
            CodeLoginActivity.getCountDownTimer(activity).cancel();
        }
    }
}
