/*
 * Once the server accepts the SMS code for a password upgrade, opens RegisterAct2 with an upgrade
 * flag and the accepted code. A rejection shows the server's message.
 */
package app.login.listener;

import android.content.Intent;
import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;
import com.jalverix.quarolor.login.activity.RegisterAct2;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ModifyPasswordRegisterCallback extends ApiCallback<ResponseBody> {
    /**
     * The SMS code captured when the request was made, forwarded unchanged to RegisterAct2 as
     * mobileVCode.
     */
    public final String mobileCode;
    public final ModifyPasswordCheckAct activity;

    public ModifyPasswordRegisterCallback(ModifyPasswordCheckAct activity, String mobileCode) {
        this.activity = activity;
        this.mobileCode = mobileCode;
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        JSONObject jsonObject = new JSONObject(object.string());
        if (jsonObject.optBoolean("result", false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPwdUpgrade", true);
            bundle.putString("mobileVCode", mobileCode);
            // RegisterAct2's result comes back to the activity under request code 112, so that
            // number has to match its onActivityResult check.
            activity.startActivityForResult(new Intent(activity.mContext, RegisterAct2.class).putExtras(bundle), 112);
        } else {
            // optString gives an empty string when the reply has no message.
            BaseActivity.show(activity.mContext, jsonObject.optString("message"));
        }
    }
}
