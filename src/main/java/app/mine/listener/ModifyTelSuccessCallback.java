/*
 * Handles the reply to checking the current phone's code and, when result is "true", moves the
 * screen to the new-number step. The countdown stops, the get-code button is reset and enabled,
 * and both inputs are cleared with focus moved to the phone field. The next button, the hint and
 * the step indicator then change for binding. Any other result shows the server's message.
 */
package app.mine.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.ModifyTelActV2;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModifyTelSuccessCallback extends ApiCallback<ResponseBody> {
    public final ModifyTelActV2 activity;

    public ModifyTelSuccessCallback(ModifyTelActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // optString does not throw on a missing key, so a reply without result simply takes the
        // message branch.
        if (jsonObject.optString("result").equals("true")) {//验证通过，切换到填写新手机号
            ModifyTelActV2.getCountDownTimer(activity).cancel();
            ModifyTelActV2.callSetTvGetMessageCode(activity, true, "获取验证码", R.color.orange_text);
            ModifyTelActV2.callSetPhoneEditable(activity, true);
            ModifyTelActV2.getCodeEdit(activity).setText("");
            ModifyTelActV2.getPhoneEdit(activity).setText("");
            // Focus moves from the code field to the phone field so the new number is typed next.
            ModifyTelActV2.getCodeEdit(activity).clearFocus();
            ModifyTelActV2.getPhoneEdit(activity).requestFocus();
            ModifyTelActV2.getNextButton(activity).setText("立即绑定");
            // The hint text depends on whether the current user is a company account.
            ModifyTelActV2.callSetHintText(activity, LoginPrefs.getCurrentUser(activity.mContext).isCompanyAccount() ? R.string.replace_phonet_enterprise : R.string.replace_phonet_personal, R.color.text_color_9B);
            ModifyTelActV2.getSetPhoneIcon(activity).setImageResource(R.mipmap.completed_icon);
            ModifyTelActV2.getSetPhoneText(activity).setTextColor(activity.getResources().getColor(R.color.orange_text));
            ModifyTelActV2.getProgressDotIcon(activity).setImageResource(R.drawable.progress_orange_2dp_dot);
            ModifyTelActV2.getPhoneEdit(activity).setHint("填写新的手机号");

        } else {//如果返回值不为true，则显示异常信息
            BaseActivity.show(activity.mContext, jsonObject.optString("message"));
        }
    }
}
