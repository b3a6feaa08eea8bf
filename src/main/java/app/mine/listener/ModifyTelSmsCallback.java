/*
 * Receives the outcome of asking for an SMS code. A null or empty value means the code was sent,
 * so the countdown starts and a notice is shown. Any other value is an error text. It is shown,
 * the countdown is cancelled and the get-code button is enabled again.
 */
package app.mine.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.ModifyTelActV2;

import app.net.ValueCallback2;

public class ModifyTelSmsCallback extends ValueCallback2<String> {
    public final ModifyTelActV2 activity;

    public ModifyTelSmsCallback(ModifyTelActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String value) {
        if (TextUtils.isEmpty(value)) {
            ModifyTelActV2.getCountDownTimer(activity).start();
            BaseActivity.show(activity.mContext, "短信验证码已发出，请注意查收");
        } else {//返回了错误信息，则提示并恢复获取验证码按钮
            BaseActivity.show(activity.mContext, value);
            ModifyTelActV2.getCountDownTimer(activity).cancel();
            // The button keeps its current label and only switches back to the orange colour.
            ModifyTelActV2.callSetTvGetMessageCode(activity, true, ModifyTelActV2.getCodeText(activity).getText().toString(), R.color.orange_text);
        }
    }
}
