package app.register.listener;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import app.net.ValueCallback2;

/**
 * Answer of the code dialog on the company form: an empty value means the SMS code was sent, so
 * the send time is stored under "checkCode"/"nowTime" (the form refuses codes older than five
 * minutes) and the countdown starts; otherwise the value is the error message.
 */
public class CompanyCodeSentCallback extends ValueCallback2<String> {
    public final RegCompanyFragment fragment;

    public CompanyCodeSentCallback(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(String error) {
        if (fragment.tvCode == null) {
            return;
        }
        if (TextUtils.isEmpty(error)) {
            fragment.context.getSharedPreferences("checkCode", Context.MODE_PRIVATE).edit()
                    .putLong("nowTime", System.currentTimeMillis()).apply();
            fragment.countDownTimer.start();
        } else {
            BaseFragment.show(fragment.context, error);
            fragment.countDownTimer.cancel();
            fragment.countDownTimer.onFinish();
        }
    }
}
