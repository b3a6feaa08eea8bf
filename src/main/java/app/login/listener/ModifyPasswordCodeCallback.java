/*
 * Handles the request for an SMS code on ModifyPasswordCheckAct. The activity's countdown timer
 * starts only after the server accepts the request. A rejected reply or a failed call cancels the
 * timer and makes the get-code control clickable again in orange.
 */
package app.login.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ModifyPasswordCodeCallback extends ApiCallback<ResponseBody> {
    public final ModifyPasswordCheckAct  activity;

    public ModifyPasswordCodeCallback(ModifyPasswordCheckAct  activity) {
        this.activity = activity;
    }

    /**
     * Overrides the no-argument failure, not failure(Throwable).
     */
    @Override
    public void failure() {
        super.failure();
        ModifyPasswordCheckAct.getCountDownTimer(activity).cancel();
        // The view's current text is passed back so its label stays the same while clickability
        // and colour change.
        activity.setTvGetMessageCode(true,  ModifyPasswordCheckAct.getTvCurrentPhone(activity).getText().toString(), R.color.orange_text);
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        JSONObject jsonObject = new JSONObject(object.string());
        if (jsonObject.optBoolean("result", false)) {
            ModifyPasswordCheckAct.getCountDownTimer(activity).start();
            BaseActivity.show(activity.mContext, "短信验证码已发出，请注意查收");
        } else {
            String message = jsonObject.optString("message", "");
            ModifyPasswordCheckAct.getCountDownTimer(activity).cancel();
            activity.setTvGetMessageCode(true,  ModifyPasswordCheckAct.getTvCurrentPhone(activity).getText().toString(), R.color.orange_text);
            // reloadSecurityInfo runs only when the server rejects the request, not on a failed
            // call.
            ModifyPasswordCheckAct.reloadSecurityInfo(activity);
            BaseActivity.show(activity.mContext, message);
        }
    }
}
