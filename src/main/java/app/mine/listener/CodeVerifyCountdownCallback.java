/*
 * Handles the reply to a request for an SMS code, where an empty string means the code was sent.
 */
package app.mine.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.mine.activity.CodeVerifyActivity;

import app.net.ValueCallback2;

public class CodeVerifyCountdownCallback extends ValueCallback2<String> {
    public final CodeVerifyActivity activity;

    public CodeVerifyCountdownCallback(CodeVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String s) {
        // On an empty reply, the resend countdown starts and a confirmation that the code was sent
        // is shown.
        if(TextUtils.isEmpty(s)){
            CodeVerifyActivity.getCountDownTimer(this.activity).start();
            this.activity.showBlackCenter("短信验证码已发送");
        } else {
            // A non-empty reply is treated as an error message and shown to the user, and the
            // countdown stays off.
            this.activity.showBlackCenter(s);
        }
    }
}
