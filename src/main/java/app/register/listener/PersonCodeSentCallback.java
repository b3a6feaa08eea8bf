package app.register.listener;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.fragment.RegPersonFragment;

import app.net.ValueCallback2;

/**
 * Answer of the code dialog on the person form: an empty value means the SMS code was sent, so the
 * send time is stored under "checkCode"/"nowTime" (the form refuses codes older than five minutes)
 * and the countdown starts; otherwise the value is the error message.
 */
public class PersonCodeSentCallback extends ValueCallback2<String> {
    public final RegPersonFragment fragment;

    public PersonCodeSentCallback(RegPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(String error) {
        if (fragment.isCodeViewNull()) {
            return;
        }
        if (TextUtils.isEmpty(error)) {
            fragment.activity.getSharedPreferences("checkCode", Context.MODE_PRIVATE).edit()
                    .putLong("nowTime", System.currentTimeMillis()).apply();
            fragment.codeTimer.start();
        } else {
            BaseFragment.show(fragment.activity, error);
            fragment.codeTimer.cancel();
            fragment.codeTimer.onFinish();
        }
    }
}
